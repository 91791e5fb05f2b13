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

/**
 * Binds the views and click handlers of OneVsOneModeActivity. Every listed id must exist in the
 * layout, because the required lookups throw when a view is missing or has another type.
 */
public class OneVsOneModeActivity_ViewBinding implements Unbinder {
  private OneVsOneModeActivity target;

  private View view7f0a01f4;

  private View view7f0a0044;

  private View view7f0a0278;

  public OneVsOneModeActivity_ViewBinding(OneVsOneModeActivity target) {
    // Views are looked up in the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OneVsOneModeActivity_ViewBinding(final OneVsOneModeActivity target, View source) {
    this.target = target;

    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.imageRel = Utils.findRequiredViewAsType(source, R.id.imageRel, "field 'imageRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onViewClicked'");
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", TextView.class);
    // Kept only so that unbind can detach the click listener from this view.
    view7f0a01f4 = view;
    // The debouncing listener ignores clicks until the main thread runs the re-enable step it
    // posts after the first one, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addFriendsBtn, "field 'addFriendsBtn' and method 'onViewClicked'");
    target.addFriendsBtn = Utils.castView(view, R.id.addFriendsBtn, "field 'addFriendsBtn'", ImageView.class);
    view7f0a0044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", TextView.class);
    view7f0a0278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OneVsOneModeActivity target = this.target;
    // A second unbind throws instead of passing silently.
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

    // Removing the listeners drops their references to the activity, so these views no longer keep
    // it reachable.
    view7f0a01f4.setOnClickListener(null);
    view7f0a01f4 = null;
    view7f0a0044.setOnClickListener(null);
    view7f0a0044 = null;
    view7f0a0278.setOnClickListener(null);
    view7f0a0278 = null;
  }
}
