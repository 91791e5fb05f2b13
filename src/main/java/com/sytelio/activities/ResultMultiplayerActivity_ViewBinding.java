/*
 * Connects ResultMultiplayerActivity's annotated fields to the views of its layout and routes
 * clicks on closeBtn to onViewClicked. The constructors look up every view once, on the UI thread,
 * and unbind later reverses all of that. Between those two steps the binding object holds the
 * target and the close button view.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ResultMultiplayerActivity_ViewBinding implements Unbinder {
  private ResultMultiplayerActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View closeBtnView;

  @UiThread
  public ResultMultiplayerActivity_ViewBinding(ResultMultiplayerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultMultiplayerActivity_ViewBinding(final ResultMultiplayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout or the view has another type,
    // and the quoted field name appears in the message.
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    // closeBtn is looked up in two steps because the same view receives both the field assignment
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the first
    // one, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.secondProfileImg = Utils.findRequiredViewAsType(source, R.id.secondProfileImg, "field 'secondProfileImg'", RoundedImageView.class);
    target.secondNameTv = Utils.findRequiredViewAsType(source, R.id.secondNameTv, "field 'secondNameTv'", TextView.class);
    target.firstProfileImg = Utils.findRequiredViewAsType(source, R.id.firstProfileImg, "field 'firstProfileImg'", RoundedImageView.class);
    target.firstNameTv = Utils.findRequiredViewAsType(source, R.id.firstNameTv, "field 'firstNameTv'", TextView.class);
    target.thirdProfileImg = Utils.findRequiredViewAsType(source, R.id.thirdProfileImg, "field 'thirdProfileImg'", RoundedImageView.class);
    target.thirdNameTv = Utils.findRequiredViewAsType(source, R.id.thirdNameTv, "field 'thirdNameTv'", TextView.class);
    target.imgLinear = Utils.findRequiredViewAsType(source, R.id.imgLinear, "field 'imgLinear'", LinearLayout.class);
    target.imgRel = Utils.findRequiredViewAsType(source, R.id.imgRel, "field 'imgRel'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.secondLinear = Utils.findRequiredViewAsType(source, R.id.secondLinear, "field 'secondLinear'", LinearLayout.class);
    target.firstLinear = Utils.findRequiredViewAsType(source, R.id.firstLinear, "field 'firstLinear'", LinearLayout.class);
    target.thirdLinear = Utils.findRequiredViewAsType(source, R.id.thirdLinear, "field 'thirdLinear'", LinearLayout.class);
    target.medalBronzeImg = Utils.findRequiredViewAsType(source, R.id.medalBronzeImg, "field 'medalBronzeImg'", ImageView.class);
    target.crownImg = Utils.findRequiredViewAsType(source, R.id.crownImg, "field 'crownImg'", ImageView.class);
    target.medalSilverImg = Utils.findRequiredViewAsType(source, R.id.medalSilverImg, "field 'medalSilverImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultMultiplayerActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call clears
    // this.target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // released.
    target.bgGlowImg = null;
    target.closeBtn = null;
    target.secondProfileImg = null;
    target.secondNameTv = null;
    target.firstProfileImg = null;
    target.firstNameTv = null;
    target.thirdProfileImg = null;
    target.thirdNameTv = null;
    target.imgLinear = null;
    target.imgRel = null;
    target.recyclerView = null;
    target.secondLinear = null;
    target.firstLinear = null;
    target.thirdLinear = null;
    target.medalBronzeImg = null;
    target.crownImg = null;
    target.medalSilverImg = null;

    // Detaching the listener stops a later click from calling onViewClicked on an unbound
    // activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
