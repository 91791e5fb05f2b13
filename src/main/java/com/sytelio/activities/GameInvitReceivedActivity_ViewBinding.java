/*
 * Connects the layout's views to the activity's annotated fields and routes clicks on the accept,
 * decline and close buttons to onViewClicked. The constructor looks up each view under a root
 * view, failing if a required id is missing or has the wrong type, and keeps the three clickable
 * views so unbind can detach their listeners. unbind works once: it clears every field on the
 * activity and removes the listeners, dropping the references between the views and the activity.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class GameInvitReceivedActivity_ViewBinding implements Unbinder {
  private GameInvitReceivedActivity target;

  private View acceptBtnView;

  private View declineBtnView;

  private View closeBtnView;

  public GameInvitReceivedActivity_ViewBinding(GameInvitReceivedActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GameInvitReceivedActivity_ViewBinding(final GameInvitReceivedActivity target, View source) {
    this.target = target;

    View view;
    target.imgGirl = Utils.findRequiredViewAsType(source, R.id.imgGirl, "field 'imgGirl'", ImageView.class);
    target.txtGameInviteReceived = Utils.findRequiredViewAsType(source, R.id.txtGameInviteReceived, "field 'txtGameInviteReceived'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // The description string goes into the error raised when the id is not found, naming the field
    // and method that need the view.
    view = Utils.findRequiredView(source, R.id.acceptBtn, "field 'acceptBtn' and method 'onViewClicked'");
    target.acceptBtn = Utils.castView(view, R.id.acceptBtn, "field 'acceptBtn'", TextView.class);
    acceptBtnView = view;
    // The debouncing listener ignores further clicks on any debounced view until its posted
    // re-enable has run on the main thread, so a quick double tap on accept calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.declineBtn, "field 'declineBtn' and method 'onViewClicked'");
    target.declineBtn = Utils.castView(view, R.id.declineBtn, "field 'declineBtn'", TextView.class);
    declineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomRel = Utils.findRequiredViewAsType(source, R.id.bottomRel, "field 'bottomRel'", RelativeLayout.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInvitReceivedActivity target = this.target;
    // A second call finds target null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGirl = null;
    target.txtGameInviteReceived = null;
    target.linear = null;
    target.acceptBtn = null;
    target.declineBtn = null;
    target.bottomRel = null;
    target.rootRel = null;
    target.closeBtn = null;
    target.nameTv = null;

    // Removing the listeners drops the views' references to the activity.
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    declineBtnView.setOnClickListener(null);
    declineBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
