/*
 * Fills a OneVsOneModeAdapter.ViewHolder with the count, profile image, name, kick-out and add
 * views of an item_multiplayer_mode row. Each is looked up by id under source and cast to the
 * stated class. unbind nulls each field and the target, so the holder stops referencing the row,
 * and a repeat call throws.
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

public class OneVsOneModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OneVsOneModeAdapter.ViewHolder target;

  @UiThread
  public OneVsOneModeAdapter$ViewHolder_ViewBinding(OneVsOneModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if countTv is missing or not a TextView; the quoted field name
    // appears in the error.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.kickOutBtn = Utils.findRequiredViewAsType(source, R.id.kickOutBtn, "field 'kickOutBtn'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneVsOneModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind hit the null check above.
    this.target = null;

    target.countTv = null;
    target.profileImg = null;
    target.nameTv = null;
    target.kickOutBtn = null;
    target.addBtn = null;
  }
}
