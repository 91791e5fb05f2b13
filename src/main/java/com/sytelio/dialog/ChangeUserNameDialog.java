/*
 * Lets the signed-in user choose a new nickname by typing it twice, sends it to the server and
 * reports the result. onCreate binds the views and attaches text and focus listeners that drive a
 * progress bar under each field. It then shows the stored profile image and focuses the first
 * field. A tap on the change button runs validateData, and only when both trimmed entries are
 * present and equal does it run hitChangeNickNameApi, which posts the nickname with an auth token,
 * a timestamp and a signature. The response leads to a session-expired logout prompt, an error
 * popup, or a success popup whose OK also closes this dialog.
 */
package com.sytelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeUserNameDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity, used as the context for string lookups, popups, Glide and the input method
     * service.
     */
    private Activity activity;

    private ImageView mCloseBtn;
    private EditText mNewNickNameEdt;
    private ProgressBar mProgressNewNickName;
    private EditText mConfirmNewNickName;
    private ProgressBar mProgressConfirmNewNickName;
    private TextView mChangeBtn;
    private LinearLayout mBottomLinear;
    private View mView;
    private RelativeLayout mRootRel;
    private ImageView mProfileImg;

    public ChangeUserNameDialog(Activity activity) {
        super(activity, R.style.Theme_ChangeNicknameTheme);
        this.activity = activity;
    }

    /**
     * initView must run first because every later step uses the bound fields. changeEdtIconColor
     * installs the focus listeners before requestFocus, so the first field starts with its
     * selected icon and a bar that tracks its text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_name_dialog_layout);

        initView();

        setEditTextProgress();

        changeEdtIconColor();

        AppController.setUpKeyboardListener(activity, mRootRel);

        setData();

        mNewNickNameEdt.requestFocus();
    }

    /**
     * Reads the login JSON saved under the "Login" preference, parses it with Gson into
     * LoginModel, and has Glide load its image into the avatar with DiskCacheStrategy.ALL. It
     * expects that preference to hold a login record whose data part is present.
     */
    private void setData() {
        String userLogin = SharePref.getSharePrefStringValue("Login");
        Gson gson = new GsonBuilder().create();
        LoginModel loginModel = gson.fromJson(userLogin, LoginModel.class);
        Glide.with(activity).load(loginModel.getData().getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(mProfileImg);
    }

    private void initView() {
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(this);
        mNewNickNameEdt = findViewById(R.id.newNickNameEdt);
        mProgressNewNickName = findViewById(R.id.progressNewNickName);
        mConfirmNewNickName = findViewById(R.id.confirmNewNickName);
        mProgressConfirmNewNickName = findViewById(R.id.progressConfirmNewNickName);
        mChangeBtn = findViewById(R.id.changeBtn);
        mChangeBtn.setOnClickListener(this);
        mBottomLinear = findViewById(R.id.bottomLinear);
        mView = findViewById(R.id.view);
        mRootRel = findViewById(R.id.rootRel);
        mProfileImg = findViewById(R.id.profileImg);
    }

    private void setEditTextProgress() {
        // Each bar's maximum comes from its own field's width, measured before the listeners are
        // attached.
        mProgressNewNickName.setMax(getMeasuredWidthOfUserName(mNewNickNameEdt));
        mProgressConfirmNewNickName.setMax(getMeasuredWidthOfUserName(mConfirmNewNickName));
        mNewNickNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Progress is set to the full current length on every change, so deleting text
                // shrinks the bar as well. A length above the maximum leaves the bar full, because
                // ProgressBar clamps progress to its max.
                mProgressNewNickName.setProgress(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mConfirmNewNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mProgressConfirmNewNickName.setProgress(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * measure(0, 0) passes MeasureSpec value 0, which is UNSPECIFIED, so the field reports the
     * width it wants before layout. The result is that width minus 80, divided by 4 with integer
     * truncation. For example, 480 px gives (480 - 80) / 4 = 100, and 481 px also gives 100, so 25
     * characters fill a quarter of the bar.
     */
    private int getMeasuredWidthOfUserName(EditText editText) {
        editText.measure(0, 0);
        return (editText.getMeasuredWidth() - 80) / 4;
    }

    @Override
    public void onClick(View v) {
        // Close hides the keyboard and then dismisses. Change calls the API only when validation
        // passes; otherwise validateData has already shown its own message.
        switch (v.getId()) {
            case R.id.closeBtn:
                hideKeyBoard();
                dismiss();
                break;

            case R.id.changeBtn:
                if (validateData())
                    hitChangeNickNameApi();
                break;
        }
    }

    @Override
    protected void onStop() {
        hideKeyBoard();
        super.onStop();
    }

    /**
     * Hides the soft keyboard for this dialog's window, using its decor view token. With
     * HIDE_NOT_ALWAYS, a keyboard the user forced open stays up.
     */
    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Checks run in order: the new name is empty after trimming, the confirmation is empty after
     * trimming, then the two trimmed values differ. The first failing check shows its message and
     * stops. Because both sides are trimmed, "Neo " and " Neo" count as equal, while a field of
     * only spaces counts as empty.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(mNewNickNameEdt.getText().toString().trim())) {
            AppController.popUpDialog(activity, activity.getString(R.string.msg_please_enter_your_nick_name));
            return false;
        } else if (TextUtils.isEmpty(mConfirmNewNickName.getText().toString().trim())) {
            AppController.popUpDialog(activity, activity.getString(R.string.msg_please_confirm_your_nick_name));
            return false;
        } else if (!mNewNickNameEdt.getText().toString().trim().equals(mConfirmNewNickName.getText().toString().trim())) {
            AppController.popUpDialog(activity, activity.getString(R.string.msg_new_nick_name_confirm_name_must_be_same));
            return false;
        } else return true;
    }

    /**
     * With no connection it shows the network error and sends nothing. Otherwise it starts the
     * shared progress dialog, which both callbacks stop before doing anything else.
     */
    private void hitChangeNickNameApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickname", mNewNickNameEdt.getText().toString().trim());
        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature is computed over the exact serialized body, so the body must not change
        // after this line or it would no longer match what was signed.
        String sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.changeNickName(jsonObject, auth_token, "" + tsLong, sign);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 prompts that the session expired and logs the user out on OK. Any other
                // non-200 code, or a 200 with an empty body, shows the generic server error.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_),
                            dialogInterface -> AppController.getInstance().logoutUser());
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jsonObject.toString());

                        // This call runs for every parsed 200 response, whether or not the
                        // reported status is true.
                        AppController.getInstance().hitValidateOauthApi(false);

                        // On success, the OK handler closes the popup and then this dialog. On
                        // failure, the server's message is shown and the dialog stays open for
                        // another try.
                        if (jsonObject.getBoolean("status")) {
                            AppController.popUpDialogWithOKListner(activity, jsonObject.getString("message"), dialogInterface -> {
                                dialogInterface.dismiss();
                                dismiss();
                            });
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    private void changeEdtIconColor() {
        // Only the focused field shows its progress. Gaining focus restores the bar to the current
        // length and sets the selected icon; losing focus resets the bar to zero and sets the
        // unselected icon.
        mNewNickNameEdt.setOnFocusChangeListener((v, isFocus) -> {
            if (isFocus) {
                mNewNickNameEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name, 0);
                mProgressNewNickName.setProgress(mNewNickNameEdt.getText().length());
            } else {
                mNewNickNameEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name_unselect, 0);
                mProgressNewNickName.setProgress(0);
            }
        });
        mConfirmNewNickName.setOnFocusChangeListener((v, isFocus) -> {
            if (isFocus) {
                mConfirmNewNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name, 0);
                mProgressConfirmNewNickName.setProgress(mConfirmNewNickName.getText().length());
            } else {
                mConfirmNewNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_user_name_unselect, 0);
                mProgressConfirmNewNickName.setProgress(0);
            }
        });
    }
}
