/*
 * Binds WinnerActivity's view fields and its back-button click, as ButterKnife's generated
 * binding. The constructor looks up each id in the given root view, checks its type and assigns it
 * to the matching field, throwing when a view is absent or of the wrong type. unbind reverses this
 * by clearing every field and the click listener, and can run only once.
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

public class WinnerActivity_ViewBinding implements Unbinder {
  private WinnerActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backBtnView;

  public WinnerActivity_ViewBinding(WinnerActivity target) {
    // Using the window's decor view as the root lets ids anywhere in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  public WinnerActivity_ViewBinding(final WinnerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is absent or the view
    // has another type.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgress'", CircularProgressIndicator.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.bubbleOne = Utils.findRequiredViewAsType(source, R.id.bubbleOne, "field 'bubbleOne'", ImageView.class);
    target.bubbleTwo = Utils.findRequiredViewAsType(source, R.id.bubbleTwo, "field 'bubbleTwo'", ImageView.class);
    target.bubbleThree = Utils.findRequiredViewAsType(source, R.id.bubbleThree, "field 'bubbleThree'", ImageView.class);
    target.bubbleFour = Utils.findRequiredViewAsType(source, R.id.bubbleFour, "field 'bubbleFour'", ImageView.class);
    target.bubbleFive = Utils.findRequiredViewAsType(source, R.id.bubbleFive, "field 'bubbleFive'", ImageView.class);
    target.bubbleSix = Utils.findRequiredViewAsType(source, R.id.bubbleSix, "field 'bubbleSix'", ImageView.class);
    target.bubbleSeven = Utils.findRequiredViewAsType(source, R.id.bubbleSeven, "field 'bubbleSeven'", ImageView.class);
    target.bubbleEight = Utils.findRequiredViewAsType(source, R.id.bubbleEight, "field 'bubbleEight'", ImageView.class);
    target.bubbleNine = Utils.findRequiredViewAsType(source, R.id.bubbleNine, "field 'bubbleNine'", ImageView.class);
    target.bubbleTen = Utils.findRequiredViewAsType(source, R.id.bubbleTen, "field 'bubbleTen'", ImageView.class);
    target.imageWinner = Utils.findRequiredViewAsType(source, R.id.imageWinner, "field 'imageWinner'", ImageView.class);
    target.winnerTv = Utils.findRequiredViewAsType(source, R.id.winnerTv, "field 'winnerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WinnerActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.backBtn = null;
    target.circularProgress = null;
    target.toolBar = null;
    target.bubbleOne = null;
    target.bubbleTwo = null;
    target.bubbleThree = null;
    target.bubbleFour = null;
    target.bubbleFive = null;
    target.bubbleSix = null;
    target.bubbleSeven = null;
    target.bubbleEight = null;
    target.bubbleNine = null;
    target.bubbleTen = null;
    target.imageWinner = null;
    target.winnerTv = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
