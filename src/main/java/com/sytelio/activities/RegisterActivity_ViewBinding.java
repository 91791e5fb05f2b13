/*
 * Connects RegisterActivity's fields to views in its content tree by id and sends clicks on six of
 * them to onViewClicked. The constructor looks up each view, casts it to the field's type and
 * assigns it. It keeps a private reference to each clickable view so unbind can detach its
 * listener. unbind clears the activity's fields and those listeners and may run only once per
 * instance.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private RegisterActivity target;

  private View languageBtnView;
  private View signInBtnView;
  private View registerBtnView;
  private View closeBtnView;
  private View englishBtnView;
  private View turkishBtnView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * content.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description text in
    // its message, so a missing view fails at bind time instead of as a later null field.
    view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
    target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    languageBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.emailEdt, "field 'emailEdt'", EditText.class);
    target.progressEmail = Utils.findRequiredViewAsType(source, R.id.progressEmail, "field 'progressEmail'", ProgressBar.class);
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.userNameEdt, "field 'userNameEdt'", EditText.class);
    target.progressUserName = Utils.findRequiredViewAsType(source, R.id.progressUserName, "field 'progressUserName'", ProgressBar.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'passwordEdt'", EditText.class);
    target.progressPassword = Utils.findRequiredViewAsType(source, R.id.progressPassword, "field 'progressPassword'", ProgressBar.class);
    target.confirmPassEdt = Utils.findRequiredViewAsType(source, R.id.confirmPassEdt, "field 'confirmPassEdt'", EditText.class);
    target.progressConfirmPass = Utils.findRequiredViewAsType(source, R.id.progressConfirmPass, "field 'progressConfirmPass'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'onViewClicked'");
    target.signInBtn = Utils.castView(view, R.id.signInBtn, "field 'signInBtn'", TextView.class);
    signInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottomLinear, "field 'bottomLinear'", LinearLayout.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
    target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
    englishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View, so no cast to a narrower type is needed.
    target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
    view = Utils.findRequiredView(source, R.id.turkishBtn, "field 'turkishBtn' and method 'onViewClicked'");
    target.turkishBtn = Utils.castView(view, R.id.turkishBtn, "field 'turkishBtn'", TextView.class);
    turkishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding no longer holds the activity even if a later
    // line fails.
    this.target = null;

    target.languageBtn = null;
    target.emailEdt = null;
    target.progressEmail = null;
    target.userNameEdt = null;
    target.progressUserName = null;
    target.passwordEdt = null;
    target.progressPassword = null;
    target.confirmPassEdt = null;
    target.progressConfirmPass = null;
    target.signInBtn = null;
    target.registerBtn = null;
    target.bottomLinear = null;
    target.rootRel = null;
    target.closeBtn = null;
    target.englishBtn = null;
    target.seperator = null;
    target.turkishBtn = null;
    target.languageDialog = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views
    // stop referencing it once unbound.
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    englishBtnView.setOnClickListener(null);
    englishBtnView = null;
    turkishBtnView.setOnClickListener(null);
    turkishBtnView = null;
  }
}
