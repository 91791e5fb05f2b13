/*
 * Finds the activity's views by id, stores them in its fields and sends clicks on sixteen of them
 * (one to nine, zero, clear and five buttons) to its single onViewClicked method. The constructor
 * finds every view up front and type-checks most of them, so a layout missing one of these ids, or
 * giving one a different class, fails at once rather than on first use. Each clickable view is
 * also kept in a private field here so that unbind can remove its listener after nulling the
 * activity's fields. The activity's fields hold views only from construction until unbind, which
 * may run once.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sytelio.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here makes a second unbind throw instead of
   * clearing views twice.
   */
  private QuestionActivity target;

  /**
   * These sixteen private copies of the clickable views stay set after unbind nulls the activity's
   * fields, and unbind needs them to remove the listeners.
   */
  private View quitBtnView;

  private View submitBtnView;

  /**
   * Declared in a different order from the binding steps; only the pairing of each holder with its
   * own view matters, not the order.
   */
  private View fiveView;

  private View extraTimeBtnView;

  private View reportQuesBtnView;

  private View hintBtnView;

  private View oneView;

  private View twoView;

  private View threeView;

  private View nineView;

  private View sixView;

  private View clearView;

  private View fourView;

  private View sevenView;

  private View eightView;

  private View zeroView;

  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Uses the decor view, so the layout must already be set on the window; otherwise the first
    // lookup, quitBtn, throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A caller may pass any view as source, but ids outside that view are not found even if they
   * exist elsewhere in the window.
   */
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description when source has no view with this id;
    // the description names the method too because a click listener is attached below.
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; a mismatch also throws, naming the field.
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", TextView.class);
    quitBtnView = view;
    // Every clickable view below follows this pattern and calls the same onViewClicked, so that
    // method can tell the keys and buttons apart only by the view it receives. The debouncing
    // wrapper ignores a click that arrives before it has re-enabled after the previous one, even
    // when the two clicks are on different views, so two very fast taps on separate keys can
    // register as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Widgets from outside libraries are type-checked like platform views, so changing the widget
    // class in the layout without changing the activity's field type makes this line throw.
    target.quesNoProgress = Utils.findRequiredViewAsType(source, R.id.quesNoProgress, "field 'quesNoProgress'", RoundCornerProgressBar.class);
    // oneTv to fiveTv get no listener, so unbind only nulls them.
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.oneTv, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.twoTv, "field 'twoTv'", TextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.threeTv, "field 'threeTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.fourTv, "field 'fourTv'", TextView.class);
    target.fiveTv = Utils.findRequiredViewAsType(source, R.id.fiveTv, "field 'fiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reportQuesBtn, "field 'reportQuesBtn' and method 'onViewClicked'");
    target.reportQuesBtn = Utils.castView(view, R.id.reportQuesBtn, "field 'reportQuesBtn'", TextView.class);
    reportQuesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgress'", CircularProgressIndicator.class);
    target.noOfsec = Utils.findRequiredViewAsType(source, R.id.noOfsec, "field 'noOfsec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.extraTimeBtn, "field 'extraTimeBtn' and method 'onViewClicked'");
    // This button must be a RelativeLayout, as must hintBtn and submitBtn; any other view class
    // with this id throws here.
    target.extraTimeBtn = Utils.castView(view, R.id.extraTimeBtn, "field 'extraTimeBtn'", RelativeLayout.class);
    extraTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.numHint = Utils.findRequiredViewAsType(source, R.id.numHint, "field 'numHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hintBtn, "field 'hintBtn' and method 'onViewClicked'");
    target.hintBtn = Utils.castView(view, R.id.hintBtn, "field 'hintBtn'", RelativeLayout.class);
    hintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.timerRel = Utils.findRequiredViewAsType(source, R.id.timerRel, "field 'timerRel'", RelativeLayout.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hintTv, "field 'hintTv'", TextView.class);
    target.hintDialog = Utils.findRequiredViewAsType(source, R.id.hintDialog, "field 'hintDialog'", RelativeLayout.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.questionTv, "field 'questionTv'", TextView.class);
    target.quesRel = Utils.findRequiredViewAsType(source, R.id.quesRel, "field 'quesRel'", RelativeLayout.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answerTv, "field 'answerTv'", TextView.class);
    // Keep each key's pairing with its holder field intact when editing unbind, or a listener is
    // left attached.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onViewClicked'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", TextView.class);
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onViewClicked'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", TextView.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onViewClicked'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", TextView.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onViewClicked'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", TextView.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "field 'five' and method 'onViewClicked'");
    target.five = Utils.castView(view, R.id.five, "field 'five'", TextView.class);
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "field 'six' and method 'onViewClicked'");
    target.six = Utils.castView(view, R.id.six, "field 'six'", TextView.class);
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "field 'seven' and method 'onViewClicked'");
    target.seven = Utils.castView(view, R.id.seven, "field 'seven'", TextView.class);
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "field 'eight' and method 'onViewClicked'");
    target.eight = Utils.castView(view, R.id.eight, "field 'eight'", TextView.class);
    eightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "field 'nine' and method 'onViewClicked'");
    target.nine = Utils.castView(view, R.id.nine, "field 'nine'", TextView.class);
    nineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    // Unlike the other keys, clear is an ImageView, so copying a neighbour's TextView cast would
    // throw here.
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "field 'zero' and method 'onViewClicked'");
    // The constructor stops at the first failure, so the lookup order only decides which missing
    // or mistyped id is reported.
    target.zero = Utils.castView(view, R.id.zero, "field 'zero'", TextView.class);
    zeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", RelativeLayout.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Must be a LinearLayout; any other container class with this id throws here.
    target.keyBoard = Utils.findRequiredViewAsType(source, R.id.keyBoard, "field 'keyBoard'", LinearLayout.class);
    // The ten whiteView views are fetched as plain View with no cast, so any view class works with
    // these ids, and none of them gets a listener.
    target.whiteViewOne = Utils.findRequiredView(source, R.id.whiteViewOne, "field 'whiteViewOne'");
    target.whiteViewTwo = Utils.findRequiredView(source, R.id.whiteViewTwo, "field 'whiteViewTwo'");
    target.whiteViewThree = Utils.findRequiredView(source, R.id.whiteViewThree, "field 'whiteViewThree'");
    target.whiteViewFour = Utils.findRequiredView(source, R.id.whiteViewFour, "field 'whiteViewFour'");
    target.whiteViewFive = Utils.findRequiredView(source, R.id.whiteViewFive, "field 'whiteViewFive'");
    target.whiteViewSix = Utils.findRequiredView(source, R.id.whiteViewSix, "field 'whiteViewSix'");
    target.whiteViewSeven = Utils.findRequiredView(source, R.id.whiteViewSeven, "field 'whiteViewSeven'");
    target.whiteViewEight = Utils.findRequiredView(source, R.id.whiteViewEight, "field 'whiteViewEight'");
    target.whiteViewNine = Utils.findRequiredView(source, R.id.whiteViewNine, "field 'whiteViewNine'");
    target.whiteViewZero = Utils.findRequiredView(source, R.id.whiteViewZero, "field 'whiteViewZero'");
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // Reached on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 43 view fields the constructor set on the activity, so any later use of them
    // throws NullPointerException instead of touching a discarded layout.
    target.quitBtn = null;
    target.quesNoProgress = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.fourTv = null;
    target.fiveTv = null;
    target.reportQuesBtn = null;
    target.toolBar = null;
    target.circularProgress = null;
    target.noOfsec = null;
    target.extraTimeBtn = null;
    target.numHint = null;
    target.hintBtn = null;
    target.timerRel = null;
    target.hintTv = null;
    target.hintDialog = null;
    target.questionTv = null;
    target.quesRel = null;
    target.answerTv = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.clear = null;
    target.zero = null;
    target.submitBtn = null;
    target.keyBoard = null;
    target.whiteViewOne = null;
    target.whiteViewTwo = null;
    target.whiteViewThree = null;
    target.whiteViewFour = null;
    target.whiteViewFive = null;
    target.whiteViewSix = null;
    target.whiteViewSeven = null;
    target.whiteViewEight = null;
    target.whiteViewNine = null;
    target.whiteViewZero = null;

    // Each anonymous listener captured the activity, so removing it lets the views drop their
    // reference to it; the private copies are used because the activity's fields are already null
    // at this point.
    quitBtnView.setOnClickListener(null);
    quitBtnView = null;
    reportQuesBtnView.setOnClickListener(null);
    reportQuesBtnView = null;
    extraTimeBtnView.setOnClickListener(null);
    extraTimeBtnView = null;
    hintBtnView.setOnClickListener(null);
    hintBtnView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    sevenView.setOnClickListener(null);
    sevenView = null;
    eightView.setOnClickListener(null);
    eightView = null;
    nineView.setOnClickListener(null);
    nineView = null;
    // setOnClickListener is defined on View, so clear, an ImageView, is detached the same way as
    // the TextView keys.
    clearView.setOnClickListener(null);
    clearView = null;
    zeroView.setOnClickListener(null);
    zeroView = null;
    // After this step all sixteen holder fields and target are null, so the binding holds no views
    // and no activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
