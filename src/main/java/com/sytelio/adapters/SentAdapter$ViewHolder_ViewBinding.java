/*
 * Connects the picture, name, points and delete button of a SentAdapter.ViewHolder to the views in
 * one inflated row. Unbind nulls these four fields once, and a later call throws.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SentAdapter.ViewHolder target;

  @UiThread
  public SentAdapter$ViewHolder_ViewBinding(SentAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here with an error naming the quoted field, so the row
    // layout must define all four ids.
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets the null check above reject a second unbind.
    this.target = null;

    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
    target.deleteBtn = null;
  }
}
