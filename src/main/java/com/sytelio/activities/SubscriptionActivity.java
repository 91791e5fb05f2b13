/*
 * Sells subscription plans and coin packs through the RevenueCat Purchases SDK, then reports each
 * completed purchase to the app's backend. onCreate applies the saved language, binds the views,
 * fills prices from the packages held by AppController and checks premium status. Premium status
 * comes from two sources: RevenueCat purchaser info (first the current user, then the stored
 * User_ID) and server flags kept in SharePref. Plan buttons only set selectedSubsPlan, and the
 * purchase button looks that title up as a Package and buys it. Coin buttons buy at once. A
 * successful backend reply updates the IsPremium flag and reruns the premium check.
 */
package com.sytelio.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every purchasable item is matched by its SkuDetails title, which is the product id plus a "
 * (CloseUp)" suffix. The bare product id, without the suffix, is what RevenueCat entitlements
 * report and what the backend receives.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.expirationDateTv)
    TextView expirationDateTv;
    @BindView(R.id.thirtyDaysPriceTv)
    TextView thirtyDaysPriceTv;
    @BindView(R.id.ninetyDaysPriceTv)
    TextView ninetyDaysPriceTv;
    @BindView(R.id.yearlyPriceTv)
    TextView yearlyPriceTv;
    @BindView(R.id.thousandCoinsPriceTv)
    TextView thousandCoinsPriceTv;
    @BindView(R.id.fiveHundredCoinsPriceTv)
    TextView fiveHundredCoinsPriceTv;
    @BindView(R.id.hundredCoinsPriceTv)
    TextView hundredCoinsPriceTv;
    @BindView(R.id.lineImage)
    ImageView lineImage;
    @BindView(R.id.termsAndConditionsTv)
    TextView termsAndConditionsTv;
    @BindView(R.id.purchaseBtn)
    TextView purchaseBtn;
    @BindView(R.id.dailyUnlimitedPackPriceTv)
    TextView dailyUnlimitedPackPriceTv;

    @BindView(R.id.thirtyDaysPackBtn)
    LinearLayout thirtyDaysPackBtn;
    @BindView(R.id.ninetyDaysPackBtn)
    RelativeLayout ninetyDaysPackBtn;
    @BindView(R.id.ninetyDaysPackBtnImg)
    ImageView ninetyDaysPackBtnImg;
    @BindView(R.id.yearlyPackBtn)
    LinearLayout yearlyPackBtn;
    @BindView(R.id.ninetyDaysLinear)
    LinearLayout ninetyDaysLinear;
    @BindView(R.id.premiumLinear)
    LinearLayout premiumLinear;
    @BindView(R.id.termsText)
    TextView termsText;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.imageCoin)
    ImageView imageCoin;
    @BindView(R.id.dailyUnlimitedPackBtn)
    RelativeLayout dailyUnlimitedPackBtn;
    @BindView(R.id.fiveHundredCoinsBtn)
    RelativeLayout fiveHundredCoinsBtn;
    @BindView(R.id.hundredCoinsBtn)
    RelativeLayout hundredCoinsBtn;
    @BindView(R.id.thousandCoinsBtn)
    RelativeLayout thousandCoinsBtn;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.freeCoinBtn)
    TextView freeCoinBtn;
    @BindView(R.id.restoreBtn)
    TextView restoreBtn;
    /**
     * Holds this activity so the anonymous listeners below have a Context for toasts and dialogs.
     */
    private SubscriptionActivity activity;
    /**
     * Set only when an unexpired Premium entitlement is found; otherwise it stays null.
     */
    PurchaserInfo alreadyPremiumInfo = null;
    BottomSheetBehavior sheetBehavior;

    /**
     * Holds a plan in SkuDetails title form, so the 90-day pack starts out selected. An empty
     * string means no plan is selected, and the purchase button then shows the select-plan dialog.
     */
    private String selectedSubsPlan = "com.sytelio.90days_pack (CloseUp)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be applied before setContentView so that the layout inflates with the
        // chosen locale's strings.
        String lang = SharePref.getSharePrefStringValue("SelectedLanguage");
        setAppLanguage(lang);
        setContentView(R.layout.activity_subscription);
        // Binding has to happen before any bound field is touched; every call below uses those
        // views.
        ButterKnife.bind(this);
        // Registers this screen as the current activity on the shared AppController.
        AppController.getInstance().activity = this;
        activity = this;
        setBottomSheetLayout();
        changeStatusBarColor();
        // Prices are filled before the premium check. That check may grey out the owned plan and
        // clear the default selection.
        setData();
        checkForAlreadyPremium();
    }

    /**
     * Only the values "English" and "Türkçe" (matched case-insensitively) change the locale, and
     * any other value leaves it as it is. lang must be non-null, since equalsIgnoreCase is called
     * on it.
     */
    private void setAppLanguage(String lang) {
        if (lang.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        } else if (lang.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * The two checks are independent, and the server check runs even when IsPremium is false. The
     * RevenueCat check answers asynchronously, so its visibility change can arrive after the
     * server branch has already shown the panel.
     */
    private void checkForAlreadyPremium() {
        if (SharePref.getSharePrefBooleanValue("IsPremium")) {
            checkIfUserIsPremiumForThisDevice();
        } else {
            premiumLinear.setVisibility(View.GONE);
        }
        if (SharePref.getSharePrefBooleanValue("ServerPremiumUser")) {
            try {
                // The stored server expiry in "yyyy-MM-dd HH:mm:ss" goes through
                // AppController.getLocalTime and string concatenation, then is reformatted to "dd
                // MMM, yyyy hh:mm a".
                String currentDate = AppController.getDateTimeAsString("yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy hh:mm a", "" + AppController.getLocalTime(SharePref.getSharePrefStringValue("ServerPremiumExpiry"), "yyyy-MM-dd HH:mm:ss"), true);
                // Only one marker is uppercased. For example, "09:15 pm" has no "am", so the else
                // branch turns it into "09:15 PM".
                if (currentDate.contains("am")) {
                    currentDate = currentDate.replace("am", "AM");
                } else {
                    currentDate = currentDate.replace("pm", "PM");
                }
                expirationDateTv.setText("" + currentDate);
                // Setting the flag makes later visits also run the RevenueCat check.
                SharePref.savesharePrefBooleanValue("IsPremium", true);
                premiumLinear.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks RevenueCat for the current user's purchaser info. If any entitlement is active, the
     * Premium entitlement's expiry decides whether the panel shows. If none is active, the lookup
     * is repeated under the logged-in user id.
     */
    public void checkIfUserIsPremiumForThisDevice() {
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                // The test is for any active entitlement, but only the "Premium" entitlement's
                // expiry is read afterwards.
                if (!purchaserInfo.getEntitlements().getActive().isEmpty()) {
                    Date expirationDate = purchaserInfo.getEntitlements().get("Premium").getExpirationDate();
                    // An expiry earlier than the device's current time counts as lapsed, so the
                    // local flag is cleared and the panel hidden.
                    if (expirationDate.before(Calendar.getInstance().getTime())) {
                        SharePref.savesharePrefBooleanValue("IsPremium", false);
                        premiumLinear.setVisibility(View.GONE);
                    } else {
                        alreadyPremiumInfo = purchaserInfo;
                        changeBgColorOFSubsPackage(purchaserInfo);
                        premiumLinear.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkForUserLoginIdIsPremium();
                }
            }

            // On error nothing changes, and the panel keeps whatever visibility it had.
            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    /**
     * identify switches the RevenueCat app user to the stored User_ID and returns that user's
     * purchaser info. The expiry logic is the same as above, but there is no further fallback when
     * nothing is active.
     */
    public void checkForUserLoginIdIsPremium() {
        Purchases.getSharedInstance().identify(SharePref.getSharePrefStringValue("User_ID"), new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                if (!purchaserInfo.getEntitlements().getActive().isEmpty()) {
                    Date expirationDate = purchaserInfo.getEntitlements().get("Premium").getExpirationDate();
                    if (expirationDate.before(Calendar.getInstance().getTime())) {
                        SharePref.savesharePrefBooleanValue("IsPremium", false);
                        premiumLinear.setVisibility(View.GONE);
                    } else {
                        alreadyPremiumInfo = purchaserInfo;
                        changeBgColorOFSubsPackage(purchaserInfo);
                        premiumLinear.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(PurchasesError error) {

            }
        });
    }

    /**
     * Shows the owned plan's expiry and greys out that plan's button. If the owned plan is the one
     * selected, its button's background is cleared instead and selectedSubsPlan is emptied, so the
     * purchase button asks the user to pick a plan instead of buying it again.
     */
    private void changeBgColorOFSubsPackage(PurchaserInfo alreadyPremiumInfo) {
        // Date.toString produces the "EEE MMM dd HH:mm:ss zzz yyyy" form, which matches the input
        // pattern given here before the expiry is reformatted for display.
        String currentDate = AppController.getDateTimeAsString("E MMM dd HH:mm:ss z yyyy", "dd MMM, yyyy hh:mm a", "" + alreadyPremiumInfo.getEntitlements().get("Premium").getExpirationDate(), true);
        if (currentDate.contains("am")) {
            currentDate = currentDate.replace("am", "AM");
        } else {
            currentDate = currentDate.replace("pm", "PM");
        }
        expirationDateTv.setText("" + currentDate);
        // Each of the three checks pairs the bare product id from the entitlement with the
        // suffixed title stored in selectedSubsPlan.
        String productId = alreadyPremiumInfo.getEntitlements().get("Premium").getProductIdentifier();
        if (productId.equalsIgnoreCase("com.sytelio.yearly_pack")) {
            yearlyPackBtn.setBackgroundColor(getResources().getColor(R.color.grey_txt_color));
            if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.yearly_pack (CloseUp)")) {
                yearlyPackBtn.setBackground(null);
                selectedSubsPlan = "";
            }
        }
        if (productId.equalsIgnoreCase("com.sytelio.90days_pack")) {
            // The 90-day pack is greyed on its inner linear layout, and its selection lives on
            // ninetyDaysPackBtnImg, so clearing that image is what deselects it.
            ninetyDaysLinear.setBackgroundColor(getResources().getColor(R.color.grey_txt_color));
            if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.90days_pack (CloseUp)")) {
                ninetyDaysPackBtnImg.setImageDrawable(null);
                selectedSubsPlan = "";
            }
        }
        if (productId.equalsIgnoreCase("com.sytelio.30days_pack")) {
            thirtyDaysPackBtn.setBackgroundColor(getResources().getColor(R.color.grey_txt_color));
            if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.30days_pack (CloseUp)")) {
                thirtyDaysPackBtn.setBackground(null);
                selectedSubsPlan = "";
            }
        }
    }

    private void setBottomSheetLayout() {
        // Attaches bottom-sheet behaviour to bottomLayout. Both callbacks are empty, and the sheet
        // state is not changed anywhere in this class.
        sheetBehavior = BottomSheetBehavior.from(bottomLayout);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void setData() {
        // The terms text contains the placeholders "---.", "___." and "^^^." for the 30-day,
        // 90-day and yearly prices. Each one is replaced by the matching price plus a period, so
        // "---." becomes "4.99 USD." for a price of "4.99 USD". A placeholder with no loaded
        // package stays as it is.
        String termsAndConditions = getString(R.string.subscription_terms_conditions);
        try {
            // Fill in prices and the price placeholders of the terms text from the loaded packages
            for (int i = 0; i < AppController.getInstance().availableInAppPackages.size(); i++) {
                SkuDetails skuDetails = AppController.getInstance().availableInAppPackages.get(i).getProduct();
                if (skuDetails.getTitle().equalsIgnoreCase("com.sytelio.30days_pack (CloseUp)")) {
                    thirtyDaysPriceTv.setText(skuDetails.getPrice());
                    termsAndConditions = termsAndConditions.replace("---.", skuDetails.getPrice() + ".");
                    // termsText is set only when a subscription title matches. With no
                    // subscription packages loaded, the view keeps its layout text.
                    termsText.setText(termsAndConditions);
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com.sytelio.90days_pack (CloseUp)")) {
                    ninetyDaysPriceTv.setText(skuDetails.getPrice());
                    termsAndConditions = termsAndConditions.replace("___.", skuDetails.getPrice() + ".");
                    termsText.setText(termsAndConditions);
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com.sytelio.yearly_pack (CloseUp)")) {
                    yearlyPriceTv.setText(skuDetails.getPrice());
                    termsAndConditions = termsAndConditions.replace("^^^.", skuDetails.getPrice() + ".");
                    termsText.setText(termsAndConditions);
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com_sytelio_daily_unlimited_pack (CloseUp)")) {
                    dailyUnlimitedPackPriceTv.setText(skuDetails.getPrice());
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com_sytelio_100_coins (CloseUp)")) {
                    hundredCoinsPriceTv.setText(skuDetails.getPrice());
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com_sytelio_500_coins (CloseUp)")) {
                    fiveHundredCoinsPriceTv.setText(skuDetails.getPrice());
                }
                if (skuDetails.getTitle().equalsIgnoreCase("com_sytelio_1000_coins (CloseUp)")) {
                    thousandCoinsPriceTv.setText(skuDetails.getPrice());
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, and prices filled before it remain shown.
            e.printStackTrace();
        }
    }

    private void changeStatusBarColor() {
        // Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.settings_status_bar));
        }
    }

    /**
     * ButterKnife routes all eleven ids here. Coin and daily packs start a purchase immediately,
     * plan buttons only change the selection, and purchaseBtn buys the selected plan.
     */
    @OnClick({R.id.backBtn, R.id.freeCoinBtn, R.id.thirtyDaysPackBtn, R.id.ninetyDaysPackBtn, R.id.yearlyPackBtn, R.id.purchaseBtn, R.id.thousandCoinsBtn, R.id.fiveHundredCoinsBtn, R.id.hundredCoinsBtn, R.id.dailyUnlimitedPackBtn, R.id.restoreBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.restoreBtn:
                restorePurchase();
                break;
            case R.id.freeCoinBtn:
                AppController.getInstance().showRewardAd();
                break;
            case R.id.dailyUnlimitedPackBtn:
                // The lookup uses the suffixed title, while the bare id passed along becomes the
                // product_id sent to the backend.
                Package selectedPackage = getPackage("com_sytelio_daily_unlimited_pack (CloseUp)");
                if (selectedPackage != null) {
                    requestCoinPurchase(selectedPackage, "com_sytelio_daily_unlimited_pack");
                } else {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.thousandCoinsBtn:
                Package selectedPackage1 = getPackage("com_sytelio_1000_coins (CloseUp)");
                if (selectedPackage1 != null) {
                    requestCoinPurchase(selectedPackage1, "com_sytelio_1000_coins");
                } else {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fiveHundredCoinsBtn:
                Package selectedPackage2 = getPackage("com_sytelio_500_coins (CloseUp)");
                if (selectedPackage2 != null) {
                    requestCoinPurchase(selectedPackage2, "com_sytelio_500_coins");
                } else {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hundredCoinsBtn:
                Package selectedPackage3 = getPackage("com_sytelio_100_coins (CloseUp)");
                if (selectedPackage3 != null) {
                    requestCoinPurchase(selectedPackage3, "com_sytelio_100_coins");
                } else {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.yearlyPackBtn:
                // All highlights are reset, the chosen plan is highlighted and stored, and the
                // premium check is rerun. If the chosen plan is already owned,
                // changeBgColorOFSubsPackage then greys it and clears the selection once
                // RevenueCat answers.
                unSelectAllSubscription();
                yearlyPackBtn.setBackground(getResources().getDrawable(R.mipmap.img_popupar));
                selectedSubsPlan = "com.sytelio.yearly_pack (CloseUp)";
                checkForAlreadyPremium();
                break;
            case R.id.ninetyDaysPackBtn:
                unSelectAllSubscription();
                // The 90-day plan is highlighted through its image view with a selected drawable,
                // while the other two plans change their layout background.
                ninetyDaysPackBtnImg.setImageDrawable(getResources().getDrawable(R.mipmap.img_popupar_selected));
                selectedSubsPlan = "com.sytelio.90days_pack (CloseUp)";
                checkForAlreadyPremium();
                break;
            case R.id.thirtyDaysPackBtn:
                unSelectAllSubscription();
                thirtyDaysPackBtn.setBackground(getResources().getDrawable(R.mipmap.img_popupar));
                selectedSubsPlan = "com.sytelio.30days_pack (CloseUp)";
                checkForAlreadyPremium();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.purchaseBtn:
                // preventMultiClick is applied before dispatching, so repeated taps on the
                // purchase button go through AppController.preventMultiClick.
                AppController.preventMultiClick(purchaseBtn);
                if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.30days_pack (CloseUp)")) {
                    Package selectedPackage4 = getPackage("com.sytelio.30days_pack (CloseUp)");
                    if (selectedPackage4 != null) {
                        requestPurchase(selectedPackage4, "com.sytelio.30days_pack");
                    } else {
                        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.90days_pack (CloseUp)")) {
                    Package selectedPackage4 = getPackage("com.sytelio.90days_pack (CloseUp)");
                    if (selectedPackage4 != null) {
                        requestPurchase(selectedPackage4, "com.sytelio.90days_pack");
                    } else {
                        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedSubsPlan.equalsIgnoreCase("com.sytelio.yearly_pack (CloseUp)")) {

                    Package selectedPackage4 = getPackage("com.sytelio.yearly_pack (CloseUp)");
                    if (selectedPackage4 != null) {
                        requestPurchase(selectedPackage4, "com.sytelio.yearly_pack");
                    } else {
                        Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when selectedSubsPlan is empty or matches no plan title.
                    AppController.popUpDialog(this, getString(R.string.select_plan_msg));
                }
                break;
        }
    }

    /**
     * Restores purchases through RevenueCat. Only an active Premium entitlement shows a toast and
     * sets the local flag, and the panel is not refreshed here. Any exception is only printed.
     */
    public void restorePurchase() {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                try {
                    if (purchaserInfo.getEntitlements().get("Premium").isActive()) {
                        Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
                        SharePref.savesharePrefBooleanValue("IsPremium", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(PurchasesError error) {

            }
        });
    }

    /**
     * Searches the shared package list case-insensitively by SkuDetails title and returns the
     * first match. It returns null when nothing matches or when reading the list throws, and every
     * caller answers null with a toast.
     */
    public Package getPackage(String productId) {
        try {
            for (int i = 0; i < AppController.getInstance().availableInAppPackages.size(); i++) {
                if (AppController.getInstance().availableInAppPackages.get(i).getProduct().getTitle().equalsIgnoreCase(productId)) {
                    return AppController.getInstance().availableInAppPackages.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void unSelectAllSubscription() {
        // ninetyDaysLinear is cleared here because changeBgColorOFSubsPackage greys that layout
        // rather than the 90-day button. The other two greyed layouts are reset by replacing their
        // backgrounds.
        ninetyDaysLinear.setBackgroundColor(Color.TRANSPARENT);
        thirtyDaysPackBtn.setBackground(getResources().getDrawable(R.mipmap.img_popupar_without_selected));
        ninetyDaysPackBtnImg.setImageDrawable(getResources().getDrawable(R.mipmap.img_popupar_without_selected));
        yearlyPackBtn.setBackground(getResources().getDrawable(R.mipmap.img_popupar_without_selected));
    }

    /**
     * Buys the package's raw product rather than the package itself. The backend is told only when
     * the "Coins" entitlement is active afterwards, with isProductPurchase set to true.
     */
    public void requestCoinPurchase(Package p, String packageName) {
        Purchases.getSharedInstance().purchaseProduct(this, p.getProduct(), new MakePurchaseListener() {
            @Override
            public void onCompleted(@Nullable Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                try {
                    // The purchase's order id is what reaches the backend as transaction_id. Any
                    // failure in this block, including a missing entitlement, is only printed.
                    if (purchaserInfo.getEntitlements().get("Coins").isActive()) {
                        hitGetCoinsByPurchaseApi(packageName, purchase.getOrderId(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                // Errors, including a user cancel, are only printed, and the user sees no message.
                System.out.println(error);
            }
        });
    }

    /**
     * Buys the whole package for a subscription plan. The backend is told only if "Premium" is
     * active afterwards, with isProductPurchase set to false.
     */
    public void requestPurchase(Package p, String packageName) {
        Purchases.getSharedInstance().purchasePackage(this, p, new MakePurchaseListener() {
            @Override
            public void onCompleted(@Nullable Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                try {
                    if (purchaserInfo.getEntitlements().get("Premium").isActive()) {
                        hitGetCoinsByPurchaseApi(packageName, purchase.getOrderId(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                System.out.println(error);
            }
        });
    }

    private void hitGetCoinsByPurchaseApi(String packageName, String purchaseToken, boolean isProductPurchase) {
        // Without connectivity a network-error dialog is shown and nothing is sent, so the store
        // purchase already made goes unreported from this call.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, getString(R.string.network_error));
            return;
        }
        // The progress dialog opened here is closed by DialogStop on both the response path and
        // the failure path.
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("product_id", packageName);
        jsonObject.addProperty("transaction_id", purchaseToken);
        final Call<JsonObject> loginCall;

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        // The GMT timestamp comes from SecurityManager and is sent next to the auth token and the
        // signature.
        Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
        String ts = String.valueOf(tsLong);
        // The signature covers the exact JSON string of the body, so the body must not change
        // after this line or it would no longer match what was signed.
        String data_signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        loginCall = apiService.getCoinsByPurchase(jsonObject, auth_token, ts, data_signature);
        loginCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 reply shows the session-expired dialog, and pressing OK logs the user out
                // through AppController.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonResponse.toString());

                            if (jsonResponse.getBoolean("status")) {

                                // Coin purchases mark the user premium only for the daily
                                // unlimited pack, while a subscription purchase always does. For
                                // example, the 500-coin pack leaves IsPremium as it was.
                                if (isProductPurchase) {
                                    if (packageName.contains("com_sytelio_daily_unlimited_pack")) {
                                        SharePref.savesharePrefBooleanValue("IsPremium", true);
                                    }
                                } else {
                                    SharePref.savesharePrefBooleanValue("IsPremium", true);
                                }

                                AppController.popUpDialog(activity, jsonResponse.getString("message"));
                                // After the flag update, hitValidateOauthApi(false) is called and
                                // the premium check reruns, so the expiry panel reflects the new
                                // state.
                                AppController.getInstance().hitValidateOauthApi(false);
                                checkForAlreadyPremium();
                            } else {
                                AppController.popUpDialog(activity, jsonResponse.getString("message"));
                            }

                        } catch (Exception e) {
                            // A body that is not valid JSON, or that lacks "status" or "message",
                            // ends up here with the generic server-error dialog.
                            e.printStackTrace();
                            AppController.popUpDialog(activity, getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, getString(R.string.err_server));
                    }
                } else {
                    // Any status other than 200 or 401 gets the same server-error dialog, with no
                    // detail from the response.
                    AppController.popUpDialog(activity, getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the progress dialog is closed and the stack trace
                // printed, but no message is shown to the user.
                AppController.DialogStop();
                t.printStackTrace();
            }

        });
    }
}
