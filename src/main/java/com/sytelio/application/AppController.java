/*
 * Holds the process-wide state of the app: a static instance set in onCreate, static flags, and
 * the screen currently in front in the activity field. Asynchronous work such as server calls,
 * store callbacks and ad callbacks shows its popups on that front screen through the dialog
 * helpers, which pass through canShowOn. The session path runs hitValidateOauthApi, then
 * saveLoginDataToSharePref and hitCreateCustomFirebaseTokenApi, and optionally sendToNextActivity.
 * A 401 from the validation, language or coin call ends in logoutUser after OK. onCreate also
 * counts started activities, configures the purchases library and fetches the offered packages.
 */
package com.sytelio.application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.MultiplayerModeActivity;
import com.sytelio.activities.OneVsOneModeActivity;
import com.sytelio.activities.PartyModeActivity;
import com.sytelio.activities.RoomWaitingActivity;
import com.sytelio.activities.WelcomeActivity;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.ConnectionDetector;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: process-wide state, the shared dialogs and helpers, the session (login data,
 * validation, logout), ads, in-app packages and sounds.
 */
public class AppController extends Application {

    private static final String REVENUECAT_API_KEY = "sytelio_revenuecat_key";
    private static final String INTERSTITIAL_AD_UNIT_ID = "sytelio_interstitial";
    private static final String REWARDED_AD_UNIT_ID = "sytelio_rewarded";

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static AppController instance;
    /**
     * The single progress dialog: DialogStart replaces it and DialogStop clears it.
     */
    private static Dialog progressDialog;

    /**
     * Created in onCreate; the server-call methods check it before sending anything.
     */
    public static ConnectionDetector cd;
    /**
     * Whether a foreground FCM message is also shown in the tray.
     */
    public static boolean showNotificationOnTray;
    /**
     * True while an activity of the app is started.
     */
    public static boolean isActive;
    /**
     * Set by the gameplay screens while a quiz runs.
     */
    public static boolean isGameRunning;

    /**
     * The screen in front; every screen sets it in onCreate.
     */
    public Activity activity;
    /**
     * Starts empty and is replaced by the current offering's packages once they arrive. It stays
     * empty when there is no current offering or the fetch fails.
     */
    public List<Package> availableInAppPackages = new ArrayList<>();
    /**
     * Null until setUpInterstitialAd runs; public, so a screen can put its own listener on it.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * user_id -> is_friend for the members of the current room, read by the result screens.
     */
    public Map<String, Boolean> roomUserMap = new HashMap<>();

    /**
     * Replaced by a new object on each setUpRewardAds call, with the next ad loaded into it.
     */
    private RewardedAd rewardedAd;
    /**
     * Held so a new button sound can release the one still playing.
     */
    private MediaPlayer largeBtnPlayer;
    /**
     * Counts activities between onStart and onStop; isActive is derived from it.
     */
    private int startedActivities;

    /**
     * OK listener of the popups. It extends OnDismissListener (doing nothing on dismiss) only so
     * that an implicitly typed lambda picks this overload of popUpDialogWithOKListner.
     */
    public interface DialogListner extends DialogInterface.OnDismissListener {
        /**
         * Receives the dialog after OK has already dismissed it.
         */
        void onClick(Dialog dialog);

        @Override
        default void onDismiss(DialogInterface dialog) {
        }
    }

