/*
 * Shows a dialog that signs the user in through Snapchat's Login Kit, fetches their Bitmoji avatar
 * and uploads it as the app profile image. onCreate builds the views and adds the Snapchat login
 * button. It then shows either that button or the avatar panel, depending on whether a Snapchat
 * session already exists. A new login or an existing session leads to fetchUserData, which
 * displays the avatar and saves a bitmap copy to storage, and only after that is Change enabled.
 * Change requests storage permissions, and once they are granted hitUpdateUserProfileApi reads the
 * saved file back and posts it as a multipart upload.
 */
package com.sytelio.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.ImageStorage;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the hosting activity, which is passed to the Snapchat, Glide and TedPermission calls and
 * to every popup call.
 */
public class LoginWithSnapchatDialog extends Dialog implements View.OnClickListener {
    private ImageView mCloseBtn;
    private LinearLayout mBottomLinear;
    private TextView mChangeBtn;
    private Activity activity;
    private View mLoginWithSnapChatBtn, mView;
    private ImageView mSnapChatImg;
    private RelativeLayout mRootRel;
    /**
     * Bitmoji avatar URL from the last successful fetch; it stays null until then.
     */
    private String imageUrl;
    private TextView mLogOutBtn;

    /**
     * The window uses the Theme_ChangeAvatar style.
     */
    public LoginWithSnapchatDialog(Activity activity) {
        super(activity, R.style.Theme_ChangeAvatar);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_snapchat_dialog);
        initView();
        setSnapChatLoginButton();
        // A session left from an earlier login skips the button and refetches the avatar at once.
        // Otherwise the login button is shown and the bottom panel is hidden.
        if (SnapLogin.isUserLoggedIn(getContext())) {
            setDialogVisibility(true);
            fetchUserData();
        } else
            setDialogVisibility(false);
    }

    private void initView() {
        mView = findViewById(R.id.view);
        mLogOutBtn = findViewById(R.id.logOutBtn);
        mLogOutBtn.setOnClickListener(this);
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(this);
        mSnapChatImg = findViewById(R.id.snapChatImg);
        mChangeBtn = findViewById(R.id.changeBtn);
        mChangeBtn.setOnClickListener(this);
        // Off until this dialog has saved the avatar that Change uploads.
        mChangeBtn.setEnabled(false);
        mBottomLinear = findViewById(R.id.bottomLinear);
        mRootRel = findViewById(R.id.rootRel);
    }

    private void setSnapChatLoginButton() {
        // Login Kit builds its own login button for mRootRel. Its layout params are cast to
        // RelativeLayout.LayoutParams, so the button must sit in a RelativeLayout parent.
        mLoginWithSnapChatBtn = SnapLogin.getButton(activity, mRootRel);
        mLoginWithSnapChatBtn.setOnClickListener(LoginWithSnapchatDialog.this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoginWithSnapChatBtn.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mLoginWithSnapChatBtn.setLayoutParams(params);
        // This listener replaces the one set just above, so a tap on the Snapchat button runs
        // loginInSnapChat instead of reaching onClick.
        mLoginWithSnapChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginInSnapChat();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                dismiss();
                break;
            case R.id.changeBtn:
                // The upload runs only after TedPermission reports all three permissions granted;
                // see permissionlistener.
                TedPermission.with(activity)
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage(activity.getString(R.string.msg_denied_permission))
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                        .check();
                break;
            case R.id.logOutBtn:
                // Log out asks for confirmation first. On OK the Snapchat token is cleared so the
                // next open shows the login button, and then the dialog closes.
                AppController.popUpDialogWithCancelBtn(activity, activity.getString(R.string.msg_logout_user), dialog -> {
                    dialog.dismiss();
                    SnapLogin.getAuthTokenManager(activity).clearToken();
                    setDialogVisibility(false);
                    dismiss();
                });
                break;
        }
    }

    /**
     * Exactly one of the two is visible after each call: either the bottom panel or the Snapchat
     * login button.
     */
    private void setDialogVisibility(boolean showAvatarPanel) {
        if (showAvatarPanel) {
            mBottomLinear.setVisibility(View.VISIBLE);
            mLoginWithSnapChatBtn.setVisibility(View.GONE);
        } else {
            mBottomLinear.setVisibility(View.GONE);
            mLoginWithSnapChatBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The current login-state listener, kept so that a later tap or onStop can remove it.
     */
    private LoginStateController.OnLoginStateChangedListener listener;

    private void loginInSnapChat() {
        // The grant starts before the listener is added; a tap replaces this dialog's earlier
        // listener, and closing the dialog removes it.
        SnapLogin.getAuthTokenManager(activity).startTokenGrant();
        if (listener != null)
            SnapLogin.getLoginStateController(activity).removeOnLoginStateChangedListener(listener);
        listener = new LoginStateController.OnLoginStateChangedListener() {
            @Override
            public void onLoginSucceeded() {
                fetchUserData();
                setDialogVisibility(true);
            }

            @Override
            public void onLoginFailed() {
                System.out.println("failure");
            }

            @Override
            public void onLogout() {
                // A logout reported by the Snapchat login controller closes this dialog.
                dismiss();
            }
        };
        SnapLogin.getLoginStateController(activity).addOnLoginStateChangedListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
                SnapLogin.getLoginStateController(activity).removeOnLoginStateChangedListener(listener);
    }


    private void fetchUserData() {
        // The Login Kit query asks for the Bitmoji avatar URL and the display name.
        String query = "{me{bitmoji{avatar},displayName}}";
        SnapLogin.fetchUserData(activity, query, null,
                new FetchUserDataCallback() {
                    @Override
                    public void onSuccess(UserDataResponse userDataResponse) {
                        // A response without data or without a me object ends quietly and leaves
                        // the dialog as it was.
                        if (userDataResponse == null || userDataResponse.getData() == null) {
                            return;
                        }
                        MeData meData = userDataResponse.getData().getMe();
                        if (meData == null) {
                            return;
                        }
                        if (meData.getBitmojiData() != null) {
                            imageUrl = meData.getBitmojiData().getAvatar();
                            // The first load shows the avatar in the ImageView and caches the data
                            // on disk. The second load fetches the same URL as a Bitmap so it can
                            // be saved.
                            Glide.with(activity).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(mSnapChatImg);
                            Glide.with(activity)
                                    .asBitmap()
                                    .load(imageUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Written under the same name hitUpdateUserProfileApi
                                            // reads back, then Change is turned on. Without Bitmoji
                                            // data nothing is written and Change stays off, yet the
                                            // avatar panel is still shown.
                                            ImageStorage.saveToSdCard(resource, "mySnapChatImg");
                                            mChangeBtn.setEnabled(true);
                                        }
                                    });
                        }
                        setDialogVisibility(true);
                    }

                    @Override
                    public void onFailure(boolean isNetworkError, int statusCode) {
                        // Failures are only printed. The dialog keeps its current state and Change
                        // stays off.
                        System.out.println(statusCode);
                    }
                });
    }


    /**
     * Runs after the permission check that Change starts.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            hitUpdateUserProfileApi();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // Any denied permission closes the dialog, so no upload is attempted.
            for (String str : deniedPermissions)
                dismiss();
        }
    };

    private void hitUpdateUserProfileApi() {
        // Without a connection, only an error popup is shown and nothing is sent.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
        } else {
            // A progress dialog stays up until onResponse or onFailure calls DialogStop.
            AppController.DialogStart(activity, "", false);
            JsonObject jsonObject = new JsonObject();
            // Reads back the file that onResourceReady saved under the same name. Change stays off
            // until that write, so the file is expected to exist by the time this runs.
            File file = ImageStorage.getImage("mySnapChatImg");
            // The same file goes into two parts: the "image" form part and a separate body typed
            // image/png. The third part carries the fixed text other_avatar.
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part mPart = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            RequestBody requestBodyType = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody mRequestType = RequestBody.create(MediaType.parse("text/plain"), "other_avatar");
            // The auth token from preferences, the GMT timestamp and the app signature go with the
            // upload; the timestamp is sent as its decimal string.
            String mAuthToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long time = SecurityManager.getInstance().getcurrentgmttimestamp();
            String signature = SecurityManager.getInstance().getAppSignature("");
            AppController.PrintLogError("JsonObject", jsonObject.toString());
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> jsonObjectCall = apiInterface.uploadImage(mPart, requestBodyType, mRequestType, mAuthToken, String.valueOf(time), signature);
            jsonObjectCall.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    AppController.DialogStop();

                    // A 401 means the session expired, and the popup's OK logs the user out of the
                    // app. A 200 whose status is true shows the server message, calls
                    // hitValidateOauthApi(false) and closes the dialog. A 200 whose status is
                    // false shows the message and leaves the dialog open for another try. Any
                    // other code, an empty body or unparsable JSON shows the generic server error.
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject1 = null;
                            try {
                                // The Gson body is serialised again and parsed as org.json so that
                                // status and message can be read. A missing key throws and falls
                                // through to the catch.
                                jsonObject1 = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonObject1.toString());
                                if (jsonObject1.getBoolean("status")) {
                                    AppController.popUpDialog(activity, jsonObject1.getString("message"));
                                    AppController.getInstance().hitValidateOauthApi(false);
                                    dismiss();
                                } else
                                    AppController.popUpDialog(activity, jsonObject1.getString("message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                            }
                        } else
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    } else
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure closes the progress dialog and says so.
                    AppController.DialogStop();
                    t.printStackTrace();
                    AppController.popUpDialog(activity, activity.getString(R.string.network_error));
                }
            });
        }
    }
}
