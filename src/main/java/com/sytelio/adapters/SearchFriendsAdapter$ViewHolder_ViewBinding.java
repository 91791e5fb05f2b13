/*
 * Connects the six view fields of a SearchFriendsAdapter.ViewHolder, including the checkbox image,
 * to the views in one inflated row. Unbind nulls those same fields once; a second call throws
 * because the target is already cleared.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchFriendsAdapter.ViewHolder target;

  @UiThread
  public SearchFriendsAdapter$ViewHolder_ViewBinding(SearchFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched type fails with an error naming the
    // quoted field, so item_search_friends must hold all six ids.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.checkboxImg = Utils.findRequiredViewAsType(source, R.id.checkboxImg, "field 'checkboxImg'", ImageView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.countTv = null;
    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
    target.checkboxImg = null;
    target.rootRel = null;
  }
}
