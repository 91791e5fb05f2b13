/*
 * Binds the eight views of a result row to the fields of ResultMultiplayerAdapter.ViewHolder:
 * image, name, star, points and "pts" labels, add button, progress bar and root layout. unbind
 * sets every one of them back to null. Each view is found by id in the row view and cast to its
 * field's type. A missing id raises an error that names the quoted field.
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

public class ResultMultiplayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that unbind clears. It is null once unbind has run.
   */
  private ResultMultiplayerAdapter.ViewHolder target;

  @UiThread
  public ResultMultiplayerAdapter$ViewHolder_ViewBinding(ResultMultiplayerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.starImg = Utils.findRequiredViewAsType(source, R.id.starImg, "field 'starImg'", ImageView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.ptsTv = Utils.findRequiredViewAsType(source, R.id.ptsTv, "field 'ptsTv'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
    // The progress bar that the adapter animates after the fade.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The root layout that receives the adapter's fade animation.
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultMultiplayerAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImg = null;
    target.nameTv = null;
    target.starImg = null;
    target.pointsTv = null;
    target.ptsTv = null;
    target.addBtn = null;
    target.progressBar = null;
    target.rootRel = null;
  }
}
