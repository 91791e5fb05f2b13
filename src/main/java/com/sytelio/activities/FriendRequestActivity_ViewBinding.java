package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

/**
 * Binds FriendRequestActivity's annotated fields to views by id and routes the three tab/close
 * buttons to onViewClicked.
 */
public class FriendRequestActivity_ViewBinding implements Unbinder {
  private FriendRequestActivity target;

  private View closeBtnView;
  private View receivedBtnView;
  private View sentBtnView;

  /**
   * Uses the window's decor view as the root to search, so bind after setContentView.
   */
  public FriendRequestActivity_ViewBinding(FriendRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestActivity_ViewBinding(final FriendRequestActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    // Kept so unbind can detach this listener later.
    closeBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgAddFriend = Utils.findRequiredViewAsType(source, R.id.imgAddFriend, "field 'imgAddFriend'", ImageView.class);
    target.txtNewFriendReq = Utils.findRequiredViewAsType(source, R.id.txtNewFriendReq, "field 'txtNewFriendReq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receivedBtn, "field 'receivedBtn' and method 'onViewClicked'");
    target.receivedBtn = Utils.castView(view, R.id.receivedBtn, "field 'receivedBtn'", TextView.class);
    receivedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentBtn, "field 'sentBtn' and method 'onViewClicked'");
    target.sentBtn = Utils.castView(view, R.id.sentBtn, "field 'sentBtn'", TextView.class);
    sentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLinear = Utils.findRequiredViewAsType(source, R.id.tabLinear, "field 'tabLinear'", LinearLayout.class);
    target.recyclerViewReceived = Utils.findRequiredViewAsType(source, R.id.recyclerViewReceived, "field 'recyclerViewReceived'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.recyclerViewSent = Utils.findRequiredViewAsType(source, R.id.recyclerViewSent, "field 'recyclerViewSent'", RecyclerView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FriendRequestActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.imgAddFriend = null;
    target.txtNewFriendReq = null;
    target.receivedBtn = null;
    target.sentBtn = null;
    target.tabLinear = null;
    target.recyclerViewReceived = null;
    target.noDataTv = null;
    target.recyclerViewSent = null;
    target.rootRel = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    receivedBtnView.setOnClickListener(null);
    receivedBtnView = null;
    sentBtnView.setOnClickListener(null);
    sentBtnView = null;
  }
}
