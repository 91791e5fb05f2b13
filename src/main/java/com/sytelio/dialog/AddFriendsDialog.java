/*
 * Shows a dialog pre-filled with a name and, on the search button, sends the trimmed name to the
 * friend-search endpoint and reports the server's message in a popup. The constructor stores the
 * activity and name. onCreate inflates the layout, wires the listeners in initView and only then
 * writes the name into the edit text. Taps on the close button or on either of the two views hide
 * the keyboard and dismiss the dialog. The search tap runs validateData first and calls the API
 * only when it passes; on a successful response, one OK closes both the popup and this dialog.
 */
package com.sytelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class AddFriendsDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String name = "";

    private ImageView mCloseBtn;
    private ImageView mImgAddFriend;
    private TextView mTxtAddFriend;
    private TextView mDesc;
    private EditText mNameEdt;
    private TextView mSearchBtn;
    private RelativeLayout mRootRel;
    private RelativeLayout mTopRel;
    private View mView1;
    private View mView2;

    public AddFriendsDialog(Activity activity,String name) {
        super(activity, R.style.Theme_AddFriend);
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriends_dialog_layout);
        initView();
        // This must follow initView, because mNameEdt is null until initView assigns it; the
        // constructor's name becomes the starting text, which the user can edit before searching.
        mNameEdt.setText(name);
    }

    private void initView() {
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(this);
        mImgAddFriend = findViewById(R.id.imgAddFriend);
        mTxtAddFriend = findViewById(R.id.txtAddFriend);
        mDesc = findViewById(R.id.desc);
        mNameEdt = findViewById(R.id.nameEdt);
        mSearchBtn = findViewById(R.id.searchBtn);
        mSearchBtn.setOnClickListener(this);
        mRootRel = findViewById(R.id.rootRel);
        mView1 = findViewById(R.id.view1);
        mView1.setOnClickListener(this);
        mView2 = findViewById(R.id.view2);
        mView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // view1 and view2 are handled exactly like the close button. searchBtn is the only case
        // that can start a network call.
        switch (v.getId()) {
            case R.id.closeBtn:
                hideKeyBoard();
                dismiss();
                break;
            case R.id.searchBtn:
                if(validateData()) {
                    hitSearchFriendApi();
                }
                break;
            case R.id.view1:
                hideKeyBoard();
                dismiss();
                break;
            case R.id.view2:
                hideKeyBoard();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Hiding the keyboard on stop also covers dismissals that do not pass through onClick.
        hideKeyBoard();
        super.onStop();
    }

    private void hideKeyBoard() {
        // The token comes from this dialog's own window, so the keyboard raised for mNameEdt is
        // the one hidden. HIDE_NOT_ALWAYS does not hide a keyboard that was forced open.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean validateData() {
        // The text is trimmed before the check, so input of only spaces, such as "   ", gets the
        // same prompt as an empty field.
        if (TextUtils.isEmpty(mNameEdt.getText().toString().trim())) {
            AppController.popUpDialog(activity, activity.getString(R.string.msg_please_enter_your_friend_name));
            return false;
        }
        return true;
    }

    private void hitSearchFriendApi() {
        // Returning before DialogStart when offline keeps DialogStart and DialogStop paired, since
        // only the callbacks below call DialogStop.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();
        // The name is trimmed the same way validateData checked it, so the username sent is never
        // empty.
        jsonObject.addProperty("username", mNameEdt.getText().toString().trim());
        String token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long gmttimestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature is computed from an empty string, not from jsonObject. It is passed to
        // searchFriend along with the token and timestamp as separate arguments.
        String generatedSecurityKey = SecurityManager.getInstance().getAppSignature("");
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.searchFriend(jsonObject, token, String.valueOf(gmttimestamp), generatedSecurityKey);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Every response first stops the progress dialog, then chooses one popup: 401 logs
                // the user out after OK, 200 goes on to parse the body, and any other code shows
                // the server error.
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The Gson body is turned back into text and parsed as org.json. A
                            // missing status or message key throws JSONException, which is caught
                            // below and shown as a server error.
                            JSONObject responseJson = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", responseJson.toString());
                            if (responseJson.getBoolean("status")) {
                                // Only when status is true does OK close both the popup and this
                                // dialog. When it is false, the dialog stays open so the name can
                                // be edited and tried again.
                                AppController.popUpDialogWithOKListner(activity, responseJson.getString("message"), dialog -> {
                                    dialog.dismiss();
                                    dismiss();
                                });
                            } else {
                                AppController.popUpDialog(activity, responseJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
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
                // A failure with no HTTP response is reported as a network error, while non-200
                // responses above are reported as server errors.
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
