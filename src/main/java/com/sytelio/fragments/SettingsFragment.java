/*
 * Settings tab hosted by HomeActivity. onCreateView inflates and binds the layout, caches the host
 * as HomeActivity, tints the status bar, and shows the version name and the current sound
 * checkbox. onResume restyles the host's shared background and bottom menu so the settings tab
 * shows as selected. Every button passes through onViewClicked, which opens activities, dialogs or
 * outside apps, flips the per-user sound flag in SharePref, restores purchases through RevenueCat,
 * or, after a confirmation, sends a signed logout request whose result decides whether
 * AppController logs the user out.
 */
package com.sytelio.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.BuildConfig;
import com.sytelio.R;
import com.sytelio.activities.ChangePasswordActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.HowToPlayActivity;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.activities.UnitSettingsActivity;
import com.sytelio.application.AppController;
import com.sytelio.dialog.ChangeAvatarDialog;
import com.sytelio.dialog.ChangeUserNameDialog;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings tab: profile changes, units, subscription and restore, sound, help, privacy policy,
 * contact e-mail and logout.
 */
public class SettingsFragment extends Fragment {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView, so nothing may read them
     * before the view is created.
     */
    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.subscriptionBtn)
    TextView subscriptionBtn;
    @BindView(R.id.restorePurchaseBtn)
    RelativeLayout restorePurchaseBtn;
    @BindView(R.id.changeNickNameBtn)
    LinearLayout changeNickNameBtn;
    @BindView(R.id.changeAvatarBtn)
    LinearLayout changeAvatarBtn;
    @BindView(R.id.changePasswordBtn)
    LinearLayout changePasswordBtn;
    @BindView(R.id.imageSound)
    ImageView imageSound;
    @BindView(R.id.soundBtn)
    ImageView soundBtn;
    @BindView(R.id.imagePrivacy)
    ImageView imagePrivacy;
    @BindView(R.id.howToPlayBtn)
    LinearLayout howToPlayBtn;
    @BindView(R.id.emailBtn)
    LinearLayout emailBtn;
    @BindView(R.id.logOutBtn)
    TextView logOutBtn;
    @BindView(R.id.versionNoTv)
    TextView versionNoTv;
    @BindView(R.id.imgRestore)
    ImageView imgRestore;
    @BindView(R.id.viewChangeNickName)
    View viewChangeNickName;
    @BindView(R.id.viewChangeAvatar)
    View viewChangeAvatar;
    @BindView(R.id.viewChangePass)
    View viewChangePass;
    @BindView(R.id.privacyPolicyBtn)
    RelativeLayout privacyPolicyBtn;
    @BindView(R.id.unitSettingsBtn)
    LinearLayout unitSettingsBtn;

    /**
     * Host activity, cast once in onCreateView. The click handlers, menu updates and network
     * callbacks all reach the host's views and windows through it.
     */
    private HomeActivity activity;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_frag_layout, container, false);
        // Binding has to come before the versionNoTv and imageSound calls below, which would
        // otherwise act on null fields.
        unbinder = ButterKnife.bind(this, view);
        // Cast before changeStatusBarColor, which reads activity. A host of any other type fails
        // here with a ClassCastException.
        activity = (HomeActivity) getActivity();
        changeStatusBarColor();
        versionNoTv.setText(BuildConfig.VERSION_NAME);
        setSoundImage();
        return view;
    }

    private void changeStatusBarColor() {
        // setStatusBarColor is available only from API 21, so older devices keep their existing
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resource id 0 clears whatever background the host is showing, so this screen uses the
        // plain menu color below.
        activity.bgImage.setImageResource(0);
        activity.bottomMenuLayout.setBackgroundColor(getResources().getColor(R.color.white_txt_color));
        setImagesOnBottomMenu();
    }

    /**
     * Of the four dots, only the settings dot is shown, marking this tab as current in the host's
     * bottom menu.
     */
    private void setImagesOnBottomMenu() {
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_selected_ranking);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard_selected_ranking);
        activity.mentorImg.setImageResource(R.drawable.ic_icn_mentor_selected_ranking);
        activity.settingsImg.setImageResource(R.drawable.ic_icn_settings);
        activity.dotHome.setVisibility(View.GONE);
        activity.dotDashboard.setVisibility(View.GONE);
        activity.dotMentor.setVisibility(View.GONE);
        activity.dotSettings.setVisibility(View.VISIBLE);
    }

    // the sound setting is kept per user
    private String soundKey() {
        // The stored user id is appended to the fixed prefix. For example, User_ID "42" gives
        // "isSoundOn42", so each user's sound choice is stored separately.
        return "isSoundOn" + SharePref.getSharePrefStringValue("User_ID");
    }

    private void setSoundImage() {
        // The checkbox image mirrors the stored flag. It is refreshed both on view creation and
        // after every toggle.
        if (SharePref.getSharePrefBooleanValue(soundKey())) {
            imageSound.setImageResource(R.drawable.ic_check_select);
        } else {
            imageSound.setImageResource(R.drawable.ic_check_unselect);
        }
    }

    /**
     * The switch below has one case for each of these twelve ids. An id added here without a case
     * is bound, but a click on it does nothing.
     */
    @OnClick({R.id.backBtn, R.id.subscriptionBtn, R.id.restorePurchaseBtn, R.id.changeNickNameBtn, R.id.changeAvatarBtn, R.id.changePasswordBtn, R.id.soundBtn, R.id.howToPlayBtn, R.id.emailBtn, R.id.logOutBtn, R.id.privacyPolicyBtn, R.id.unitSettingsBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Back does not pop a stack: it asks the host to load a fresh HomeFragment.
                activity.loadFragment(new HomeFragment());
                break;
            case R.id.subscriptionBtn:
                startActivity(new Intent(activity, SubscriptionActivity.class));
                break;
            case R.id.restorePurchaseBtn:
                restorePurchase();
                break;
            case R.id.changeNickNameBtn:
                new ChangeUserNameDialog(activity).show();
                break;
            case R.id.changeAvatarBtn:
                new ChangeAvatarDialog(activity).show();
                break;
            case R.id.changePasswordBtn:
                startActivity(new Intent(activity, ChangePasswordActivity.class));
                break;
            case R.id.unitSettingsBtn:
                startActivity(new Intent(activity, UnitSettingsActivity.class));
                break;
            case R.id.soundBtn:
                // Reads the flag, writes its negation, then redraws. For example, a stored true
                // becomes false and the checkbox shows ic_check_unselect.
                SharePref.savesharePrefBooleanValue(soundKey(), !SharePref.getSharePrefBooleanValue(soundKey()));
                setSoundImage();
                break;
            case R.id.howToPlayBtn:
                startActivity(new Intent(activity, HowToPlayActivity.class));
                break;
            case R.id.privacyPolicyBtn:
                openOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.Privacy_Policy_URL)));
                break;
            case R.id.emailBtn:
                // A mailto: URI with no address, sent with ACTION_SENDTO, matches only apps that
                // handle mail and leaves the recipient empty.
                openOutside(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                break;
            case R.id.logOutBtn:
                // Logout runs only through the dialog's confirm listener. The dialog is dismissed
                // before the request starts, so it does not sit over the progress dialog.
                AppController.popUpDialogWithCancelBtn(activity, getString(R.string.msg_logout_user), dialog -> {
                    dialog.dismiss();
                    hitLogoutApi();
                });
                break;
        }
    }

    // a device without a browser or mail app has nothing to open
    private void openOutside(Intent intent) {
        // Starting the intent throws when no app can handle it. The exception is caught here so
        // the tap does nothing, rather than crashing the fragment.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // same restore as SubscriptionActivity's restore button
    private void restorePurchase() {
        // Asks RevenueCat to restore the store account's purchases, then checks the returned
        // purchaser info for the Premium entitlement.
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                try {
                    // Only an active Premium entitlement shows the toast and sets IsPremium. An
                    // inactive one leaves IsPremium unchanged, and any exception from the lookup
                    // is caught and printed.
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

    private void hitLogoutApi() {
        // Connectivity is checked before the progress dialog starts, so an offline tap shows only
        // the network error.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        // Both callbacks call DialogStop, so the dialog is closed on every response and on every
        // failure.
        AppController.DialogStart(activity, "", false);
        // The request body is an empty JSON object. Its string form is what the signature is
        // computed over, and that is sent with the auth token and the current GMT timestamp.
        JsonObject jsonObject = new JsonObject();
        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
        String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> callService = apiService.logout(jsonObject, authToken, String.valueOf(tsLong), signature);
        callService.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 means the session is no longer valid. Pressing OK logs the user out
                // locally, just as a successful logout would.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The Gson body is parsed again with org.json so the code can use
                            // getBoolean and getString. A missing "status" or "message" key throws
                            // and ends in the server error dialog.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                // Local logout happens only when the server reports status true.
                                // Otherwise the server's own message is shown and the user stays
                                // logged in.
                                AppController.getInstance().logoutUser();
                            } else {
                                AppController.popUpDialog(activity, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    // Any status other than 200 or 401 gets the generic server error.
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the progress dialog is closed, the trace is printed and
                // no message is shown.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }
}
