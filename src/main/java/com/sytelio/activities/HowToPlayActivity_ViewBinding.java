/*
 * Binds HowToPlayActivity's skip button, root layout and PDF view for ButterKnife, and routes
 * clicks on both the skip button and the root layout to the activity's single onViewClicked
 * handler. unbind nulls the three fields, detaches both listeners, and throws if called a second
 * time.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.github.barteksc.pdfviewer.PDFView;

public class HowToPlayActivity_ViewBinding implements Unbinder {
  private HowToPlayActivity target;

  private View skipBtnView;

  private View rootRelView;

  public HowToPlayActivity_ViewBinding(HowToPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HowToPlayActivity_ViewBinding(final HowToPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skipBtn, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = Utils.castView(view, R.id.skipBtn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The whole root layout is clickable too, so a tap anywhere on it reaches the same handler as
    // the skip button, debounced the same way.
    view = Utils.findRequiredView(source, R.id.rootRel, "field 'rootRel' and method 'onViewClicked'");
    target.rootRel = Utils.castView(view, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    rootRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The PDF view gets no listener, so unbind has nothing of its own to detach.
    target.pdfv = Utils.findRequiredViewAsType(source, R.id.pdfv, "field 'pdfv'", PDFView.class);
  }

  @Override
  public void unbind() {
    HowToPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipBtn = null;
    target.rootRel = null;
    target.pdfv = null;

    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    rootRelView.setOnClickListener(null);
    rootRelView = null;
  }
}