    /**
     * Adapted into a DialogListner by a method reference in popUpDialogWithOKListner.
     */
    public static abstract class AlertOKListener {
        public abstract void onAlertSuccessResponse(Dialog dialog);
    }

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything started below can already call getInstance.
        instance = this;
        cd = new ConnectionDetector(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                startedActivities++;
                isActive = true;
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                startedActivities--;
                // isActive turns false only when the count reaches 0: stopping one of two started
                // screens leaves it true.
                isActive = startedActivities > 0;
                // The user left the waiting room for another app or screen: RoomWaitingActivity drops the wait.
                if (a instanceof RoomWaitingActivity && !a.isFinishing() && !a.isChangingConfigurations()) {
                    // Finishing screens and configuration changes also stop an activity, so the
                    // condition above excludes them.
                    LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("userChangedTheScreen"));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        // The purchases library has to be configured before getSharedInstance is used, here and in
        // checkIfUserIsPremiumForThisDevice.
        Purchases.configure(this, REVENUECAT_API_KEY);
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(Offerings offerings) {
                if (offerings.getCurrent() != null) {
                    availableInAppPackages = offerings.getCurrent().getAvailablePackages();
                }
            }

            @Override
            public void onError(PurchasesError error) {
                PrintLogError("Offerings", "" + error);
            }
        });
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Shows the one progress dialog (replacing any shown one), with the message under the
     * spinner when there is one.
     */
    public static void DialogStart(Context context, String message, boolean cancelable) {
        // Dismissing any current dialog first keeps at most one progress dialog open.
        DialogStop();
        // A null context or a finishing activity gets no dialog, while the old one has already
        // been dismissed.
        if (!canShowOn(context)) {
            return;
        }
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 24 dp in pixels: at a density of 2.0 the padding is 48 px on each side.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            if (message != null && !message.isEmpty()) {
                TextView textView = new TextView(context);
                textView.setText(message);
                layout.addView(textView);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.show();
            // Stored only after show succeeded; if building or showing throws, progressDialog
            // stays null.
            progressDialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DialogStop() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so a dead dialog is not dismissed again.
            progressDialog = null;
        }
    }

    public static void popUpDialog(Context context, String message) {
        if (canShowOn(context)) {
            AlertDialog dialog = buildDialog(context, message, false, null);
            // buildDialog makes the dialog non-cancelable; this plain message turns that back on,
            // so Back closes it.
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public static void popUpDialogWithOKListner(Context context, String message, DialogListner listener) {
        if (canShowOn(context)) {
            buildDialog(context, message, false, listener).show();
        }
    }

    public static void popUpDialogWithOKListner(Context context, String message, AlertOKListener listener) {
        if (canShowOn(context)) {
            // An abstract class can't be a lambda target, so its method is adapted into a
            // DialogListner here.
            buildDialog(context, message, false, listener::onAlertSuccessResponse).show();
        }
    }

    /**
     * The listener runs when the popup closes (it closes on OK only).
     */
    public static void popUpDialogWithOKListner(Context context, String message, DialogInterface.OnDismissListener listener) {
        if (canShowOn(context)) {
            // No OK listener is passed; OK still dismisses, and the dismissal runs the given
            // listener.
            AlertDialog dialog = buildDialog(context, message, false, null);
            dialog.setOnDismissListener(listener);
            dialog.show();
        }
    }

    public static void popUpDialogWithCancelBtn(Context context, String message, DialogListner listener) {
        if (canShowOn(context)) {
            buildDialog(context, message, true, listener).show();
        }
    }

    /**
     * "Not enough coins": OK runs the listener (the callers open the shop), Cancel closes.
     */
    public static void buyMoreCoinsDialog(Context context, String message, DialogListner listener) {
        popUpDialogWithCancelBtn(context, message, listener);
    }

    /**
     * "Leave the game?": OK runs the listener, Cancel closes.
     */
    public static void gameExitDialog(Context context, String message, DialogListner listener) {
        popUpDialogWithCancelBtn(context, message, listener);
    }

    /**
     * A message with OK (closes the popup, then runs okListener if any) and optionally Cancel.
     * Not closed by Back or an outside tap.
     */
    private static AlertDialog buildDialog(Context context, String message, boolean withCancel, DialogListner okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false);
        if (withCancel) {
            // A null Cancel listener just closes the dialog.
            builder.setNegativeButton(R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        // The positive button is set on the built dialog, not on the builder, so the click lambda
        // can refer to the dialog and pass it to the listener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (d, which) -> {
            dialog.dismiss();
            if (okListener != null) {
                okListener.onClick(dialog);
            }
        });
        return dialog;
    }

    /**
     * A window can't be shown for a finishing activity (answers may arrive after it closed).
     */
    private static boolean canShowOn(Context context) {
        // A non-activity context, such as the Application, always passes; only null or a finishing
        // activity is refused.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    // ---------------------------------------------------------------- small helpers

    public static void PrintLogError(String tag, String message) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // handing null to Log.
        Log.e(tag, "" + message);
    }

    public static boolean isEmailValid(String email) {
        // Null is not valid; otherwise Android's EMAIL_ADDRESS pattern must match the whole text.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A touch on the screen's background (outside the fields) hides the soft keyboard.
     */
    public static void setUpKeyboardListener(Activity activity, View root) {
        root.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false leaves the touch unconsumed, so the root view's own handling still
            // runs.
            return false;
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still identifies the window to
            // hide the keyboard from.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disables the view for a second against double taps.
     */
    public static void preventMultiClick(View view) {
        view.setEnabled(false);
        // Re-enabled 1000 ms later through the view's own message queue.
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /**
     * Re-formats a date text from inPattern to outPattern. The text is read with English names
     * (Date.toString() writes those); the result is in English when inEnglish, else in the
     * default locale. Throws IllegalArgumentException when the text doesn't fit inPattern.
     */
    public static String getDateTimeAsString(String inPattern, String outPattern, String value, boolean inEnglish) {
        try {
            // Parsing always uses English, so month and day names are recognised whatever the
            // device language.
            Date date = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(outPattern, inEnglish ? Locale.ENGLISH : Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // The checked ParseException is wrapped, so callers need no try block but get an
            // unchecked exception on bad input.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Converts a GMT date text to the device's time zone, both in the given pattern. Throws
     * IllegalArgumentException when the text doesn't fit the pattern.
     */
    public static String getLocalTime(String value, String pattern) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Only the parser is set to GMT; the formatter keeps the device's zone, which performs the
        // conversion. With pattern HH:mm, 10:00 on a device at GMT+3 gives 13:00.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(gmtFormat.parse(value));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Puts the chosen language ("English" or "T\u00fcrk\u00e7e") on the screen's resources, before
     * its layout is set; any other value leaves them as they are.
     */
    public static void setAppLanguage(Activity activity, String language) {
        Locale locale;
        // language must be non-null; the comparison ignores case.
        if (language.equalsIgnoreCase("English")) {
            locale = new Locale("en");
        } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
            locale = new Locale("tr");
        } else {
            return;
        }
        // Locale.setDefault also changes the process default used by locale-sensitive formatting,
        // such as getDateTimeAsString with inEnglish false.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        Context base = activity.getBaseContext();
        // A fresh Configuration carrying only the locale is applied to the activity's base
        // resources, which is why it has to run before setContentView inflates any text.
        base.getResources().updateConfiguration(config, base.getResources().getDisplayMetrics());
    }

    public void clearNotificationFromTray() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes every notification this app has posted.
            manager.cancelAll();
        }
    }

    /**
     * Text in the language the screens use (their resources carry the chosen locale).
     */
    private String text(int id) {
        // Falls back to the application's resources when no screen has registered yet.
        return activity != null ? activity.getString(id) : getString(id);
    }

    // ---------------------------------------------------------------- session

    /**
     * Stores the login/validate answer: the raw JSON under "Login" plus the values read elsewhere.
     */
    public void saveLoginDataToSharePref(String rawJson, LoginModel model) {
        // The raw JSON is kept so screens can rebuild a LoginModel with Gson later, as the 1 vs 1
        // result screen does on leaving.
        SharePref.savesharePrefStringValue("Login", rawJson);
        LoginModel.DataBean data = model.getData();
        // savePresent skips null or empty values, so a field absent from an answer keeps its
        // earlier value. For example, no room_quiz_info leaves the old RoomId in place.
        savePresent("User_ID", data.getUser_id());
        savePresent("AUTH_TOKEN", data.getOauth_token());
        savePresent("AUTH_KEY", data.getSecret_key());
        savePresent("UserCoins", data.getEarned_coin_balance());
        // Without premium info, both premium values keep what was stored before.
        if (data.getUser_is_premium_info() != null) {
            SharePref.savesharePrefBooleanValue("ServerPremiumUser", data.getUser_is_premium_info().isUser_is_premium());
            savePresent("ServerPremiumExpiry", data.getUser_is_premium_info().getUser_is_premium_expiry());
        }
        // The room the user is in, for the room screens that sendToNextActivity may open.
        LoginModel.DataBean.RoomQuizInfoBean room = data.getRoom_quiz_info();
        if (room != null) {
            savePresent("RoomId", room.getRunning_room_id());
            savePresent("IsRoomOwner", room.getIs_room_owner());
            savePresent("FirebaseListenUrl", room.getFirebase_listen_url());
            savePresent("RoomType", room.getRunning_room_type());
        }
    }

    private static void savePresent(String key, String value) {
        if (value != null && !value.isEmpty()) {
            SharePref.savesharePrefStringValue(key, value);
        }
    }

    /**
     * Where to go after sign-in: back into a room that is still being set up (CREATED), by its
     * type, else Home. Either way the task is cleared.
     */
    public void sendToNextActivity(Activity from, LoginModel model) {
        LoginModel.DataBean.RoomQuizInfoBean room = model.getData().getRoom_quiz_info();
        Intent intent;
        // Only a room in status CREATED, in any case, reopens a room screen; any other status, or
        // no room, goes to Home.
        if (room != null && "CREATED".equalsIgnoreCase(room.getRunning_room_status())) {
            Class<?> target;
            // Type O opens the 1 vs 1 screen and P the party screen; every other value, null
            // included, opens the multiplayer screen.
            if ("O".equalsIgnoreCase(room.getRunning_room_type())) {
                target = OneVsOneModeActivity.class;
            } else if ("P".equalsIgnoreCase(room.getRunning_room_type())) {
                target = PartyModeActivity.class;
            } else {
                target = MultiplayerModeActivity.class;
            }
            // comingFrom carries the caller's simple class name, such as SplashActivity.
            intent = new Intent(from, target).putExtra("comingFrom", from.getClass().getSimpleName());
        } else {
            intent = new Intent(from, HomeActivity.class);
        }
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from the new screen can't
        // return to the caller.
        from.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Forgets the session (settings such as language and sound stay) and opens the welcome screen.
     */
    public void logoutUser() {
        // Only these keys are cleared; others, such as SelectedLanguage or the per-user isSoundOn
        // values, remain after logout.
        String[] keys = {"Login", "User_ID", "AUTH_TOKEN", "AUTH_KEY", "user_auth", "UserCoins",
                "ServerPremiumExpiry", "RoomId", "IsRoomOwner", "FirebaseListenUrl", "RoomType"};
        for (String key : keys) {
            // Each listed key is written with null.
            SharePref.savesharePrefStringValue(key, null);
        }
        SharePref.savesharePrefBooleanValue("ServerPremiumUser", false);
        // The premium flags are set to false rather than removed.
        SharePref.savesharePrefBooleanValue("IsPremium", false);
        // Started from the Application context, which requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
        // removes every screen of the old session.
        startActivity(new Intent(this, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Checks the stored token and refreshes the stored login data (coins, premium, room). With
     * sendToNext, a valid session then goes on through sendToNextActivity (app start).
     */
    public void hitValidateOauthApi(boolean sendToNext) {
        // Offline, only the network popup appears and nothing is sent.
        if (!cd.isConnectingToInternet()) {
            popUpDialog(activity, text(R.string.network_error));
        } else {

            JsonObject jsonObject = new JsonObject();
            String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            // The same timestamp goes into the signed body as Tm and beside it as text, so both
            // copies agree.
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            jsonObject.addProperty("oauth_token", auth_token);
            jsonObject.addProperty("Tm", tsLong);
            // The signature covers the JSON text as built, so it is computed only after every
            // property has been added.
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> callService = apiService.validateOauth(jsonObject, auth_token, String.valueOf(tsLong), signature);
            callService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // A 401 means the token is no longer accepted; OK on the popup logs the user
                    // out.
                    if (response.code() == 401) {
                        popUpDialogWithOKListner(activity, text(R.string.msg_session_expired_), dialog -> logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // The body is read twice: as a JSONObject for status and message,
                                // and through Gson for the LoginModel saved below.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                PrintLogError("Response", jsonObject.toString());

                                if (jsonObject.getBoolean("status")) {
                                    LoginModel loginModel = new GsonBuilder().create().fromJson(response.body().toString(), LoginModel.class);
                                    // Saved before routing so the next screen reads the refreshed
                                    // user, token and room values.
                                    saveLoginDataToSharePref(response.body().toString(), loginModel);
                                    hitCreateCustomFirebaseTokenApi(loginModel.getData().getUser_id());
                                    if (sendToNext) {
                                        // Routes from whatever screen is in front when the answer
                                        // arrives.
                                        sendToNextActivity(activity, loginModel);
                                    }
                                } else {
                                    // A false status shows the server's own message and neither
                                    // saves nor routes.
                                    popUpDialog(activity, jsonObject.getString("message"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                popUpDialog(activity, text(R.string.err_server));
                            }
                        } else {
                            popUpDialog(activity, text(R.string.err_server));
                        }
                    } else {
                        popUpDialog(activity, text(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure only prints the stack trace; no popup is shown.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Asks the token server for a Firebase custom token for the user; the answer is only logged.
     */
    public void hitCreateCustomFirebaseTokenApi(String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
        // Signed over a body holding only user_id, and sent through the separate Firebase token
        // client.
        String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getFirebaseTokenClient().create(ApiInterface.class);
        Call<JsonObject> callService = apiService.firebaseCustomToken(jsonObject, authToken, String.valueOf(tsLong), signature);
        callService.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Neither the code nor the body is acted on beyond this log line.
                PrintLogError("FirebaseToken", response.code() + " " + response.body());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Tells the server the chosen app language ("en" for English, else "tr").
     */
    public void hitUpdateUserDeviceLanguageApi() {
        if (!cd.isConnectingToInternet()) {
            popUpDialog(activity, text(R.string.network_error));
        } else {

            JsonObject jsonObject = new JsonObject();
            // Any stored value other than English, including an empty one, is sent as tr.
            String locale = SharePref.getSharePrefStringValue("SelectedLanguage").equalsIgnoreCase("English") ? "en" : "tr";
            jsonObject.addProperty("user_device_locale", locale);
            String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
            PrintLogError("JsonObject", jsonObject.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> callService = apiService.updateUserDeviceLang(jsonObject, authToken, String.valueOf(tsLong), signature);
            callService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // As in hitValidateOauthApi, a 401 logs the user out after OK.
                    if (response.code() == 401) {
                        popUpDialogWithOKListner(activity, text(R.string.msg_session_expired_), dialog -> logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                PrintLogError("Response", jsonObject.toString());
                                // Success is silent; only a false status shows the server's
                                // message.
                                if (!jsonObject.getBoolean("status")) {
                                    popUpDialog(activity, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                popUpDialog(activity, text(R.string.err_server));
                            }
                        } else {
                            popUpDialog(activity, text(R.string.err_server));
                        }
                    } else {
                        popUpDialog(activity, text(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Stores in "IsPremium" the answer the store and the server give together: premium while this
     * device's store holds an active, unexpired "Premium" entitlement or the stored server answer
     * "ServerPremiumUser" is true; not premium once both have run out. A store error leaves it.
     */
    public void checkIfUserIsPremiumForThisDevice() {
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                // Looks up the active entitlement named Premium; when it is absent, the store
                // gives no premium.
                EntitlementInfo premium = purchaserInfo.getEntitlements().getActive().get("Premium");
                // before(now) being false means the expiry is now or later, so an entitlement that
                // expired a moment ago counts as not premium.
                boolean storePremium = premium != null && !premium.getExpirationDate().before(Calendar.getInstance().getTime());
                // ServerPremiumUser is read when the answer arrives, so a validation saved in the
                // meantime is taken into account.
                SharePref.savesharePrefBooleanValue("IsPremium", storePremium || SharePref.getSharePrefBooleanValue("ServerPremiumUser"));
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    // ---------------------------------------------------------------- ads

    /**
     * Loads an interstitial; after it was shown the next one is loaded (unless a screen has put
     * its own listener on it).
     */
    public void setUpInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next showInterstitialAd.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Loading is asynchronous; showInterstitialAd only logs until isLoaded turns true.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            PrintLogError("Ads", "interstitial not loaded");
        }
    }

    public void setUpRewardAds() {
        // A new RewardedAd object is made on each call, and the next ad is loaded into it.
        rewardedAd = new RewardedAd(this, REWARDED_AD_UNIT_ID);
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                PrintLogError("Ads", "rewarded ad loaded");
            }
        });
    }

    /**
     * Shows the rewarded ad; a watched ad earns coins. Loads the next one when it closes (or now,
     * when none is ready).
     */
    public void showRewardAd() {
        // The ad is shown over the front screen, so a registered activity is required as well as a
        // loaded ad.
        if (rewardedAd != null && rewardedAd.isLoaded() && activity != null) {
            rewardedAd.show(activity, new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The coins come from the server call, not from the reward item's amount.
                    hitGetCoinsByWatchAdApi();
                }

                @Override
                public void onRewardedAdClosed() {
                    setUpRewardAds();
                }
            });
        } else {
            // Nothing is shown now; a new ad is loaded for the next call.
            setUpRewardAds();
        }
    }

    private void hitGetCoinsByWatchAdApi() {
        if (!cd.isConnectingToInternet()) {
            popUpDialog(activity, text(R.string.network_error));
        } else {
            // The spinner is stopped in both onResponse and onFailure.
            DialogStart(activity, "", false);
            JsonObject jsonObject = new JsonObject();
            String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            // The request body is an empty JSON object, so the signature covers that object's
            // text.
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> callService = apiService.getCoinsByWatchAd(jsonObject, authToken, String.valueOf(tsLong), signature);
            callService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    DialogStop();
                    if (response.code() == 401) {
                        popUpDialogWithOKListner(activity, text(R.string.msg_session_expired_), dialog -> logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                PrintLogError("Response", jsonObject.toString());
                                // The server's message is shown whatever the status says; only a
                                // true status goes on to refresh.
                                popUpDialog(activity, jsonObject.getString("message"));
                                if (jsonObject.getBoolean("status")) {
                                    // refresh the stored coins
                                    hitValidateOauthApi(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                popUpDialog(activity, text(R.string.err_server));
                            }
                        } else {
                            popUpDialog(activity, text(R.string.err_server));
                        }
                    } else {
                        popUpDialog(activity, text(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    DialogStop();
                    t.printStackTrace();
                }
            });
        }
    }

    // ---------------------------------------------------------------- sounds

    /**
     * The sound setting of the signed-in user (off unless set).
     */
    private boolean isSoundOn() {
        // The key is per user: user id 42 reads isSoundOn42.
        return SharePref.getSharePrefBooleanValue("isSoundOn" + SharePref.getSharePrefStringValue("User_ID"));
    }

    public void largeBtnSoundPlay() {
        if (!isSoundOn()) {
            return;
        }
        // Releasing the previous player first makes a quick second tap restart the sound instead
        // of overlapping it.
        stopPlayinglargeBtnSound();
        try {
            largeBtnPlayer = MediaPlayer.create(this, R.raw.large_btn_sound);
            // MediaPlayer.create returns null when the resource can't be prepared; then nothing
            // plays.
            if (largeBtnPlayer != null) {
                largeBtnPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayinglargeBtnSound() {
        if (largeBtnPlayer != null) {
            // Released rather than stopped, so its native resources are freed; the next play
            // creates a new player.
            largeBtnPlayer.release();
            largeBtnPlayer = null;
        }
    }

    public void gameStartSoundPlay() {
        if (!isSoundOn()) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(this, R.raw.game_start_sound);
            if (player != null) {
                // Not kept in a field, so it releases itself when playback ends, and overlapping
                // start sounds each get their own player.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
