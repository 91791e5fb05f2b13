/*
 * Wires the four views of a ranking row into the fields of RankingAdapter.ViewHolder, and unbind
 * releases them again. The constructor finds each view by id inside the row view and casts it to
 * the field's type. unbind may run only once for each binding.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null means the bindings were already cleared.
   */
  private RankingAdapter.ViewHolder target;

  @UiThread
  public RankingAdapter$ViewHolder_ViewBinding(RankingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the row has no view with this id or
    // the view is of the wrong type.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
  }
}
