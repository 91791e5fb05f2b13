/*
 * Binds the views of a SettingsFragment to the layout under a root view and sends clicks on twelve
 * of them to the fragment's single onViewClicked method. The constructor finds each view by id,
 * casts it to the type of the fragment's field, and stores that view in the field. For each
 * clickable view it also keeps the raw View here and attaches a ButterKnife
 * DebouncingOnClickListener that forwards the clicked view. unbind undoes this by nulling the
 * fragment's view fields and detaching every listener. It works only once: a second call finds
 * target already null and throws.
 */
package com.sytelio.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private SettingsFragment target;

  /**
   * The clickable views are held here as well as in the fragment, so unbind can still reach them
   * to remove listeners after it has nulled the fragment's own fields.
   */
  private View backBtnClickable;
  private View subscriptionBtnClickable;
  private View restorePurchaseBtnClickable;
  private View changeNickNameBtnClickable;
  private View changeAvatarBtnClickable;
  private View changePasswordBtnClickable;
  private View soundBtnClickable;
  private View howToPlayBtnClickable;
  private View emailBtnClickable;
  private View logOutBtnClickable;
  private View privacyPolicyBtnClickable;
  private View unitSettingsBtnClickable;

  /**
   * source is the root of the inflated layout. Every id used below must exist under it; a missing
   * id or a view of the wrong class makes the lookup throw, and the quoted description string goes
   * into that error message.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    // One temporary reused for each clickable view: lookup and cast are separate steps so the
    // uncast View can be kept for listener removal in unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    backBtnClickable = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps calling
    // into the fragment even after unbind nulls the field; this is why unbind must detach each
    // listener explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view routes into this same method, so the fragment has to tell them
        // apart from the passed view, e.g. by its id.
        target.onViewClicked(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.subscriptionBtn, "field 'subscriptionBtn' and method 'onViewClicked'");
    target.subscriptionBtn = Utils.castView(view, R.id.subscriptionBtn, "field 'subscriptionBtn'", TextView.class);
    subscriptionBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePurchaseBtn, "field 'restorePurchaseBtn' and method 'onViewClicked'");
    // Here the clickable view is a RelativeLayout container, not a text view; the class passed to
    // castView must match the fragment field's declared type or binding fails at runtime.
    target.restorePurchaseBtn = Utils.castView(view, R.id.restorePurchaseBtn, "field 'restorePurchaseBtn'", RelativeLayout.class);
    restorePurchaseBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeNickNameBtn, "field 'changeNickNameBtn' and method 'onViewClicked'");
    target.changeNickNameBtn = Utils.castView(view, R.id.changeNickNameBtn, "field 'changeNickNameBtn'", LinearLayout.class);
    changeNickNameBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeAvatarBtn, "field 'changeAvatarBtn' and method 'onViewClicked'");
    target.changeAvatarBtn = Utils.castView(view, R.id.changeAvatarBtn, "field 'changeAvatarBtn'", LinearLayout.class);
    changeAvatarBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePasswordBtn, "field 'changePasswordBtn' and method 'onViewClicked'");
    target.changePasswordBtn = Utils.castView(view, R.id.changePasswordBtn, "field 'changePasswordBtn'", LinearLayout.class);
    changePasswordBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // imageSound gets no listener; only soundBtn below reacts to clicks.
    target.imageSound = Utils.findRequiredViewAsType(source, R.id.imageSound, "field 'imageSound'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.soundBtn, "field 'soundBtn' and method 'onViewClicked'");
    target.soundBtn = Utils.castView(view, R.id.soundBtn, "field 'soundBtn'", ImageView.class);
    soundBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imagePrivacy = Utils.findRequiredViewAsType(source, R.id.imagePrivacy, "field 'imagePrivacy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.howToPlayBtn, "field 'howToPlayBtn' and method 'onViewClicked'");
    target.howToPlayBtn = Utils.castView(view, R.id.howToPlayBtn, "field 'howToPlayBtn'", LinearLayout.class);
    howToPlayBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailBtn, "field 'emailBtn' and method 'onViewClicked'");
    target.emailBtn = Utils.castView(view, R.id.emailBtn, "field 'emailBtn'", LinearLayout.class);
    emailBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logOutBtn, "field 'logOutBtn' and method 'onViewClicked'");
    target.logOutBtn = Utils.castView(view, R.id.logOutBtn, "field 'logOutBtn'", TextView.class);
    logOutBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.versionNoTv = Utils.findRequiredViewAsType(source, R.id.versionNoTv, "field 'versionNoTv'", TextView.class);
    target.imgRestore = Utils.findRequiredViewAsType(source, R.id.imgRestore, "field 'imgRestore'", ImageView.class);
    // These three are bound as plain View with no cast, so any widget class in the layout is
    // accepted for them.
    target.viewChangeNickName = Utils.findRequiredView(source, R.id.viewChangeNickName, "field 'viewChangeNickName'");
    target.viewChangeAvatar = Utils.findRequiredView(source, R.id.viewChangeAvatar, "field 'viewChangeAvatar'");
    target.viewChangePass = Utils.findRequiredView(source, R.id.viewChangePass, "field 'viewChangePass'");
    view = Utils.findRequiredView(source, R.id.privacyPolicyBtn, "field 'privacyPolicyBtn' and method 'onViewClicked'");
    target.privacyPolicyBtn = Utils.castView(view, R.id.privacyPolicyBtn, "field 'privacyPolicyBtn'", RelativeLayout.class);
    privacyPolicyBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.unitSettingsBtn, "field 'unitSettingsBtn' and method 'onViewClicked'");
    target.unitSettingsBtn = Utils.castView(view, R.id.unitSettingsBtn, "field 'unitSettingsBtn'", LinearLayout.class);
    unitSettingsBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so any later call stops at the check above instead
    // of nulling fields twice.
    this.target = null;

    // Nulling the fields means the fragment holds no references to these views once unbinding is
    // done; code reading them afterwards gets null.
    target.bgImage = null;
    target.backBtn = null;
    target.toolBar = null;
    target.subscriptionBtn = null;
    target.restorePurchaseBtn = null;
    target.changeNickNameBtn = null;
    target.changeAvatarBtn = null;
    target.changePasswordBtn = null;
    target.imageSound = null;
    target.soundBtn = null;
    target.imagePrivacy = null;
    target.howToPlayBtn = null;
    target.emailBtn = null;
    target.logOutBtn = null;
    target.versionNoTv = null;
    target.imgRestore = null;
    target.viewChangeNickName = null;
    target.viewChangeAvatar = null;
    target.viewChangePass = null;
    target.privacyPolicyBtn = null;
    target.unitSettingsBtn = null;

    // Each listener is removed before its view reference is dropped, because the listener still
    // holds the fragment through the captured target.
    backBtnClickable.setOnClickListener(null);
    backBtnClickable = null;
    subscriptionBtnClickable.setOnClickListener(null);
    subscriptionBtnClickable = null;
    restorePurchaseBtnClickable.setOnClickListener(null);
    restorePurchaseBtnClickable = null;
    changeNickNameBtnClickable.setOnClickListener(null);
    changeNickNameBtnClickable = null;
    changeAvatarBtnClickable.setOnClickListener(null);
    changeAvatarBtnClickable = null;
    changePasswordBtnClickable.setOnClickListener(null);
    changePasswordBtnClickable = null;
    soundBtnClickable.setOnClickListener(null);
    soundBtnClickable = null;
    howToPlayBtnClickable.setOnClickListener(null);
    howToPlayBtnClickable = null;
    emailBtnClickable.setOnClickListener(null);
    emailBtnClickable = null;
    logOutBtnClickable.setOnClickListener(null);
    logOutBtnClickable = null;
    privacyPolicyBtnClickable.setOnClickListener(null);
    privacyPolicyBtnClickable = null;
    unitSettingsBtnClickable.setOnClickListener(null);
    unitSettingsBtnClickable = null;
  }
}
