/*
 * Connects a RoomWaitingActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and sends close button clicks to onViewClicked. unbind
 * clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class RoomWaitingActivity_ViewBinding implements Unbinder {
  private RoomWaitingActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's closeBtn field has been
   * nulled.
   */
  private View closeBtnView;

  public RoomWaitingActivity_ViewBinding(RoomWaitingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomWaitingActivity_ViewBinding(final RoomWaitingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Throws if the id is missing from the layout or the view is not a CircularProgressIndicator.
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgress'", CircularProgressIndicator.class);
    target.headingTv = Utils.findRequiredViewAsType(source, R.id.headingTv, "field 'headingTv'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomWaitingActivity target = this.target;
    // Copying target into a local lets this.target be nulled before the fields are cleared through
    // the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.circularProgress = null;
    target.headingTv = null;
    target.desc = null;
    target.rootRel = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
