/*
 * Hosts the app's main screen. It applies the saved language before inflating the layout, puts a
 * Home fragment in the container, and swaps fragments there as the four bottom-menu buttons are
 * tapped. Each back-stack entry is named by its fragment's class, so loadFragment and
 * isFragmentInBackstack can find an earlier entry and pop back to it instead of stacking a
 * duplicate. On every create it also asks the server whether a newer build exists, and shows an
 * optional or a non-dismissable update dialog from the reply.
 */
package com.sytelio.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.fragments.DashboardFragment;
import com.sytelio.fragments.FriendsFragment;
import com.sytelio.fragments.HomeFragment;
import com.sytelio.fragments.SettingsFragment;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.homeBtn)
    RelativeLayout homeBtn;
    @BindView(R.id.dashboradBtn)
    RelativeLayout dashboradBtn;
    @BindView(R.id.mentorBtn)
    RelativeLayout mentorBtn;
    @BindView(R.id.settingsBtn)
    RelativeLayout settingsBtn;

    @BindView(R.id.bottomMenuLayout)
    public LinearLayout bottomMenuLayout;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.homeImg)
    public ImageView homeImg;

    @BindView(R.id.dashboradImg)
    public ImageView dashboradImg;

    @BindView(R.id.mentorImg)
    public ImageView mentorImg;

    @BindView(R.id.settingsImg)
    public ImageView settingsImg;

    @BindView(R.id.dotHome)
    public View dotHome;

    @BindView(R.id.dotDashboard)
    public View dotDashboard;

    @BindView(R.id.dotMentor)
    public View dotMentor;

    @BindView(R.id.dotSettings)
    public View dotSettings;

    @BindView(R.id.bgImage)
    public ImageView bgImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = SharePref.getSharePrefStringValue("SelectedLanguage");
        // This runs before setContentView so that the inflated layout resolves its strings in the
        // chosen locale. Switching after inflation would leave this screen's text in the old
        // language.
        setAppLanguage(language);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        AppController.getInstance().hitUpdateUserDeviceLanguageApi();
        // This first entry is named by its class, as loadFragment names its entries, so tapping
        // Home later pops back to this one.
        // A recreated screen (language switch) gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            addFragment(new HomeFragment());
        }

        hitForceUpdateApi();

        checkIfUserCameFirstTime();

    }

    /**
     * Uses its own preferences file, apart from SharePref, to remember whether the app has run
     * before. The flag defaults to true, so a missing key counts as a first run.
     */
    private void checkIfUserCameFirstTime() {
        SharedPreferences prefs = getSharedPreferences("com.firstTime", Context.MODE_PRIVATE);
        boolean firstRun = prefs.getBoolean("firstrun", true);
        if (firstRun) {
            // This is the user's first run
            SharePref.savesharePrefBooleanValue("isSoundOn" + SharePref.getSharePrefStringValue("User_ID"), true);
            prefs.edit().putBoolean("firstrun", false).commit();
        }

    }

    /**
     * Maps the stored display name to a locale, compared case-insensitively: "English" gives en
     * and "Türkçe" gives tr. Any other value leaves the configuration unchanged. Language must not
     * be null, since equalsIgnoreCase is called on it. Locale.setDefault also changes the JVM-wide
     * default locale.
     */
    public void setAppLanguage(String Language) {
        if (Language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else if (Language.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }


    /**
     * add() stacks the fragment on top of whatever is in the container. The back-stack entry is
     * named by the fragment's class name, so isFragmentInBackstack can match it.
     */
    public void addFragment(Fragment fragment) {

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * Either rewinds to an existing entry of the same class or replaces the container's content
     * with a new entry. Example: with entries Home, Dashboard, Settings, tapping Dashboard pops
     * Settings and leaves Home, Dashboard, and the new DashboardFragment passed in is discarded.
     * Tapping Friends instead adds a fourth entry.
     */
    public void loadFragment(Fragment fragment) {
        if (isFragmentInBackstack(getSupportFragmentManager(), fragment.getClass().getName())) {
            // Fragment is currently in backstack, pop to it
            getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getName(), 0);
        } else {
            // Fragment is NOT currently in backstack, push it
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment, fragment.getClass().toString());
            ft.addToBackStack(fragment.getClass().getName());
            ft.commit();
        }


    }

    /**
     * Scans the entries from the bottom up and returns true at the first whose name equals
     * fragmentTagName exactly. An empty back stack returns false.
     */
    public static boolean isFragmentInBackstack(final FragmentManager fragmentManager, final String fragmentTagName) {
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.homeBtn, R.id.dashboradBtn, R.id.mentorBtn, R.id.settingsBtn})
    public void onViewClicked(View view) {
        // All four menu buttons share this handler. The view ID picks the fragment class to show,
        // and any other ID does nothing.
        switch (view.getId()) {
            case R.id.homeBtn:
                loadFragment(new HomeFragment());
                break;
            case R.id.dashboradBtn:
                loadFragment(new DashboardFragment());
                break;
            case R.id.mentorBtn:
                loadFragment(new FriendsFragment());
                break;
            case R.id.settingsBtn:
                loadFragment(new SettingsFragment());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Fewer than two entries means only the first Home entry, or nothing, is left. Instead of
        // popping it and emptying the container, Back asks for confirmation and finishes the
        // activity on the positive action.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {

            AppController.popUpDialogWithCancelBtn(this, getString(R.string.msg_exit), dialog -> finish());
        } else {
            super.onBackPressed();
        }
    }

    // this function is used to check app update is available on server or not
    public void hitForceUpdateApi() {
        // When offline, no request is made and only a network error dialog is shown; the check is
        // not retried here.
        if (AppController.cd.isConnectingToInternet()) {
            JsonObject reqObjJson = new JsonObject();
            try {
                reqObjJson.addProperty("device_type", "ANDROID");
                reqObjJson.addProperty("app_version", getPackageManager().getPackageInfo(this.getPackageName(), 0)
                        .versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Long currnetTimestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
            // The signature is computed from the JSON text as it stands at this point, so the body
            // must not change after this line or it will no longer match the signature. The
            // timestamp is sent alongside as a string.
            String appSignatureString = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(reqObjJson.toString());
            ApiClient.getClient().create(ApiInterface.class).forceUpdate(reqObjJson,
                    String.valueOf(currnetTimestamp), appSignatureString).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any status other than 200 is dropped without a message, as are failures
                    // reported to onFailure.
                    if (response.code() == 200) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // A false status skips both dialogs. A key missing from data makes
                            // getString throw, which is caught below, so no dialog appears.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String mandatory = dataObject.getString("mandatory");
                                String updateRequired = dataObject.getString("update_required");
                                String updateMsg = dataObject.getString("update_message");
                                String fileUrl = dataObject.getString("app_url");

                                // update_required "1" with mandatory "0" shows the cancellable
                                // dialog, and mandatory "1" is handled by the forced check below.
                                // The two conditions exclude each other, so at most one dialog
                                // appears, and any update_required other than "1" shows none.
                                if (updateRequired.equalsIgnoreCase("1") && mandatory.equalsIgnoreCase("0")) {
                                    updateApp(updateMsg, HomeActivity.this, fileUrl);
                                } else {
                                    jsonObject.optString("message");
                                }

                                if (mandatory.equalsIgnoreCase("1") && updateRequired.equalsIgnoreCase("1")) {
                                    updateAppForcefully(updateMsg, HomeActivity.this, fileUrl);
                                } else {
                                    jsonObject.optString("message");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            AppController.popUpDialog(HomeActivity.this, getString(R.string.network_error));
        }
    }

    // this function is used to show alert dialogue to update app
    public void updateApp(String message, Context mContext, String url) {
        new AlertDialog.Builder(mContext, R.style.ForceUpdateDialogTheme)
                .setTitle(mContext.getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialogInterface, which) -> {
                    Intent playstore = new Intent(Intent.ACTION_VIEW);
                    playstore.setData(Uri.parse(url));
                    startActivity(playstore);
                })
                .setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss())
                .show();
    }

    // this function is used to show alert dialogue to update app forcefully
    public void updateAppForcefully(String message, Context mContext, String url) {
        new AlertDialog.Builder(mContext, R.style.ForceUpdateDialogTheme)
                .setTitle(mContext.getString(R.string.app_name))
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", (dialogInterface, which) -> {
                    Intent playstore = new Intent(Intent.ACTION_VIEW);
                    playstore.setData(Uri.parse(url));
                    startActivity(playstore);
                }).show();
    }
}
