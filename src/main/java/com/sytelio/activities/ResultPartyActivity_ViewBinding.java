/*
 * Connects a ResultPartyActivity to the views in its window. The constructor looks up each
 * required view by id, stores it in the activity's fields, and sends close button clicks to the
 * activity's onViewClicked. unbind reverses this by clearing the same fields and the click
 * listener. A binding can be cleared once; a second unbind throws. The one-argument constructor
 * searches the window's decor view, so the activity's content layout must already be set when it
 * runs.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class ResultPartyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null value is how unbind
   * detects an already cleared binding.
   */
  private ResultPartyActivity target;

  /**
   * Kept apart from the activity's closeBtn field so unbind can still detach the click listener
   * after that field has been nulled.
   */
  private View closeBtnView;

  public ResultPartyActivity_ViewBinding(ResultPartyActivity target) {
    // The decor view is the root of the window, so every id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public ResultPartyActivity_ViewBinding(final ResultPartyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error message.
    target.imgRel = Utils.findRequiredViewAsType(source, R.id.imgRel, "field 'imgRel'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Looked up as a plain View first so the same instance can be cast into the typed field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    target.winnerOneImg = Utils.findRequiredViewAsType(source, R.id.winnerOneImg, "field 'winnerOneImg'", ImageView.class);
    target.firstWinnerArrow = Utils.findRequiredViewAsType(source, R.id.firstWinnerArrow, "field 'firstWinnerArrow'", ImageView.class);
    target.secondWinnerArrow = Utils.findRequiredViewAsType(source, R.id.secondWinnerArrow, "field 'secondWinnerArrow'", ImageView.class);
    target.winnerTwoImg = Utils.findRequiredViewAsType(source, R.id.winnerTwoImg, "field 'winnerTwoImg'", ImageView.class);
    target.thirdWinnerArrow = Utils.findRequiredViewAsType(source, R.id.thirdWinnerArrow, "field 'thirdWinnerArrow'", ImageView.class);
    target.winnerThreeImg = Utils.findRequiredViewAsType(source, R.id.winnerThreeImg, "field 'winnerThreeImg'", ImageView.class);
    target.winnerOneLinear = Utils.findRequiredViewAsType(source, R.id.winnerOneLinear, "field 'winnerOneLinear'", LinearLayout.class);
    target.winnerTwoLinear = Utils.findRequiredViewAsType(source, R.id.winnerTwoLinear, "field 'winnerTwoLinear'", LinearLayout.class);
    target.winnerThreeLinear = Utils.findRequiredViewAsType(source, R.id.winnerThreeLinear, "field 'winnerThreeLinear'", LinearLayout.class);
    target.winnerOneNameTv = Utils.findRequiredViewAsType(source, R.id.winnerOneNameTv, "field 'winnerOneNameTv'", TextView.class);
    target.winnerTwoNameTv = Utils.findRequiredViewAsType(source, R.id.winnerTwoNameTv, "field 'winnerTwoNameTv'", TextView.class);
    target.winnerThreeNameTv = Utils.findRequiredViewAsType(source, R.id.winnerThreeNameTv, "field 'winnerThreeNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultPartyActivity target = this.target;
    // Copying target into a local first lets this.target be nulled right away while the fields
    // below are still cleared through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRel = null;
    target.recyclerView = null;
    target.closeBtn = null;
    target.bgGlowImg = null;
    target.winnerOneImg = null;
    target.firstWinnerArrow = null;
    target.secondWinnerArrow = null;
    target.winnerTwoImg = null;
    target.thirdWinnerArrow = null;
    target.winnerThreeImg = null;
    target.winnerOneLinear = null;
    target.winnerTwoLinear = null;
    target.winnerThreeLinear = null;
    target.winnerOneNameTv = null;
    target.winnerTwoNameTv = null;
    target.winnerThreeNameTv = null;

    // Removing the listener drops the view's reference back to the activity, which the anonymous
    // click class holds.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
