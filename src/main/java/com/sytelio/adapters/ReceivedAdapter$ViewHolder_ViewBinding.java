/*
 * Binds the image, name, points text and the accept and delete icons of a received-request row to
 * ReceivedAdapter.ViewHolder, and clears them on unbind. Each view is found by id inside the row
 * view and cast to its field's type. A missing view raises an error that names the quoted field.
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

public class ReceivedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so that unbind knows which holder to clear. It is null once cleared.
   */
  private ReceivedAdapter.ViewHolder target;

  @UiThread
  public ReceivedAdapter$ViewHolder_ViewBinding(ReceivedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.acceptFriendReqBtn = Utils.findRequiredViewAsType(source, R.id.acceptFriendReqBtn, "field 'acceptFriendReqBtn'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
    target.acceptFriendReqBtn = null;
    target.deleteBtn = null;
  }
}
