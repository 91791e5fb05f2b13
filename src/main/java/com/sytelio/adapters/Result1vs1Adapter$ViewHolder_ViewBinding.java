/*
 * Binds the eight views of a result row to the fields of Result1vs1Adapter.ViewHolder: image,
 * name, star, points and "pts" labels, progress bar, root layout and add button. unbind clears
 * them again. Each view is looked up by id inside the row view and cast to its field's type, and a
 * missing view raises an error naming the quoted field.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Result1vs1Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so it knows which holder to clear. Null means the bindings are gone.
   */
  private Result1vs1Adapter.ViewHolder target;

  @UiThread
  public Result1vs1Adapter$ViewHolder_ViewBinding(Result1vs1Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.starImg = Utils.findRequiredViewAsType(source, R.id.starImg, "field 'starImg'", ImageView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.ptsTv = Utils.findRequiredViewAsType(source, R.id.ptsTv, "field 'ptsTv'", TextView.class);
    // The adapter animates this bar's progress after the row fades in.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The adapter attaches its fade animation to this layout.
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Result1vs1Adapter.ViewHolder target = this.target;
    // unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImg = null;
    target.nameTv = null;
    target.starImg = null;
    target.pointsTv = null;
    target.ptsTv = null;
    target.progressBar = null;
    target.rootRel = null;
    target.addBtn = null;
  }
}
