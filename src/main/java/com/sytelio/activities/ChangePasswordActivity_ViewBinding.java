/*
 * Connects ChangePasswordActivity's annotated fields and its onViewClicked handler to views found
 * under a root view, and undoes that in unbind. The constructor looks up each required view by id,
 * casts it where a specific type is needed and assigns the field. For the five clickable views it
 * keeps a reference and attaches a debouncing listener that forwards to onViewClicked. unbind
 * nulls the fields and removes those listeners so the views stop referring to the activity.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can detach the click listeners it attached.
   */
  private View closeBtnView;
  private View languageBtnView;
  private View englishBtnView;
  private View turkishBtnView;
  private View continueBtnView;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView, as it does in
   * onCreate.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap on
    // continue sends one request. All five listeners call the same onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
    target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    languageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
    target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
    englishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View with no cast, matching the field's type.
    target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
    view = Utils.findRequiredView(source, R.id.turkishBtn, "field 'turkishBtn' and method 'onViewClicked'");
    target.turkishBtn = Utils.castView(view, R.id.turkishBtn, "field 'turkishBtn'", TextView.class);
    turkishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
    target.currentPasswordEdt = Utils.findRequiredViewAsType(source, R.id.currentPasswordEdt, "field 'currentPasswordEdt'", EditText.class);
    target.progressCurrentPassword = Utils.findRequiredViewAsType(source, R.id.progressCurrentPassword, "field 'progressCurrentPassword'", ProgressBar.class);
    target.newPasswordEdt = Utils.findRequiredViewAsType(source, R.id.newPasswordEdt, "field 'newPasswordEdt'", EditText.class);
    target.progressNewPassword = Utils.findRequiredViewAsType(source, R.id.progressNewPassword, "field 'progressNewPassword'", ProgressBar.class);
    target.confirmPassEdt = Utils.findRequiredViewAsType(source, R.id.confirmPassEdt, "field 'confirmPassEdt'", EditText.class);
    target.progressConfirmPass = Utils.findRequiredViewAsType(source, R.id.progressConfirmPass, "field 'progressConfirmPass'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", TextView.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottomLinear, "field 'bottomLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.languageBtn = null;
    target.englishBtn = null;
    target.seperator = null;
    target.turkishBtn = null;
    target.languageDialog = null;
    target.currentPasswordEdt = null;
    target.progressCurrentPassword = null;
    target.newPasswordEdt = null;
    target.progressNewPassword = null;
    target.confirmPassEdt = null;
    target.progressConfirmPass = null;
    target.continueBtn = null;
    target.bottomLinear = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    englishBtnView.setOnClickListener(null);
    englishBtnView = null;
    turkishBtnView.setOnClickListener(null);
    turkishBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
