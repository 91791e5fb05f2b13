/*
 * Binds HomeActivity's views for ButterKnife. The constructor looks each view up by ID in the
 * given root, stores it in the activity's field, and wires the four menu buttons to the activity's
 * shared click handler; unbind clears all of them again. The one-argument constructor uses the
 * window's decor view as root, so it must run after setContentView. The activity reference is held
 * until unbind, which may run only once.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Each button view is kept here so that unbind can detach its listener after the activity's
   * fields are cleared.
   */
  private View homeBtnView;

  private View dashboradBtnView;

  private View mentorBtnView;

  private View settingsBtnView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the ID, so a renamed or
    // removed view fails at bind time rather than showing up later as a null.
    view = Utils.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'onViewClicked'");
    target.homeBtn = Utils.castView(view, R.id.homeBtn, "field 'homeBtn'", RelativeLayout.class);
    homeBtnView = view;
    // ButterKnife's debouncing drops further clicks until the main thread has re-enabled them, so
    // a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboradBtn, "field 'dashboradBtn' and method 'onViewClicked'");
    target.dashboradBtn = Utils.castView(view, R.id.dashboradBtn, "field 'dashboradBtn'", RelativeLayout.class);
    dashboradBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mentorBtn, "field 'mentorBtn' and method 'onViewClicked'");
    target.mentorBtn = Utils.castView(view, R.id.mentorBtn, "field 'mentorBtn'", RelativeLayout.class);
    mentorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsBtn, "field 'settingsBtn' and method 'onViewClicked'");
    target.settingsBtn = Utils.castView(view, R.id.settingsBtn, "field 'settingsBtn'", RelativeLayout.class);
    settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound with AsType also fail at bind time if the view found is not of the given class.
    target.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottomMenuLayout, "field 'bottomMenuLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.homeImg, "field 'homeImg'", ImageView.class);
    target.dashboradImg = Utils.findRequiredViewAsType(source, R.id.dashboradImg, "field 'dashboradImg'", ImageView.class);
    target.mentorImg = Utils.findRequiredViewAsType(source, R.id.mentorImg, "field 'mentorImg'", ImageView.class);
    target.settingsImg = Utils.findRequiredViewAsType(source, R.id.settingsImg, "field 'settingsImg'", ImageView.class);
    // The dot indicators are taken as plain View, so no type check is made for them.
    target.dotHome = Utils.findRequiredView(source, R.id.dotHome, "field 'dotHome'");
    target.dotDashboard = Utils.findRequiredView(source, R.id.dotDashboard, "field 'dotDashboard'");
    target.dotMentor = Utils.findRequiredView(source, R.id.dotMentor, "field 'dotMentor'");
    target.dotSettings = Utils.findRequiredView(source, R.id.dotSettings, "field 'dotSettings'");
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBtn = null;
    target.dashboradBtn = null;
    target.mentorBtn = null;
    target.settingsBtn = null;
    target.bottomMenuLayout = null;
    target.container = null;
    target.homeImg = null;
    target.dashboradImg = null;
    target.mentorImg = null;
    target.settingsImg = null;
    target.dotHome = null;
    target.dotDashboard = null;
    target.dotMentor = null;
    target.dotSettings = null;
    target.bgImage = null;

    homeBtnView.setOnClickListener(null);
    homeBtnView = null;
    dashboradBtnView.setOnClickListener(null);
    dashboradBtnView = null;
    mentorBtnView.setOnClickListener(null);
    mentorBtnView = null;
    settingsBtnView.setOnClickListener(null);
    settingsBtnView = null;
  }
}
