/*
 * Connects a MultiPlayerModeAdapter.ViewHolder to its row views: count, profile image, name, add
 * button and kick-out button. The constructor resolves each by id under source, so binding fails
 * at once if the layout lacks one. unbind clears the holder's fields and the stored target, and it
 * throws if called twice.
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

public class MultiPlayerModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiPlayerModeAdapter.ViewHolder target;

  @UiThread
  public MultiPlayerModeAdapter$ViewHolder_ViewBinding(MultiPlayerModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
    // kickOutBtn is a TextView, not an ImageView; the class passed here must match the field type
    // or the lookup throws.
    target.kickOutBtn = Utils.findRequiredViewAsType(source, R.id.kickOutBtn, "field 'kickOutBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPlayerModeAdapter.ViewHolder target = this.target;
    // A second call finds target null and stops here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.profileImg = null;
    target.nameTv = null;
    target.addBtn = null;
    target.kickOutBtn = null;
  }
}
