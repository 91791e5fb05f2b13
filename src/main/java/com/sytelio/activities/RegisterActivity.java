/*
 * Shows a registration form for email, username, password and a confirm field, checks them
 * locally, and sends them to the register endpoint. On success it opens LoginActivity as a fresh
 * task. onCreate applies the locale stored under "SelectedLanguage" before the layout is inflated.
 * Choosing a language in the inline dialog saves it and recreates the activity so that flow runs
 * again. Each field has a ProgressBar whose maximum comes from the field's measured width and
 * whose progress tracks the text length while the field has focus.
 */
package com.sytelio.activities;

import android.app.Dialog;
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
import com.sytelio.model.RegisterModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.emailEdt)
    EditText emailEdt;
    @BindView(R.id.progressEmail)
    ProgressBar progressEmail;
    @BindView(R.id.userNameEdt)
    EditText userNameEdt;
    @BindView(R.id.progressUserName)
    ProgressBar progressUserName;
    @BindView(R.id.passwordEdt)
    EditText passwordEdt;
    @BindView(R.id.progressPassword)
    ProgressBar progressPassword;
    @BindView(R.id.confirmPassEdt)
    EditText confirmPassEdt;
    @BindView(R.id.progressConfirmPass)
    ProgressBar progressConfirmPass;
    @BindView(R.id.signInBtn)
    TextView signInBtn;
    @BindView(R.id.registerBtn)
    TextView registerBtn;
    @BindView(R.id.bottomLinear)
    LinearLayout bottomLinear;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.seperator)
    View seperator;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    /**
     * Inline panel holding the English and Türkçe rows; languageBtn toggles it and picking either
     * row hides it again before the activity is recreated.
     */
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.languageBtn)
    TextView languageBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout and its strings are inflated under the stored
        // locale; calling it after inflation would leave this screen in the previous language
        // until the next recreate.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Registers this instance on the shared AppController singleton's activity field.
        AppController.getInstance().activity = this;

        AppController.setUpKeyboardListener(this, rootRel);

        // Plays on every onCreate, including each recreate after a language change.
        setDialogAnimation();

        changeEdtIconColor();

        // Must run after ButterKnife.bind, since it reads the bound EditText and ProgressBar
        // fields.
        setEditTextProgress();

        setData();
    }

    /**
     * The label shows the raw stored string, and only a case-insensitive "English" checks the
     * English row. Any other stored value, "Türkçe" included, checks the Turkish row instead.
     */
    private void setData() {
        String selectedLanguage=SharePref.getSharePrefStringValue("SelectedLanguage");

        languageBtn.setText(""+selectedLanguage);

        if(selectedLanguage.equalsIgnoreCase("English")){
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
        }
    }

    /**
     * Sets "en" or "tr" both as the JVM default locale and on the base context's resources. A name
     * matching neither leaves both untouched, so resources keep whatever locale they already had.
     * The fresh Configuration carries only the locale.
     */
    private void setAppLanguage(String language){

        Locale myLocale;
        if(language.equalsIgnoreCase("English")){
            myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }else if(language.equalsIgnoreCase("Türkçe")){
            myLocale = new Locale("tr");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

    }
    private void setDialogAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_up);
        bottomLinear.startAnimation(animation);
    }

    /**
     * One handler serves all six clickable views, and the switch picks the branch by view id.
     */
    @OnClick({R.id.signInBtn, R.id.registerBtn, R.id.closeBtn,R.id.englishBtn,R.id.turkishBtn,R.id.languageBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signInBtn:
                startActivity(new Intent(this, LoginActivity.class));
                // finish() removes this screen, so pressing back from LoginActivity does not
                // return here.
                finish();
                break;
            case R.id.registerBtn:
                // The network call starts only when every local check passes; otherwise
                // validateData has already shown the reason.
                if (validateData()) {
                    hitRegistrationApi();
                }
                break;
            case R.id.closeBtn:
                finish();
                break;
            case R.id.englishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                languageBtn.setText(getString(R.string.english));
                // The preference is saved before recreate(), so the rebuilt activity's onCreate
                // reads "English" and applies it, and setData redoes the checkmark and label from
                // the stored value.
                SharePref.savesharePrefStringValue("SelectedLanguage","English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                recreate();

                break;
            case R.id.languageBtn:

                // Toggles the panel; a second tap on languageBtn closes it without changing the
                // language.
                if(languageDialog.getVisibility()==View.VISIBLE){
                    languageDialog.setVisibility(View.GONE);
                }else {

                    languageDialog.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.turkishBtn:

                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                languageBtn.setText(getString(R.string.turkish));
                // Stored as "Türkçe" so both setAppLanguage's comparison and setData's else branch
                // recognise it after recreate.
                SharePref.savesharePrefStringValue("SelectedLanguage","Türkçe");
                setAppLanguage("Türkçe");
                languageDialog.setVisibility(View.GONE);
                recreate();

                break;
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing one dialog for that rule
     * and returning false; it returns true only when all checks pass. Username length is measured
     * after trimming, so "  abcd " has length 4 and fails the five-character minimum while "
     * abcde" passes.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(emailEdt.getText().toString().trim())) {
            AppController.popUpDialog(this, getString(R.string.msg_please_enter_your_email));
            return false;
        } else if (!AppController.isEmailValid(emailEdt.getText().toString())) {
            AppController.popUpDialog(this, getString(R.string.msg_Please_enter_valid_email));
            return false;
        } else if (TextUtils.isEmpty(userNameEdt.getText().toString().trim())) {
            AppController.popUpDialog(this, getString(R.string.msg_please_enter_the_username));
            return false;
        } else if (userNameEdt.getText().toString().trim().length() < 5) {
            AppController.popUpDialog(this, getString(R.string.msg_user_name));
            return false;
        } else if (TextUtils.isEmpty(passwordEdt.getText().toString().trim())) {
            AppController.popUpDialog(this, getString(R.string.msg_please_enter_the_password));
            return false;
        } else if (TextUtils.isEmpty(confirmPassEdt.getText().toString().trim())) {
            AppController.popUpDialog(this, getString(R.string.msg_please_enter_the_confirm_password));
            return false;
        } else if (!passwordEdt.getText().toString().trim().equals(confirmPassEdt.getText().toString().trim())) {
            AppController.popUpDialog(this, getString(R.string.msg_password_and_confirm_password_must_be_same));
            return false;
        } else
            return true;
    }

    //Registration
    public void hitRegistrationApi() {
        // Returns before the progress dialog opens, so this early exit needs no DialogStop.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(this, getString(R.string.network_error));
            return;
        }
        // The blocking dialog opened here is closed first thing in both onResponse and onFailure,
        // so every finished call dismisses it.
        AppController.DialogStart(this, "", false);
        JsonObject json = new JsonObject();
        // Only the result of SecurityManager.encriptPassword on the trimmed password goes into the
        // payload, never the typed text itself.
        String encryptedPassword = SecurityManager.getInstance().encriptPassword(passwordEdt.getText().toString().trim());
        json.addProperty("username", userNameEdt.getText().toString().trim());
        json.addProperty("email", emailEdt.getText().toString().trim());
        json.addProperty("password", encryptedPassword);

        // The signature is computed over json.toString() after all three properties are added, so
        // any property added below this point would be missing from the signed text.
        Long cts = SecurityManager.getInstance().getcurrentgmttimestamp();
        String signature = SecurityManager.getInstance().getAppSignature(json.toString());

        // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views and show dialogs
        // directly.
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).register(json, String.valueOf(cts), signature);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                AppController.DialogStop();
                // Any status other than 200, other 2xx codes included, is reported as a server
                // error without reading the body.
                if (response.code() != 200) {
                    AppController.popUpDialog(RegisterActivity.this, getString(R.string.err_server));
                    return;
                }
                if (response.body() != null) {
                    try {

                        // The body is parsed twice: into a JSONObject for the status flag and
                        // message, and on success through Gson into RegisterModel for the typed
                        // fields. A body with no boolean "status" throws here and ends in the
                        // catch's server-error dialog.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (jsonObject.getBoolean("status")) {
                            Gson gson = new GsonBuilder().create();
                            RegisterModel pojo = gson.fromJson(response.body().toString(), RegisterModel.class);

                            // The token, key and user_auth values from the response are saved to
                            // SharePref under these keys for use beyond this screen.
                            SharePref.savesharePrefStringValue("AUTH_TOKEN", pojo.getData().getOauth_token());
                            SharePref.savesharePrefStringValue("AUTH_KEY", pojo.getData().getSecret_key());
                            SharePref.savesharePrefStringValue("user_auth", pojo.getData().getUser_auth());


                            AppController.popUpDialogWithOKListner(RegisterActivity.this, pojo.getMessage(), new AppController.DialogListner() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // CLEAR_TASK with NEW_TASK clears the current task, so
                                    // LoginActivity becomes the only activity and back cannot
                                    // reach the registration form.
                                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                    Intent.FLAG_ACTIVITY_NEW_TASK));
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // A false status shows the server's own message; a response without
                            // "message" throws and falls through to the generic server error.
                            AppController.popUpDialog(RegisterActivity.this, jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.popUpDialog(RegisterActivity.this, getString(R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(RegisterActivity.this, getString(R.string.err_server));
                }
            }

            // On a transport failure the dialog is dismissed and the user is told.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(RegisterActivity.this, getString(R.string.network_error));
            }
        });
    }

    private void setEditTextProgress() {
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the width is the field's
        // natural content width rather than its laid-out width, and it is available in onCreate
        // before layout has run.
        progressEmail.setMax(getMeasuredWidthOfEmail(emailEdt));
        progressUserName.setMax(getMeasuredWidthOfUserName(userNameEdt));
        progressPassword.setMax(getMeasuredWidthOfPassword(passwordEdt));
        progressConfirmPass.setMax(getMeasuredWidthOfConfirmPass(confirmPassEdt));

        emailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bar turns green while the whole current text passes
                // AppController.isEmailValid, and red otherwise, on every keystroke.
                if (AppController.isEmailValid(s.toString())) {
                    progressEmail.setProgressDrawable(getResources().getDrawable(R.drawable.progress_green_drawable));
                } else {
                    progressEmail.setProgressDrawable(getResources().getDrawable(R.drawable.progress_red_drawable));
                }
                // Progress is the character count, so the bar fills once the count reaches the max
                // set above; longer text stays at full because ProgressBar clamps progress to its
                // max.
                progressEmail.setProgress(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progressUserName.setProgress(s.length());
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
                progressPassword.setProgress(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPassEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour compares against the password as it stands when the confirm text
                // changes; editing the password field later does not recolour this bar until the
                // confirm text changes again.
                if (s.toString().trim().equals(passwordEdt.getText().toString().trim())) {
                    progressConfirmPass.setProgressDrawable(getResources().getDrawable(R.drawable.progress_green_drawable));
                } else {
                    progressConfirmPass.setProgressDrawable(getResources().getDrawable(R.drawable.progress_red_drawable));
                }
                progressConfirmPass.setProgress(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Example: a measured width of 320 gives (320 - 20) / 3 = 100, so the email bar is full at 100
     * characters; integer division drops any remainder.
     */
    private int getMeasuredWidthOfEmail(EditText edt) {

        edt.measure(0, 0);
        int width = (edt.getMeasuredWidth() - 20) / 3;
        return width;
    }

    /**
     * Example: a measured width of 380 gives (380 - 80) / 3 = 100 characters for a full username
     * bar.
     */
    private int getMeasuredWidthOfUserName(EditText edt) {

        edt.measure(0, 0);
        int width = (edt.getMeasuredWidth() - 80) / 3;
        return width;
    }

    /**
     * Example: a measured width of 350 gives (350 - 50) / 3 = 100 characters for a full password
     * bar.
     */
    private int getMeasuredWidthOfPassword(EditText edt) {
        edt.measure(0, 0);
        int width = (edt.getMeasuredWidth() - 50) / 3;
        return width;
    }

    /**
     * Divides by 5 rather than 3, so the confirm bar fills sooner; a measured width of 370 gives
     * (370 - 70) / 5 = 60 characters.
     */
    private int getMeasuredWidthOfConfirmPass(EditText edt) {
        edt.measure(0, 0);
        int width = (edt.getMeasuredWidth() - 70) / 5;
        return width;
    }

    /**
     * Pairs each field with its icon and bar so that only the focused field shows a selected icon
     * and a progress bar.
     */
    private void changeEdtIconColor() {

        emailEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_email, 0);
                // Restores the bar to the current length on focus, because losing focus had reset
                // it to zero.
                progressEmail.setProgress(emailEdt.getText().length());
            } else {
                emailEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_email_unselect, 0);
                // Zeroing on blur hides the bar for unfocused fields; the text and the bar's
                // colour are kept.
                progressEmail.setProgress(0);
            }
        });

        userNameEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                userNameEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name, 0);
                progressUserName.setProgress(userNameEdt.getText().length());
            } else {
                userNameEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name_unselect, 0);
                progressUserName.setProgress(0);
            }
        });

        passwordEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                passwordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressPassword.setProgress(passwordEdt.getText().length());
            } else {
                passwordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressPassword.setProgress(0);
            }
        });

        confirmPassEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The confirm field reuses the password icons rather than having its own.
                confirmPassEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressConfirmPass.setProgress(confirmPassEdt.getText().length());
            } else {
                confirmPassEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressConfirmPass.setProgress(0);
            }
        });
    }
}
