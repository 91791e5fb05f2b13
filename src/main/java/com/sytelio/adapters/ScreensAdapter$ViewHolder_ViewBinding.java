/*
 * Connects the name, count and root views of a ScreensAdapter.ViewHolder to the views in one
 * inflated row. Unbind nulls the same three fields once, and a second call throws.
 */
package com.sytelio.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytelio.R;

public class ScreensAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreensAdapter.ViewHolder target;

  @UiThread
  public ScreensAdapter$ViewHolder_ViewBinding(ScreensAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type stops construction with an error naming the quoted
    // field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreensAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.countTv = null;
    target.rootRel = null;
  }
}
