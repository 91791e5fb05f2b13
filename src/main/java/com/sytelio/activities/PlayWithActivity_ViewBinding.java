/*
 * Finds the activity's views by id, stores them in its fields and sends clicks on six of them to
 * its single onViewClicked method. The constructor does every lookup at once and fails on the
 * first missing or wrongly typed view. Each clickable view is also kept in a private field here so
 * that unbind can still remove its listener after nulling the activity's fields. The activity's
 * fields hold views only from construction until unbind, which may run once.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PlayWithActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to reject a second call.
   */
  private PlayWithActivity target;

  /**
   * Kept apart from the activity's field for the same view because unbind nulls that field before
   * it removes the listener.
   */
  private View closeBtnView;

  private View playOnlineBtnView;

  private View playWithFriendsBtnView;

  private View languageBtnView;

  private View englishBtnView;

  private View turkishBtnView;

  public PlayWithActivity_ViewBinding(PlayWithActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PlayWithActivity_ViewBinding(final PlayWithActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if source has no view with this id, so
    // every id listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    // Also throws if the view found is not an ImageView, for example if the layout gives this id
    // to a TextView.
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // Every clickable view here calls the same onViewClicked, so that method must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Finds and casts in one step; no listener is set, so unbind only has to null this field.
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playOnlineBtn, "field 'playOnlineBtn' and method 'onViewClicked'");
    target.playOnlineBtn = Utils.castView(view, R.id.playOnlineBtn, "field 'playOnlineBtn'", TextView.class);
    playOnlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playWithFriendsBtn, "field 'playWithFriendsBtn' and method 'onViewClicked'");
    target.playWithFriendsBtn = Utils.castView(view, R.id.playWithFriendsBtn, "field 'playWithFriendsBtn'", TextView.class);
    playWithFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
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
    // Fetched as a plain View with no type check, so any view class with this id is accepted.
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
    target.progressLoader = Utils.findRequiredViewAsType(source, R.id.progressLoader, "field 'progressLoader'", ProgressWheel.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayWithActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any later use of these fields by the activity throws NullPointerException
    // rather than reaching views of a discarded layout.
    target.closeBtn = null;
    target.logoImg = null;
    target.playOnlineBtn = null;
    target.playWithFriendsBtn = null;
    target.rootRel = null;
    target.languageBtn = null;
    target.englishBtn = null;
    target.seperator = null;
    target.turkishBtn = null;
    target.languageDialog = null;
    target.progressLoader = null;
    target.progressLayout = null;

    // Each listener captured the activity, so removing it stops the views from keeping the
    // activity reachable; the private copies are needed because the activity's fields are already
    // null.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    playOnlineBtnView.setOnClickListener(null);
    playOnlineBtnView = null;
    playWithFriendsBtnView.setOnClickListener(null);
    playWithFriendsBtnView = null;
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    englishBtnView.setOnClickListener(null);
    englishBtnView = null;
    turkishBtnView.setOnClickListener(null);
    turkishBtnView = null;
  }
}
