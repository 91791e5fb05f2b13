/*
 * Binds the subscription screen's views to fields of a SubscriptionActivity and routes clicks on
 * eleven of them to its single onViewClicked method, following the ButterKnife Unbinder contract.
 * The constructor looks up each view by id in the source hierarchy, casts it to the field's
 * declared type and assigns it, and for clickable views also installs a debouncing listener and
 * keeps the view in a private field. unbind reverses this: it nulls every bound field on the
 * activity, then detaches each stored listener, and may be called only once per binding.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark the binding as already
   * cleared.
   */
  private SubscriptionActivity target;

  /**
   * Each view field below keeps the clickable view as a plain View so unbind can detach its
   * listener after the typed field on the activity has been nulled.
   */
  private View viewBackBtn;

  private View viewPurchaseBtn;

  private View viewFreeCoinBtn;

  private View viewDailyUnlimitedPackBtn;

  private View viewHundredCoinsBtn;

  private View viewFiveHundredCoinsBtn;

  private View viewThousandCoinsBtn;

  private View viewRestoreBtn;

  private View viewThirtyDaysPackBtn;

  private View viewNinetyDaysPackBtn;

  private View viewYearlyPackBtn;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, with the quoted description in its message, if the
   * id is absent or the view has another type; the first failure stops binding, leaving earlier
   * fields assigned and later ones unset.
   */
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Looking up the untyped view first and casting it second lets the same object be both stored
    // for listener cleanup and assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    viewBackBtn = view;
    // Every listener here forwards to the same onViewClicked, so that method must tell buttons
    // apart by the clicked view's id. The anonymous listener holds a reference to target until
    // unbind clears it. The debouncing base class drops further clicks until it re-enables itself
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // For views with no click handler, lookup and cast are done in one call and no extra View is
    // kept.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.purchaseBtn, "field 'purchaseBtn' and method 'onViewClicked'");
    target.purchaseBtn = Utils.castView(view, R.id.purchaseBtn, "field 'purchaseBtn'", TextView.class);
    viewPurchaseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.freeCoinBtn, "field 'freeCoinBtn' and method 'onViewClicked'");
    target.freeCoinBtn = Utils.castView(view, R.id.freeCoinBtn, "field 'freeCoinBtn'", TextView.class);
    viewFreeCoinBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dailyUnlimitedPackBtn, "field 'dailyUnlimitedPackBtn' and method 'onViewClicked'");
    // The clickable view is a RelativeLayout, so the whole container, not a child, receives the
    // tap and the cast fails if the layout declares another class.
    target.dailyUnlimitedPackBtn = Utils.castView(view, R.id.dailyUnlimitedPackBtn, "field 'dailyUnlimitedPackBtn'", RelativeLayout.class);
    viewDailyUnlimitedPackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hundredCoinsBtn, "field 'hundredCoinsBtn' and method 'onViewClicked'");
    target.hundredCoinsBtn = Utils.castView(view, R.id.hundredCoinsBtn, "field 'hundredCoinsBtn'", RelativeLayout.class);
    viewHundredCoinsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // imageCoin is display-only and sits between clickable views; the order of lookups has no
    // effect beyond which missing id is reported first.
    target.imageCoin = Utils.findRequiredViewAsType(source, R.id.imageCoin, "field 'imageCoin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fiveHundredCoinsBtn, "field 'fiveHundredCoinsBtn' and method 'onViewClicked'");
    target.fiveHundredCoinsBtn = Utils.castView(view, R.id.fiveHundredCoinsBtn, "field 'fiveHundredCoinsBtn'", RelativeLayout.class);
    viewFiveHundredCoinsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.thousandCoinsBtn, "field 'thousandCoinsBtn' and method 'onViewClicked'");
    target.thousandCoinsBtn = Utils.castView(view, R.id.thousandCoinsBtn, "field 'thousandCoinsBtn'", RelativeLayout.class);
    viewThousandCoinsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreBtn, "field 'restoreBtn' and method 'onViewClicked'");
    target.restoreBtn = Utils.castView(view, R.id.restoreBtn, "field 'restoreBtn'", TextView.class);
    viewRestoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirtyDaysPackBtn, "field 'thirtyDaysPackBtn' and method 'onViewClicked'");
    // This pack button is a LinearLayout, unlike the RelativeLayout used for the ninety-day pack;
    // the layout must match each declared type.
    target.thirtyDaysPackBtn = Utils.castView(view, R.id.thirtyDaysPackBtn, "field 'thirtyDaysPackBtn'", LinearLayout.class);
    viewThirtyDaysPackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ninetyDaysPackBtn, "field 'ninetyDaysPackBtn' and method 'onViewClicked'");
    target.ninetyDaysPackBtn = Utils.castView(view, R.id.ninetyDaysPackBtn, "field 'ninetyDaysPackBtn'", RelativeLayout.class);
    viewNinetyDaysPackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yearlyPackBtn, "field 'yearlyPackBtn' and method 'onViewClicked'");
    target.yearlyPackBtn = Utils.castView(view, R.id.yearlyPackBtn, "field 'yearlyPackBtn'", LinearLayout.class);
    viewYearlyPackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views from here on are display-only, such as price labels and the expiry date, and get no
    // listener.
    target.ninetyDaysPackBtnImg = Utils.findRequiredViewAsType(source, R.id.ninetyDaysPackBtnImg, "field 'ninetyDaysPackBtnImg'", ImageView.class);
    target.thirtyDaysPriceTv = Utils.findRequiredViewAsType(source, R.id.thirtyDaysPriceTv, "field 'thirtyDaysPriceTv'", TextView.class);
    target.ninetyDaysPriceTv = Utils.findRequiredViewAsType(source, R.id.ninetyDaysPriceTv, "field 'ninetyDaysPriceTv'", TextView.class);
    target.yearlyPriceTv = Utils.findRequiredViewAsType(source, R.id.yearlyPriceTv, "field 'yearlyPriceTv'", TextView.class);
    target.dailyUnlimitedPackPriceTv = Utils.findRequiredViewAsType(source, R.id.dailyUnlimitedPackPriceTv, "field 'dailyUnlimitedPackPriceTv'", TextView.class);
    target.hundredCoinsPriceTv = Utils.findRequiredViewAsType(source, R.id.hundredCoinsPriceTv, "field 'hundredCoinsPriceTv'", TextView.class);
    target.fiveHundredCoinsPriceTv = Utils.findRequiredViewAsType(source, R.id.fiveHundredCoinsPriceTv, "field 'fiveHundredCoinsPriceTv'", TextView.class);
    target.thousandCoinsPriceTv = Utils.findRequiredViewAsType(source, R.id.thousandCoinsPriceTv, "field 'thousandCoinsPriceTv'", TextView.class);
    target.lineImage = Utils.findRequiredViewAsType(source, R.id.lineImage, "field 'lineImage'", ImageView.class);
    target.termsAndConditionsTv = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsTv, "field 'termsAndConditionsTv'", TextView.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.termsText, "field 'termsText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.premiumLinear = Utils.findRequiredViewAsType(source, R.id.premiumLinear, "field 'premiumLinear'", LinearLayout.class);
    target.expirationDateTv = Utils.findRequiredViewAsType(source, R.id.expirationDateTv, "field 'expirationDateTv'", TextView.class);
    target.ninetyDaysLinear = Utils.findRequiredViewAsType(source, R.id.ninetyDaysLinear, "field 'ninetyDaysLinear'", LinearLayout.class);
  }

  /**
   * Clears all references created by the constructor so the activity no longer points at its
   * views.
   */
  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second call throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that fails partway counts as unbound.
    this.target = null;

    // Uses the local copy of target, because the field was already set to null.
    target.backBtn = null;
    target.toolBar = null;
    target.purchaseBtn = null;
    target.bgImage = null;
    target.freeCoinBtn = null;
    target.dailyUnlimitedPackBtn = null;
    target.hundredCoinsBtn = null;
    target.imageCoin = null;
    target.fiveHundredCoinsBtn = null;
    target.thousandCoinsBtn = null;
    target.restoreBtn = null;
    target.thirtyDaysPackBtn = null;
    target.ninetyDaysPackBtn = null;
    target.yearlyPackBtn = null;
    target.ninetyDaysPackBtnImg = null;
    target.thirtyDaysPriceTv = null;
    target.ninetyDaysPriceTv = null;
    target.yearlyPriceTv = null;
    target.dailyUnlimitedPackPriceTv = null;
    target.hundredCoinsPriceTv = null;
    target.fiveHundredCoinsPriceTv = null;
    target.thousandCoinsPriceTv = null;
    target.lineImage = null;
    target.termsAndConditionsTv = null;
    target.termsText = null;
    target.bottomLayout = null;
    target.premiumLinear = null;
    target.expirationDateTv = null;
    target.ninetyDaysLinear = null;

    // The stored views are non-null here because the constructor either assigned all of them or
    // threw. Removing each listener drops its captured reference to the activity, so clicks no
    // longer reach onViewClicked.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPurchaseBtn.setOnClickListener(null);
    viewPurchaseBtn = null;
    viewFreeCoinBtn.setOnClickListener(null);
    viewFreeCoinBtn = null;
    viewDailyUnlimitedPackBtn.setOnClickListener(null);
    viewDailyUnlimitedPackBtn = null;
    viewHundredCoinsBtn.setOnClickListener(null);
    viewHundredCoinsBtn = null;
    viewFiveHundredCoinsBtn.setOnClickListener(null);
    viewFiveHundredCoinsBtn = null;
    viewThousandCoinsBtn.setOnClickListener(null);
    viewThousandCoinsBtn = null;
    viewRestoreBtn.setOnClickListener(null);
    viewRestoreBtn = null;
    viewThirtyDaysPackBtn.setOnClickListener(null);
    viewThirtyDaysPackBtn = null;
    viewNinetyDaysPackBtn.setOnClickListener(null);
    viewNinetyDaysPackBtn = null;
    viewYearlyPackBtn.setOnClickListener(null);
    viewYearlyPackBtn = null;
  }
}
