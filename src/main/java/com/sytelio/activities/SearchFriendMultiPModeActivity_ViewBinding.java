/*
 * Connects the activity's view fields to the views in its layout by id and sends clicks on the
 * back button, done button and root layout to the activity's onViewClicked. The one-argument
 * constructor looks the views up under the window's decor view. unbind clears every field and
 * listener and may run only once.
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

public class SearchFriendMultiPModeActivity_ViewBinding implements Unbinder {
  private SearchFriendMultiPModeActivity target;

  private View backBtnView;

  private View doneBtnView;

  private View rootRelView;

  public SearchFriendMultiPModeActivity_ViewBinding(SearchFriendMultiPModeActivity target) {
    // The window's decor view serves as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendMultiPModeActivity_ViewBinding(final SearchFriendMultiPModeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field it fills, used when the view is absent or
    // of another type.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    // The clickable view is kept so unbind can remove its listener later.
    backBtnView = view;
    // The debouncing listener ignores a repeat click arriving right after one it has just handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.searchFriendsEdt = Utils.findRequiredViewAsType(source, R.id.searchFriendsEdt, "field 'searchFriendsEdt'", EditText.class);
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
    SearchFriendMultiPModeActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.backBtn = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.doneBtn = null;
    target.noDataTv = null;
    target.searchFriendsEdt = null;
    target.rootRel = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    rootRelView.setOnClickListener(null);
    rootRelView = null;
  }
}
