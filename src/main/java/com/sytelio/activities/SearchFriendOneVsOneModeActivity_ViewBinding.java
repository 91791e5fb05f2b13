/*
 * Connects the activity's annotated fields and click handler to views found under a layout root.
 * Each required view is looked up by id and cast to its field type, failing with an error that
 * names the field if the view is absent. The three clickable views get debouncing listeners that
 * forward to onViewClicked. unbind reverses all of this, and a second unbind call throws.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class SearchFriendOneVsOneModeActivity_ViewBinding implements Unbinder {
  private SearchFriendOneVsOneModeActivity target;

  /**
   * The three clickable views are held here so unbind can still reach them to remove their
   * listeners after the target's fields are nulled.
   */
  private View backBtnView;

  private View doneBtnView;

  private View rootRelView;

  public SearchFriendOneVsOneModeActivity_ViewBinding(SearchFriendOneVsOneModeActivity target) {
    // This form binds against the window's decor view, so the content view must already be set.
    // onCreate does this before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendOneVsOneModeActivity_ViewBinding(final SearchFriendOneVsOneModeActivity target,
      View source) {
    this.target = target;

    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    // findRequiredView throws if the id is not found, using this description in the error.
    // castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap on Back or Done reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.searchFriendsEdt = Utils.findRequiredViewAsType(source, R.id.searchFriendsEdt, "field 'searchFriendsEdt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rootRel, "field 'rootRel' and method 'onViewClicked'");
    target.rootRel = Utils.castView(view, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    rootRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFriendOneVsOneModeActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.backBtn = null;
    target.toolBar = null;
    target.searchFriendsEdt = null;
    target.recyclerView = null;
    target.noDataTv = null;
    target.doneBtn = null;
    target.rootRel = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    rootRelView.setOnClickListener(null);
    rootRelView = null;
  }
}
