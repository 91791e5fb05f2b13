/*
 * Shows the first screen of the app: a language picker, links to sign-in and registration, and a
 * guest entry that registers an anonymous user with the server. onCreate applies the saved
 * language before inflating the layout, binds the views, seeds English on a first run and then
 * marks the check on the picker row that matches the stored language. Choosing a language stores
 * it under "SelectedLanguage" through SharePref and recreates the activity, so onCreate reloads
 * resources in the new locale. The guest path sends a timestamped, signed request and, on success,
 * stores the returned login data and opens the home screen as a fresh task.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields, and each is null until then, so no method
     * that touches them may run before the bind.
     */
    @BindView(R.id.languageBtn)
    TextView languageBtn;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.signInBtn)
    TextView signInBtn;
    @BindView(R.id.registerBtn)
    TextView registerBtn;
    @BindView(R.id.continueAsGuestBtn)
    TextView continueAsGuestBtn;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.seperator)
    View seperator;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;

    /**
     * Handle to the "com.sytelio" preferences file, set by checkForComingFirstTimeInApp and null
     * before that call.
     */
    SharedPreferences prefs = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Lets the window draw beyond the screen insets, so the layout can extend under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,

                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Runs before setContentView so the inflated layout picks up strings for the stored
        // locale; on a first run this read happens before checkForComingFirstTimeInApp stores
        // English.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_welcome);
        AppController.getInstance().activity = this;
        // Binding must come before the two calls below, because both write to the bound views.
        ButterKnife.bind(this);
        checkForComingFirstTimeInApp();
        setData();
    }

    /**
     * Uses its own preferences file, "com.sytelio", separate from SharePref. A missing "firstrun"
     * key reads as true, so a fresh install or cleared data counts as a first run. commit() writes
     * synchronously, so the flag is stored before setData runs.
     */
    private void checkForComingFirstTimeInApp() {

        prefs = getSharedPreferences("com.sytelio", MODE_PRIVATE);
        if (prefs.getBoolean("firstrun", true)) {
            // First run: default to English, then mark 'firstrun' as done
            SharePref.savesharePrefStringValue("SelectedLanguage", "English");
            languageBtn.setText(getString(R.string.english));
            prefs.edit().putBoolean("firstrun", false).commit();
        }

    }

    /**
     * Shows the stored language on the picker button and puts the check drawable on the matching
     * row. Any value other than English, compared ignoring case, checks the Turkish row; for
     * example "Türkçe" leaves englishBtn with no drawable.
     */
    private void setData() {


        String lang = SharePref.getSharePrefStringValue("SelectedLanguage");

        languageBtn.setText("" + lang);

        if (lang.equalsIgnoreCase("English")) {
            // The arguments are left, top, right and bottom resource ids, with 0 meaning none, so
            // the check icon sits at the right end of the row.
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);

            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,  0, 0, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);

        }
    }


    /**
     * Sets the JVM default locale and the base context's resource configuration to "en" or "tr"; a
     * value that matches neither name, ignoring case, leaves both unchanged. It only affects
     * resources loaded afterwards, which is why callers either run it before setContentView or
     * follow it with recreate().
     */
    private void setAppLanguage(String selectedLanguage) {


        if (selectedLanguage.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        } else if (selectedLanguage.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }

    }

    /**
     * Each case handles one of the six views that the binding class wires to this method.
     */
    @OnClick({R.id.languageBtn, R.id.signInBtn, R.id.registerBtn, R.id.continueAsGuestBtn, R.id.englishBtn, R.id.turkishBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.languageBtn:
                // The language button toggles the picker panel between shown and gone.
                if (languageDialog.getVisibility() == View.VISIBLE) {
                    languageDialog.setVisibility(View.GONE);
                } else {
                    languageDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.signInBtn:
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                break;
            case R.id.registerBtn:
                startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class));
                break;
            case R.id.continueAsGuestBtn:
                hitGuestUserApi();
                break;
            case R.id.englishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                languageBtn.setText(getString(R.string.english));
                // The choice is stored before recreate() so that the new instance's onCreate reads
                // it and applies the locale again; setData on that pass redoes the drawable and
                // text updates made here.
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                recreate();
                break;
            case R.id.turkishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                languageBtn.setText(getString(R.string.turkish));
                // Works like the English branch, storing the exact name "Türkçe" that
                // setAppLanguage compares against.
                SharePref.savesharePrefStringValue("SelectedLanguage", "Türkçe");
                setAppLanguage("Türkçe");
                languageDialog.setVisibility(View.GONE);
                recreate();
                break;
        }
    }

    /**
     * Registers a guest account. Without connectivity it only shows the network error; otherwise
     * it shows a blocking progress dialog, sends the request and handles the outcome in a callback
     * on the main thread.
     */
    public void hitGuestUserApi() {


        if (AppController.cd.isConnectingToInternet()) {


            AppController.DialogStart(WelcomeActivity.this, "", false);

            // The body is an empty Gson object, so the signature is computed over its string form
            // "{}" and only the timestamp and the signature go to the server.
            JsonObject jsonObject = new JsonObject();


            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            String requestSignature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            AppController.PrintLogError("JsonObject", jsonObject.toString());

            // enqueue runs the call asynchronously, and the dialog opened above stays up until one
            // of the two callbacks closes it.
            Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).guestRegister(String.valueOf(tsLong), requestSignature);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // The dialog is closed first so that every branch below, including the popups,
                    // runs without it.
                    AppController.DialogStop();

                    // A 401 shows the session-expired message, and acknowledging it logs the user
                    // out through AppController.
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(WelcomeActivity.this, getString(R.string.msg_session_expired_), dialog ->
                                AppController.getInstance().logoutUser());
                    } else if (response.code() == 200){
                        if (response.body() != null) {
                            try {
                                // org.json is used only to read "status" and "message"; a missing
                                // "status" key throws JSONException and ends in the generic
                                // server-error popup below.
                                JSONObject jsonObject1 = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonObject1.toString());

                                if (jsonObject1.getBoolean("status")) {


                                    // On success Gson maps the same body to LoginModel, which is
                                    // saved both as the raw body and as the model, and its user id
                                    // is used to request a Firebase token.
                                    LoginModel loginModel = new GsonBuilder().create().fromJson(response.body().toString(), LoginModel.class);
                                    AppController.getInstance().saveLoginDataToSharePref(response.body().toString(), loginModel);
                                    AppController.getInstance().hitCreateCustomFirebaseTokenApi(loginModel.getData().getUser_id());
                                    // NEW_TASK with CLEAR_TASK removes this activity and
                                    // everything under it from the back stack, so Back from the
                                    // home screen does not return here.
                                    startActivity(new Intent(WelcomeActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));


                                } else {
                                    AppController.popUpDialog(WelcomeActivity.this, jsonObject1.getString("message"));

                                }
                            } catch (Exception e) {
                                // Any exception while parsing or saving, such as a null data
                                // object, ends in the generic server error.
                                e.printStackTrace();
                                AppController.popUpDialog(WelcomeActivity.this, getString(R.string.err_server));

                            }
                        } else {
                            AppController.popUpDialog(WelcomeActivity.this, getString(R.string.err_server));


                        }


                    } else {
                        // Status codes other than 200 and 401 get the same generic server error.
                        AppController.popUpDialog(WelcomeActivity.this, getString(R.string.err_server));
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure closes the dialog, prints the stack trace and says so.
                    AppController.DialogStop();
                    t.printStackTrace();
                    AppController.popUpDialog(WelcomeActivity.this, getString(R.string.network_error));

                }
            });

        } else {
            AppController.popUpDialog(WelcomeActivity.this, getString(R.string.network_error));
        }
    }


}
