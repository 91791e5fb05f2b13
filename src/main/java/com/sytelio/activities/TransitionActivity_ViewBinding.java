/*
 * Binds the transition screen's views to fields of a TransitionActivity using ButterKnife, and
 * sends clicks on the back and report buttons to its onViewClicked method. The constructor
 * resolves each id in the source hierarchy and casts it to the field's type, keeping the two
 * clickable views so unbind can later detach their listeners. unbind nulls all bound fields and
 * removes both listeners, and throws if called again.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader;
import com.sytelio.R;

public class TransitionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what the second-call check tests.
   */
  private TransitionActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View backBtnView;

  private View reportQuesBtnView;

  /**
   * Uses the window's decor view, so it needs the content view to be set first.
   */
  public TransitionActivity_ViewBinding(TransitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class throws IllegalStateException naming the field,
   * ending binding at that point.
   */
  public TransitionActivity_ViewBinding(final TransitionActivity target, View source) {
    this.target = target;

    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // Both listeners call the same onViewClicked, which must branch on the clicked view; each
    // captures target until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.transitionBtn = Utils.findRequiredViewAsType(source, R.id.transitionBtn, "field 'transitionBtn'", ImageView.class);
    // The cast needs the layout to declare exactly these library view classes, or a subclass of
    // them.
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgress'", CircularProgressIndicator.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.exactAnsTv = Utils.findRequiredViewAsType(source, R.id.exactAnsTv, "field 'exactAnsTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.questionTv, "field 'questionTv'", TextView.class);
    target.dotProgress = Utils.findRequiredViewAsType(source, R.id.dotProgress, "field 'dotProgress'", LinearDotsLoader.class);
    // All ten bubble images are required, so a layout missing any one of them fails to bind.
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
    // This clickable view is an ImageView, not a TextView like the back button.
    view = Utils.findRequiredView(source, R.id.reportQuesBtn, "field 'reportQuesBtn' and method 'onViewClicked'");
    target.reportQuesBtn = Utils.castView(view, R.id.reportQuesBtn, "field 'reportQuesBtn'", ImageView.class);
    reportQuesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reads target into a local copy before clearing the field so the nulling below can still reach
   * the activity.
   */
  @Override
  public void unbind() {
    TransitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.backBtn = null;
    target.toolBar = null;
    target.transitionBtn = null;
    target.circularProgress = null;
    target.linear = null;
    target.recyclerView = null;
    target.exactAnsTv = null;
    target.questionTv = null;
    target.dotProgress = null;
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
    target.reportQuesBtn = null;

    // Both views are non-null here, since a constructor that returned assigned them; detaching
    // drops the listeners' references to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    reportQuesBtnView.setOnClickListener(null);
    reportQuesBtnView = null;
  }
}
