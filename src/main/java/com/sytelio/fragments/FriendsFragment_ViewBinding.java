/*
 * Binds the friends screen's layout views into the fragment's fields and sends clicks on four of
 * them to the fragment's single onViewClicked handler, using ButterKnife's runtime helpers. The
 * constructor looks up each required view by id in the source view, casts it to its widget type
 * and assigns it to the target. For each clickable view it keeps a private reference and installs
 * a debouncing click listener. Call unbind once when the views go away: it clears the target's
 * fields, detaches the listeners and drops the kept references, and a second call throws.
 */
package com.sytelio.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the fragment's fields; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private FriendsFragment target;

  /**
   * Kept separately from target.addFriendsBtn because unbind clears the target's fields before it
   * detaches the listeners.
   */
  private View addFriendsBtnView;

  private View friendReqBtnView;

  private View searchBtnView;

  private View closeBtnView;

  /**
   * The quoted description strings name the field, and the method where one applies, for the error
   * that ButterKnife raises when a required id is missing or the view has the wrong type.
   */
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addFriendsBtn, "field 'addFriendsBtn' and method 'onViewClicked'");
    target.addFriendsBtn = Utils.castView(view, R.id.addFriendsBtn, "field 'addFriendsBtn'", TextView.class);
    addFriendsBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same method with the clicked view, so the fragment has to
        // branch on the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendReqBtn, "field 'friendReqBtn' and method 'onViewClicked'");
    target.friendReqBtn = Utils.castView(view, R.id.friendReqBtn, "field 'friendReqBtn'", TextView.class);
    friendReqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", ImageView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.searchEdt, "field 'searchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchRel = Utils.findRequiredViewAsType(source, R.id.searchRel, "field 'searchRel'", RelativeLayout.class);
    target.buttonLinear = Utils.findRequiredViewAsType(source, R.id.buttonLinear, "field 'buttonLinear'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception in the steps below still leaves later calls failing with the
    // guard above.
    this.target = null;

    target.toolBar = null;
    target.addFriendsBtn = null;
    target.friendReqBtn = null;
    target.recyclerView = null;
    target.searchBtn = null;
    target.noDataTv = null;
    target.titleTv = null;
    target.searchEdt = null;
    target.closeBtn = null;
    target.searchRel = null;
    target.buttonLinear = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners releases the anonymous listener objects, which hold the fragment
    // through the captured target.
    addFriendsBtnView.setOnClickListener(null);
    addFriendsBtnView = null;
    friendReqBtnView.setOnClickListener(null);
    friendReqBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
