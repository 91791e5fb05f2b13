/*
 * Puts the image, checkbox and rootRel views of an avatar row into an
 * AvatarListAdapter.ViewHolder, and later clears them. The constructor finds each view by id under
 * source; unbind drops the references and may run only once.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;

public class AvatarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvatarListAdapter.ViewHolder target;

  @UiThread
  public AvatarListAdapter$ViewHolder_ViewBinding(AvatarListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the id is missing under source, or the view is not of the given class, this throws, and
    // the quoted field name is named in the error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.checkbox = null;
    target.rootRel = null;
  }
}
