/*
 * Runs a two-step password reset against the server. The first submit validates the email and
 * posts it alone to forgotPassword; when the reply's status is true, the email field is locked and
 * the hidden reset section is shown. The visibility of that section is the only state that tells
 * the two steps apart, and both validateData and hitForgotPasswordApi read it. With the section
 * visible, a second submit posts the email, the code and the encrypted new password to
 * resetPassword, and a successful reply closes the screen after its OK dialog.
 */
package com.sytelio.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password reset code to the entered email, then sets the new password
 * with that code. Opened from LoginActivity, which stays below it and is shown again on success.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.emailEdt)
    EditText emailEdt;
    @BindView(R.id.resetLinear)
    LinearLayout resetLinear;
    @BindView(R.id.codeEdt)
    EditText codeEdt;
    @BindView(R.id.newPasswordEdt)
    EditText newPasswordEdt;
    @BindView(R.id.confirmPassEdt)
    EditText confirmPassEdt;
    @BindView(R.id.submitBtn)
    TextView submitBtn;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets is already in place when the layout is
        // inflated.
        AppController.setAppLanguage(this, SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because the @BindView fields are looked up in the layout
        // just set and stay null until this runs.
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        // Takes rootRel, so rootRel must already be bound by the line above.
        AppController.setUpKeyboardListener(this, rootRel);
    }

    @OnClick({R.id.closeBtn, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.submitBtn:
                // The request goes out only when every check for the current step passes; a failed
                // check shows its own dialog and sends nothing.
                if (validateData()) {
                    hitForgotPasswordApi();
                }
                break;
        }
    }

    //validate the email as LoginActivity does, then the code and the new password as ChangePasswordActivity does
    private boolean validateData() {
        // In the second step only the code and the passwords are checked; the email field is
        // disabled by then and is not checked again.
        if (resetLinear.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(codeEdt.getText().toString().trim())) {
                AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_please_enter_the_reset_code));
                return false;
            } else if (TextUtils.isEmpty(newPasswordEdt.getText().toString().trim())) {
                AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_please_enter_the_new_password));
                return false;
            } else if (TextUtils.isEmpty(confirmPassEdt.getText().toString().trim())) {
                AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_please_enter_the_confirm_password));
                return false;
            } else if (!newPasswordEdt.getText().toString().trim().equals(confirmPassEdt.getText().toString().trim())) {
                AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_password_and_confirm_password_must_be_same));
                return false;
            }
        } else if (TextUtils.isEmpty(emailEdt.getText().toString().trim())) {
            AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_please_enter_your_email));
            return false;
        } else if (!AppController.isEmailValid(emailEdt.getText().toString())) {
            AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.msg_Please_enter_valid_email));
            return false;
        }
        return true;
    }

    //hit forgot password api; once the mail is sent, hit reset password api with its code
    public void hitForgotPasswordApi() {
        // Offline, nothing is sent and no loading dialog appears.
        if (AppController.cd.isConnectingToInternet()) {
            AppController.DialogStart(ForgotPasswordActivity.this, "", false);
            // Captured once as a final local, so the callback handles the reply by the step the
            // request was sent for, even though the success branch changes the section's
            // visibility.
            final boolean reset = resetLinear.getVisibility() == View.VISIBLE;
            JsonObject jsonObject = new JsonObject();
            // The email goes into both requests, taken from the field untrimmed.
            jsonObject.addProperty("email", emailEdt.getText().toString());
            if (reset) {
                jsonObject.addProperty("code", codeEdt.getText().toString().trim());
                jsonObject.addProperty("new_password", SecurityManager.getInstance().encriptPassword(newPasswordEdt.getText().toString().trim()));
            }
            AppController.PrintLogError("JsonObject", jsonObject.toString());
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            // The signature is taken over the finished body string, so every property must be
            // added before this point; the timestamp travels with it as a string.
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            // Both endpoints share the same body, headers and callback; only the chosen call
            // differs.
            Call<JsonObject> call = reset ? api.resetPassword(jsonObject, String.valueOf(tsLong), signature)
                    : api.forgotPassword(jsonObject, String.valueOf(tsLong), signature);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    AppController.DialogStop();
                    // Any status code other than 200, or an empty body, ends in the generic server
                    // error, with no separate handling for an expired session.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonObject1.toString());
                                // Done or refused, the server's message says which; a new password
                                // returns to Login, a sent mail asks for its code.
                                if (jsonObject1.getBoolean("status") && reset) {
                                    // After a successful reset, only the finish in this OK
                                    // listener leaves the screen, uncovering whatever activity
                                    // lies below.
                                    AppController.popUpDialogWithOKListner(ForgotPasswordActivity.this, jsonObject1.getString("message"), dialog -> {
                                        dialog.dismiss();
                                        finish();
                                    });
                                } else {
                                    // A false status in either step leaves the fields as they are,
                                    // so the user can correct them and submit again; only the
                                    // server's message is shown.
                                    if (jsonObject1.getBoolean("status")) {
                                        emailEdt.setEnabled(false);
                                        resetLinear.setVisibility(View.VISIBLE);
                                    }
                                    AppController.popUpDialog(ForgotPasswordActivity.this, jsonObject1.getString("message"));
                                }
                            } catch (Exception e) {
                                // Reached when the body lacks a boolean status or a string
                                // message, because getBoolean and getString throw in that case.
                                e.printStackTrace();
                                AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.err_server));
                            }
                        } else {
                            AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The loading dialog started before enqueue is stopped first in every outcome,
                    // failure included.
                    AppController.DialogStop();
                    t.printStackTrace();
                    AppController.popUpDialog(ForgotPasswordActivity.this, getString(R.string.network_error));
                }
            });
        } else {
            AppController.popUpDialog(this, getString(R.string.network_error));
        }
    }
}
