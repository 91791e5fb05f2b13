/*
 * Binds a PartyModeAdapter.ViewHolder to its row's count, profile image, name, kick-out button and
 * add button by looking each id up under source. After construction every field points into the
 * row. unbind nulls them and the target, and a second call is rejected with an exception.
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

public class PartyModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartyModeAdapter.ViewHolder target;

  @UiThread
  public PartyModeAdapter$ViewHolder_ViewBinding(PartyModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // The requested class must match the view in the layout; a mismatch, like a missing id, throws
    // with the quoted field name.
    target.kickOutBtn = Utils.findRequiredViewAsType(source, R.id.kickOutBtn, "field 'kickOutBtn'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that repeated unbinds are caught by the check above.
    this.target = null;

    target.countTv = null;
    target.profileImg = null;
    target.nameTv = null;
    target.kickOutBtn = null;
    target.addBtn = null;
  }
}
