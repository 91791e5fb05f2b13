/*
 * Presents a bottom-panel screen where the user changes their password and can switch the app
 * language between English and Turkish. onCreate applies the saved language before inflating the
 * layout, binds the views, then wires focus icons, the slide-up animation, per-field progress bars
 * and the language checkmarks. A continue click runs validateData, and only if it passes does
 * hitChangePasswordApi encrypt both passwords, sign the JSON body and post it, with a blocking
 * dialog shown until the callback. A language choice is saved under the "SelectedLanguage"
 * preference and the activity is recreated, so onCreate reapplies it.
 */
package com.sytelio.activities;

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
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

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
    /**
     * Hidden or shown by languageBtn, and hidden again after either language is picked.
     */
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.currentPasswordEdt)
    EditText currentPasswordEdt;
    @BindView(R.id.progressCurrentPassword)
    ProgressBar progressCurrentPassword;
    @BindView(R.id.newPasswordEdt)
    EditText newPasswordEdt;
    @BindView(R.id.progressNewPassword)
    ProgressBar progressNewPassword;
    @BindView(R.id.confirmPassEdt)
    EditText confirmPassEdt;
    @BindView(R.id.progressConfirmPass)
    ProgressBar progressConfirmPass;
    @BindView(R.id.continueBtn)
    TextView continueBtn;
    @BindView(R.id.bottomLinear)
    LinearLayout bottomLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so the inflated layout and getString
        // calls use the chosen language; this also runs on every recreate after a language switch.
        String selectedLang = SharePref.getSharePrefStringValue("SelectedLanguage");
        setAppLanguage(selectedLang);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        AppController.getInstance().activity = ChangePasswordActivity.this;
        // Runs on every create, so a language switch calls it twice: once in the click handler and
        // again when recreate reruns onCreate.
        AppController.getInstance().hitUpdateUserDeviceLanguageApi();

        changeEdtIconColor();
        setDialogAnimation();
        // Runs after ButterKnife.bind because it measures and attaches listeners to the bound
        // EditTexts and ProgressBars.
        setEditTextProgress();
        setData();
    }

    private void setData() {
        // Any stored value other than "English" (case-insensitive) puts the checkmark on Turkish,
        // including an unrecognised one.
        String selectLang = SharePref.getSharePrefStringValue("SelectedLanguage");
        languageBtn.setText("" + selectLang);
        if (selectLang.equalsIgnoreCase("English")) {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
        }
    }

    //Set App Language
    private void setAppLanguage(String selectedLanguage) {
        // Each branch sets both the default Locale and the base context's resource configuration;
        // a name matching neither branch leaves the current language unchanged.
        if (selectedLanguage.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (selectedLanguage.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void setDialogAnimation() {
        // Plays once per create, so the panel slides up again after each language-triggered
        // recreate.
        Animation animation = AnimationUtils.loadAnimation(ChangePasswordActivity.this,
                R.anim.dialog_bottom_up);
        bottomLinear.startAnimation(animation);
    }


    /**
     * Checks run in order and only the first failing one shows its message. Fields are trimmed
     * first, so "   " counts as empty and "abc " matches "abc" in the confirm check.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(currentPasswordEdt.getText().toString().trim())) {
            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.msg_please_enter_the_current_password));
            return false;
        } else if (TextUtils.isEmpty(newPasswordEdt.getText().toString().trim())) {
            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.msg_please_enter_the_new_password));
            return false;
        } else if (TextUtils.isEmpty(confirmPassEdt.getText().toString().trim())) {
            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.msg_please_enter_the_confirm_password));
            return false;
        } else if (!newPasswordEdt.getText().toString().trim().equals(confirmPassEdt.getText().toString().trim())) {
            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.msg_password_and_confirm_password_must_be_same));
            return false;
        } else {
            return true;
        }


    }


    /**
     * Click events reach this from the view binding, which forwards every listed id here; the
     * switch picks the action by view id.
     */
    @OnClick({R.id.closeBtn, R.id.languageBtn, R.id.englishBtn, R.id.turkishBtn, R.id.continueBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.languageBtn:
                if (languageDialog.getVisibility() == View.VISIBLE) {
                    languageDialog.setVisibility(View.GONE);
                } else {
                    languageDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.englishBtn:
                // The checkmark and label set here last only until recreate rebuilds the screen,
                // where setData derives them from the saved preference.
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                languageBtn.setText(getString(R.string.english));
                //Save User Language to App shared preference
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                AppController.getInstance().hitUpdateUserDeviceLanguageApi();
                this.recreate();
                break;
            case R.id.turkishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                languageBtn.setText(getString(R.string.turkish));
                //Save User Language to App shared preference
                SharePref.savesharePrefStringValue("SelectedLanguage", "T\u00fcrk\u00e7e");
                setAppLanguage("T\u00fcrk\u00e7e");
                languageDialog.setVisibility(View.GONE);
                AppController.getInstance().hitUpdateUserDeviceLanguageApi();
                this.recreate();
                break;
            case R.id.continueBtn:
                // The request is sent only when every validation check passes; a failed check has
                // already shown its own message.
                if (validateData()) {
                    hitChangePasswordApi();

                }
                break;
        }
    }

    private void hitChangePasswordApi() {
        // The connectivity check returns before DialogStart, so an offline tap never leaves the
        // progress dialog open.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(ChangePasswordActivity.this, "", false);
        final JsonObject jsonObject = new JsonObject();
        // The current password is encrypted as typed, while the new one is trimmed so it matches
        // the value validateData compared with the confirm field.
        String oldPAss = SecurityManager.getInstance().encriptPassword(currentPasswordEdt.getText().toString());
        String newpass = SecurityManager.getInstance().encriptPassword(newPasswordEdt.getText().toString().trim());

        jsonObject.addProperty("old_password", oldPAss);
        jsonObject.addProperty("new_password", newpass);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currenttimestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature is computed over the exact JSON string of the body, so both properties
        // must be added before this line and the object must not change before it is sent.
        String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The token, timestamp and signature travel alongside the body; the timestamp goes as its
        // decimal string.
        Call<JsonObject> call = apiInterface.changePassword(jsonObject, auth_token, String.valueOf(currenttimestamp), signature);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stopped first so every response branch below closes the progress dialog before
                // showing its own popup.
                AppController.DialogStop();
                // 401 means the session is no longer valid; pressing OK logs the user out and then
                // dismisses the dialog.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(ChangePasswordActivity.this, getString(R.string.msg_session_expired_),
                            dialog -> {
                                AppController.getInstance().logoutUser();
                                dialog.dismiss();
                            });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The Gson body is re-parsed with org.json; a missing "status" or
                            // "message" key throws and falls into the catch, which shows the
                            // generic server error.
                            JSONObject jObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jObject.toString());
                            // On success, OK dismisses the popup and closes this screen; on a
                            // false status the server's message is shown and the user stays to
                            // retry.
                            if (jObject.getBoolean("status")) {
                                AppController.popUpDialogWithOKListner(ChangePasswordActivity.this, jObject.getString("message"), dialog -> {
                                    dialog.dismiss();
                                    finish();
                                });
                            } else {
                                AppController.popUpDialog(ChangePasswordActivity.this, jObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.err_server));
                    }
                } else {
                    // Any status other than 200 or 401 gets the generic server error.
                    AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure closes the dialog and says so.
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(ChangePasswordActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Each bar's maximum is derived from its field's measured width, and its progress is the
     * character count, so the bar fills as the user types and stays full once the length reaches
     * the maximum.
     */
    private void setEditTextProgress() {
        progressCurrentPassword.setMax(getMeasuredWidthOfCurrPassword(currentPasswordEdt));
        progressNewPassword.setMax(getMeasuredWidthOfNewPassword(newPasswordEdt));
        progressConfirmPass.setMax(getMeasuredWidthOfConfirmPass(confirmPassEdt));

        currentPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the raw length, so spaces count even though validation trims them.
                progressCurrentPassword.setProgress(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        newPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                progressNewPassword.setProgress(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmPassEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Green when the trimmed confirm text equals the trimmed new password, red
                // otherwise. It is evaluated only when the confirm text changes, so editing the
                // new password afterwards does not recolour it.
                if (charSequence.toString().trim().equals(newPasswordEdt.getText().toString().trim())) {
                    progressConfirmPass.setProgressDrawable(getResources().getDrawable(R.drawable.progress_green_drawable));
                } else {
                    progressConfirmPass.setProgressDrawable(getResources().getDrawable(R.drawable.progress_red_drawable));
                }
                progressConfirmPass.setProgress(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, so the width is the field's own content width
     * rather than its laid-out width. For example, a measured width of 550 gives (550 - 50) / 5 =
     * 100, so the bar is full at 100 characters.
     */
    private int getMeasuredWidthOfCurrPassword(EditText editText) {
        editText.measure(0, 0);
        int width = (editText.getMeasuredWidth() - 50) / 5;

        return width;
    }

    /**
     * With the same 550 width this gives 550 / 5 = 110.
     */
    private int getMeasuredWidthOfNewPassword(EditText editText) {
        editText.measure(0, 0);
        int width = (editText.getMeasuredWidth()) / 5;

        return width;
    }

    /**
     * With the same 550 width this gives (550 - 70) / 6 = 80.
     */
    private int getMeasuredWidthOfConfirmPass(EditText editText) {
        editText.measure(0, 0);
        int width = (editText.getMeasuredWidth() - 70) / 6;

        return width;
    }

    /**
     * Only the focused field shows the selected icon and a filled bar; losing focus zeroes its bar
     * and regaining focus restores it to the current text length.
     */
    private void changeEdtIconColor() {
        currentPasswordEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                currentPasswordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressCurrentPassword.setProgress(currentPasswordEdt.getText().length());
            } else {
                currentPasswordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressCurrentPassword.setProgress(0);
            }
        });

        newPasswordEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                newPasswordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressNewPassword.setProgress(newPasswordEdt.getText().length());
            } else {
                newPasswordEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressNewPassword.setProgress(0);
            }

        });

        confirmPassEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                confirmPassEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password, 0);
                progressConfirmPass.setProgress(confirmPassEdt.getText().length());
            } else {
                confirmPassEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_password_unselect, 0);
                progressConfirmPass.setProgress(0);
            }

        });
    }

}
