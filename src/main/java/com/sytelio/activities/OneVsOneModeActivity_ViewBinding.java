/*
 * Binds the one-vs-one screen's view fields to views found by id under a source view. It sends
 * clicks on the quit, add-friends and start views to the activity's single onViewClicked handler,
 * and the handler tells them apart by the clicked view. The one-argument constructor uses the
 * window's decor view as the source. unbind clears every bound field and detaches the three
 * listeners. It works once only, because clearing the target makes any second call throw.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OneVsOneModeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can null the activity's fields; set to null by the first unbind.
   */
  private OneVsOneModeActivity target;

  private View quitBtnView;

  private View addFriendsBtnView;

  private View startBtnView;

  public OneVsOneModeActivity_ViewBinding(OneVsOneModeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public OneVsOneModeActivity_ViewBinding(final OneVsOneModeActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, and
    // the quoted description goes into that error message.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.imageRel = Utils.findRequiredViewAsType(source, R.id.imageRel, "field 'imageRel'", RelativeLayout.class);
    // Found once as a plain View, so the same reference fills the field, gets the listener and is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onViewClicked'");
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", TextView.class);
    quitBtnView = view;
    // The debouncing listener filters rapid repeat taps before doClick passes the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.addFriendsBtn, "field 'addFriendsBtn' and method 'onViewClicked'");
    target.addFriendsBtn = Utils.castView(view, R.id.addFriendsBtn, "field 'addFriendsBtn'", ImageView.class);
    addFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", TextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OneVsOneModeActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail with this exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.bgGlowImg = null;
    target.profileImg = null;
    target.imageRel = null;
    target.quitBtn = null;
    target.addFriendsBtn = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.startBtn = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    quitBtnView.setOnClickListener(null);
    quitBtnView = null;
    addFriendsBtnView.setOnClickListener(null);
    addFriendsBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
