/*
 * Connects the party-mode screen's fields to views looked up by id in a source view. Taps on quit,
 * add-friends and start all reach the activity's shared onViewClicked method, which switches on
 * the view it is given. When only the activity is passed, lookups start from its window decor
 * view. A single unbind call empties the fields and removes those three listeners, and any later
 * call throws.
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

public class PartyModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a repeat call is
   * detected.
   */
  private PartyModeActivity target;

  private View quitBtnView;

  private View addFriendsBtnView;

  private View startBtnView;

  public PartyModeActivity_ViewBinding(PartyModeActivity target) {
    // Searching from the decor view covers every view the activity inflated into its window.
    this(target, target.getWindow().getDecorView());
  }

  public PartyModeActivity_ViewBinding(final PartyModeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if R.id.bgImage is missing or not an ImageView.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.imageRel = Utils.findRequiredViewAsType(source, R.id.imageRel, "field 'imageRel'", RelativeLayout.class);
    // Kept as a View so it can serve as both the cast field value and the listener owner saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onViewClicked'");
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", TextView.class);
    quitBtnView = view;
    // Debounced so a burst of taps does not call onViewClicked several times in a row.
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
    PartyModeActivity target = this.target;
    // The target is copied and cleared up front, so only the first call gets past this check.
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

    // Each saved view drops its listener here, after which the saved reference itself is cleared.
    quitBtnView.setOnClickListener(null);
    quitBtnView = null;
    addFriendsBtnView.setOnClickListener(null);
    addFriendsBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
