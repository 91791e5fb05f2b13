/*
 * Runs the sign-in screen: it applies the saved language before the layout is inflated, slides the
 * form up, checks the email and password, and sends a signed login request whose result either
 * shows the server's message or stores the login and moves on. The saved "SelectedLanguage" value
 * drives the locale, the language picker's tick marks and the label, so a language choice saves it
 * and recreates the activity to rebuild everything in the new locale. The text watchers and focus
 * listeners share the two progress bars: typing sets their length-based progress, and losing focus
 * resets it.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.sytelio.dialog.DailyCoinsDialog;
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

/**
 * Every view field below is assigned by ButterKnife.bind in onCreate and cleared again by the
 * binding's unbind, so none of them can be used before bind runs.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.languageBtn)
    TextView languageBtn;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.seperator)
    View seperator;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.emailEdt)
    EditText emailEdt;
    @BindView(R.id.progressEmail)
    ProgressBar progressEmail;
    @BindView(R.id.passwordEdt)
    EditText passwordEdt;
    @BindView(R.id.progressPassword)
    ProgressBar progressPassword;
    @BindView(R.id.createAccBtn)
    TextView createAccBtn;
    @BindView(R.id.forgotPassBtn)
    TextView forgotPassBtn;
    @BindView(R.id.signInBtn)
    TextView signInBtn;
    @BindView(R.id.dialogLinear)
    LinearLayout dialogLinear;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order for these reasons: the locale must be set before
        // setContentView so the layout inflates with the chosen language's strings, and
        // ButterKnife.bind must come before every helper below because each of them reads the
        // bound views.
        super.onCreate(savedInstanceState);
       setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registers this screen as the app-wide current activity on the shared AppController
        // instance.
        AppController.getInstance().activity=this;
        setDialogAnimation();
        AppController.setUpKeyboardListener(this,rootRel);
        changeEdtIconColor();
        setEditTextProgress();
        setData();
    }

    //show the selected language
    private void setData() {
        // The label shows the stored text itself; the tick goes on English only for an exact
        // case-insensitive match, and any other stored value ticks the Turkish row.
        String selectedLanguage =  SharePref.getSharePrefStringValue("SelectedLanguage");
        languageBtn.setText(""+selectedLanguage);
        if (selectedLanguage.equalsIgnoreCase("English")){
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_check_language,0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_check_language,0);
        }
    }

    //set app language
    private void setAppLanguage(String language) {
        // Only the English and Turkish labels change anything; any other value leaves the current
        // locale as it is, so the screen keeps its previous language.
        if (language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Overwrites the base context's resource configuration with one holding only the new
            // locale, so later string and layout lookups resolve against that language.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

    }


    //set bottom to up dialog animation
    private void setDialogAnimation() {
        // Plays the bottom-to-top slide animation on the form container once, on each creation,
        // including after recreate().
        Animation slide_up = AnimationUtils.loadAnimation(this,
                R.anim.dialog_bottom_up);
        dialogLinear.startAnimation(slide_up);
    }

    @OnClick({R.id.closeBtn, R.id.languageBtn, R.id.englishBtn, R.id.turkishBtn, R.id.createAccBtn, R.id.forgotPassBtn, R.id.signInBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                // finishAffinity closes this activity and every activity below it in the same
                // task, so back from the welcome screen does not return here.
                startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
                finishAffinity();
                break;
            case R.id.languageBtn:
                // The language button toggles the picker: a second tap hides it again.
                if (languageDialog.getVisibility()==View.VISIBLE){
                    languageDialog.setVisibility(View.GONE);
                }else {
                    languageDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.englishBtn:
                //save 'english' as the selected language in SharePref
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_check_language,0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                languageBtn.setText(getString(R.string.english));
                // The value is saved before recreate() so the new onCreate reads it and applies
                // the same locale and tick marks.
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                recreate();
                break;
            case R.id.turkishBtn:
                //save 'turkish' as the selected language in SharePref
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_check_language,0);
                languageBtn.setText(getString(R.string.turkish));
                SharePref.savesharePrefStringValue("SelectedLanguage","T\u00fcrk\u00e7e");
                setAppLanguage("T\u00fcrk\u00e7e");
                languageDialog.setVisibility(View.GONE);
                recreate();
                break;
            case R.id.createAccBtn:
                // finish() removes the login screen when going to registration, while the
                // forgot-password screen below keeps it on the back stack.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.forgotPassBtn:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.signInBtn:
                //Hit login api
                if (validateData()){
                    hitLoginApi();
                }
                break;
        }
    }

    //validate login inputs
    private boolean validateData() {
        // Checks run in order and stop at the first failure, so only one dialog appears: empty
        // email, then email format, then empty password. The emptiness checks trim whitespace, but
        // the format check and the request use the untrimmed text.
        if (TextUtils.isEmpty(emailEdt.getText().toString().trim())) {
            AppController.popUpDialog(LoginActivity.this, getString(R.string.msg_please_enter_your_email));
            return false;
        } else if (!AppController.isEmailValid(emailEdt.getText().toString())) {
            AppController.popUpDialog(LoginActivity.this, getString(R.string.msg_Please_enter_valid_email));
            return false;
        } else if (TextUtils.isEmpty(passwordEdt.getText().toString().trim())) {
            AppController.popUpDialog(LoginActivity.this, getString(R.string.msg_please_enter_the_password));
            return false;
        }
        return true;
    }

    //hit login api
    public void hitLoginApi() {
        // With no connection no request is made and only the network error dialog appears; the
        // progress dialog is started only on the connected path, so each branch stops what it
        // started.
        if (AppController.cd.isConnectingToInternet()) {
            AppController.DialogStart(LoginActivity.this, "", false);
            JsonObject jsonObject = new JsonObject();
            // Only the value returned by SecurityManager goes into the request body; the typed
            // password is never added to it.
            String encriptPass=SecurityManager.getInstance().encriptPassword(passwordEdt.getText().toString());
            jsonObject.addProperty("email", emailEdt.getText().toString());
            jsonObject.addProperty("password", encriptPass);
            // log the request without the password
            JsonObject logObject = new JsonObject();
            logObject.addProperty("email", emailEdt.getText().toString());
            AppController.PrintLogError("JsonObject", logObject.toString());
            // The signature is computed over the exact JSON body text, and the timestamp is sent
            // next to it, so the body must not change after this line or it would no longer match
            // the signature.
            Long tsLong=SecurityManager.getInstance().getcurrentgmttimestamp();
            String signature=SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = api.login(jsonObject,String.valueOf(tsLong),signature);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The progress dialog is dismissed first on every response path, so an error
                    // popup never shows beneath the spinner.
                    AppController.DialogStop();
                    // Success requires HTTP 200, a non-null body and a true "status" field; any
                    // other code or a missing body shows the generic server error instead of a
                    // server message.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                String responseStr=response.body().toString();
                                JSONObject jsonObject1=new JSONObject(responseStr);
                                AppController.PrintLogError("Response",jsonObject1.toString());
                                if (jsonObject1.getBoolean("status")){
                                    // The login is stored before navigating, and the Firebase
                                    // token request uses the returned user id, so a response
                                    // without data throws here and ends in the catch block.
                                    LoginModel model=new GsonBuilder().create().fromJson(response.body().toString(), LoginModel.class);
                                    AppController.getInstance().saveLoginDataToSharePref(response.body().toString(),model);
                                    AppController.getInstance().hitCreateCustomFirebaseTokenApi(model.getData().getUser_id());
                                    // When the reward message is flagged, navigation waits until
                                    // the daily coins dialog is dismissed; otherwise it happens at
                                    // once.
                                    if (model.getData().getDaily_reward_info().isIs_show_daily_coin_message()){
                                        LoginModel.DataBean.DailyRewardInfoBean rewardInfo = model.getData().getDaily_reward_info();

                                        DailyCoinsDialog dailyCoinsDialog = new DailyCoinsDialog(LoginActivity.this, rewardInfo);
                                        dailyCoinsDialog.show();
                                        dailyCoinsDialog.setOnDismissListener(v -> AppController.getInstance().sendToNextActivity(LoginActivity.this,model));
                                    }else {
                                        AppController.getInstance().sendToNextActivity(LoginActivity.this,model);
                                    }
                                }else {
                                    AppController.popUpDialog(LoginActivity.this,jsonObject1.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.popUpDialog(LoginActivity.this, getString(R.string.err_server));
                            }
                        } else {
                            AppController.popUpDialog(LoginActivity.this, getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(LoginActivity.this, getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure (no reply, timeout, conversion error) also stops the
                    // spinner before the network error dialog.
                    AppController.DialogStop();
                    t.printStackTrace();
                    AppController.popUpDialog(LoginActivity.this, getString(R.string.network_error));
                }
            });
        } else {
            AppController.popUpDialog(this, getString(R.string.network_error));
        }
    }


    //handle edit text
    private void setEditTextProgress() {
        // Each bar's maximum is derived from its field's width, so progress counts characters up
        // to that limit; ProgressBar clamps longer input at the maximum, showing a full bar.
        progressEmail.setMax(getMeasuredWidthOfEditText(emailEdt));
        progressPassword.setMax(getMeasuredWidthOfEditText(passwordEdt));

        emailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bar colour is re-chosen on every change: green while the whole text is a
                // valid email, red otherwise, including when empty.
                if (AppController.isEmailValid(s.toString())){
                    progressEmail.setProgressDrawable(getResources().getDrawable(R.drawable.progress_green_drawable));
                }else {
                    progressEmail.setProgressDrawable(getResources().getDrawable(R.drawable.progress_red_drawable));
                }

                progressEmail.setProgress(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password bar has no colour rule; it reflects only the length typed.
                progressPassword.setProgress(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private int getMeasuredWidthOfEditText(EditText edt) {
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the field's own preferred width
        // rather than its laid-out one. For example, a measured width of 320 gives (320 − 20) / 3
        // = 100, so 100 characters fill the bar.
        edt.measure(0, 0);
        int width = edt.getMeasuredWidth();
        return (width - 20) / 3;
    }

    private void changeEdtIconColor() {
        // Focus swaps the field's icon and shows or hides the length bar: on focus the bar resumes
        // at the current text length, and on leaving it drops to 0 until the field is focused
        // again.
        emailEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_email, 0);
                progressEmail.setProgress(emailEdt.getText().length());
            } else {
                emailEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_email_unselect, 0);
                progressEmail.setProgress(0);
            }
        });

        // Works the same way as the email listener, with the password icons and bar.
        passwordEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                passwordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressPassword.setProgress(passwordEdt.getText().length());
            } else {
                passwordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressPassword.setProgress(0);
            }
        });
    }

}
