/*
 * Connects each view field of a ResultPartyAdapter.ViewHolder to its view in one inflated row, and
 * later disconnects them. The constructor looks up every id inside the row view passed as source
 * and casts it to the field's type. Unbind nulls the same six fields. A second unbind call throws,
 * because the target reference is already cleared by then.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ResultPartyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. It stays non-null from construction until the first unbind.
   */
  private ResultPartyAdapter.ViewHolder target;

  @UiThread
  public ResultPartyAdapter$ViewHolder_ViewBinding(ResultPartyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type, so the row layout must contain all six ids.
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.totalShotsTv = Utils.findRequiredViewAsType(source, R.id.totalShotsTv, "field 'totalShotsTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultPartyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the null check above reject any repeat call.
    this.target = null;

    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
    target.totalShotsTv = null;
    target.progressBar = null;
    target.rootRel = null;
  }
}
