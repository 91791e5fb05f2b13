/*
 * Lets the user choose one of the server's default avatars from a three-column grid and submit it
 * as their profile image, and shows the stored username, point balance and picture. onCreate wires
 * the views, attaches the adapter to the still-empty avatarList, enqueues the avatar-list request
 * and then fills the header from the "Login" JSON saved in shared preferences. The adapter
 * callback clears every item's flag, sets the tapped one and records its index in
 * selectedAvatarPosition. The change button uses that index to build the update request. The
 * import button opens LoginWithSnapchatDialog for premium users and SubscriptionActivity for
 * everyone else.
 */
package com.sytelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.adapters.AvatarListAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.AvatarListModel;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAvatarDialog extends Dialog implements View.OnClickListener {

    /**
     * Serves as the context for Glide, the popups, string lookups and starting
     * SubscriptionActivity.
     */
    private Activity activity;

    private View mView;
    private ImageView mCloseBtn;
    private ImageView mProfileImg;
    private TextView mNameTv;
    private TextView mPointsTv;
    private RecyclerView mRecyclerView;
    private TextView mChangeBtn;
    private LinearLayout mBottomLinear;
    private RelativeLayout mImportBitmojiBtn;
    private TextView mChangeAvatarBtn;
    private RelativeLayout mToolBar;
    private RelativeLayout mBottomRel;

    private AvatarListAdapter avatarListAdapter;
    /**
     * This list is cleared and refilled in place, never reassigned; the same instance is the one
     * handed to AvatarListAdapter.
     */
    private ArrayList<AvatarListModel.DataBean.DefaultAvatarListBean> avatarList = new ArrayList<>();

    /**
     * Index into avatarList of the last tapped avatar. It starts at 0 and is only set by the
     * adapter callback, which also sets the flag that validateData looks for.
     */
    private int selectedAvatarPosition;

    public ChangeAvatarDialog(Activity activity) {
        super(activity, R.style.Theme_ChangeAvatar);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_avatar_dialog);
        initView();
        // setupRecycleView must run before the request is enqueued, because the response handler
        // calls notifyDataSetChanged on avatarListAdapter.
        setupRecycleView();
        hitGetAvatarListApi();
        // setData does not wait for the request, whose callback arrives later. The header is
        // therefore filled from local data while the grid may still be empty.
        setData();
    }

    private void setData() {
        String loginStr = SharePref.getSharePrefStringValue("Login");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Precondition: a saved "Login" value with a data object, because getData() is called
        // below without a check.
        LoginModel loginModel = gson.fromJson(loginStr, LoginModel.class);

        mNameTv.setText(loginModel.getData().getUsername());
        // The balance is followed by the text " Pts"; for example, a balance of 120 is shown as
        // "120 Pts".
        mPointsTv.setText(loginModel.getData().getEarned_point_balance()+ " Pts");

        // DiskCacheStrategy.ALL makes Glide keep both the original and the resized image on disk.
        Glide.with(activity).load(loginModel.getData().getImage()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mProfileImg);
    }

    private void initView() {
        mView = findViewById(R.id.view);
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(this);
        mProfileImg = findViewById(R.id.profileImg);
        mNameTv = findViewById(R.id.nameTv);
        mPointsTv = findViewById(R.id.pointsTv);
        mRecyclerView = findViewById(R.id.recyclerView);
        mChangeBtn = findViewById(R.id.changeBtn);
        mChangeBtn.setOnClickListener(this);
        mBottomLinear = findViewById(R.id.bottomLinear);
        mImportBitmojiBtn = findViewById(R.id.importBitmojiBtn);
        mImportBitmojiBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                dismiss();
                break;
            // The update is sent only if some avatar is flagged. Otherwise a prompt is shown and
            // nothing is sent.
            case R.id.changeBtn:
                if (validateData()) {
                    hitUpdateUserProfileApi();
                } else {
                    AppController.popUpDialog(activity, "Please select the avatar");
                }
                break;
            case R.id.importBitmojiBtn:
                // The IsPremium flag in shared preferences picks the route. Either way, this
                // dialog is not dismissed, so it stays behind the Snapchat dialog or the new
                // activity.
                if(SharePref.getSharePrefBooleanValue("IsPremium")){
                    new LoginWithSnapchatDialog(activity)
                            .show();
                }else{
                    activity.startActivity(new Intent(activity,SubscriptionActivity.class));
                }
                break;
        }
    }

    private boolean validateData(){
        // A linear scan for any flagged item. It returns false on an empty list, for example
        // before the avatar request has returned.
        for (int i = 0; i < avatarList.size();i++){
            if(avatarList.get(i).isSelected()){
                return true;
            }
        }
        return false;
    }

    private void setupRecycleView() {
        // Three columns, so for example eight avatars fill rows of 3, 3 and 2.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);

        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This tells RecyclerView that adapter changes do not alter the view's own size, so
        // refilling the list skips a full relayout of the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        avatarListAdapter = new AvatarListAdapter(activity, avatarList, avatarPosition -> {
            // Clearing every flag before setting the tapped one leaves a single selection.
            // notifyDataSetChanged then rebinds all cells with their new flags.
            selectedAvatarPosition = avatarPosition;
            for (int i =0; i < avatarList.size();i++){
                avatarList.get(i).setSelected(false);
            }
            avatarList.get(avatarPosition).setSelected(true);
            avatarListAdapter.notifyDataSetChanged();
        });
        mRecyclerView.setAdapter(avatarListAdapter);
    }

    private void hitGetAvatarListApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();
        // No request body is sent. jsonObject stays empty and is only logged, and the signature is
        // computed from an empty string.
        Long gmttimestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        String generatedSecurityKey = SecurityManager.getInstance().getAppSignature("");
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.avatarList(token, String.valueOf(gmttimestamp), generatedSecurityKey);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The body is parsed twice: first as org.json to read status and
                            // message, then with Gson into AvatarListModel to get the list.
                            JSONObject j = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", j.toString());
                            if (j.getBoolean("status")) {
                                AvatarListModel avatarListModel;
                                GsonBuilder builder = new GsonBuilder();
                                Gson gson = builder.create();
                                avatarListModel = gson.fromJson(response.body().toString(), AvatarListModel.class);

                                // Refilling replaces any earlier items, together with their
                                // selection flags, with the server's list.
                                avatarList.clear();
                                avatarList.addAll(avatarListModel.getData().getDefault_avatar_list());
                                avatarListAdapter.notifyDataSetChanged();
                            } else {
                                AppController.popUpDialog(activity, j.getString("message"));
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
                // Only the progress dialog is stopped. No popup is shown, and the grid keeps its
                // current contents, which are empty on first load.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    private void hitUpdateUserProfileApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();
        // The body holds the type default_avatar and the image_name of the avatar at
        // selectedAvatarPosition. validateData has already confirmed that a selection exists.
        jsonObject.addProperty("type","default_avatar");
        jsonObject.addProperty("image",avatarList.get(selectedAvatarPosition).getImage_name());
        String token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long gmttimestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // Unlike the list request, the signature here is computed from jsonObject.toString(), the
        // same JSON that is logged and passed as the body.
        String generatedSecurityKey = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.updateUserProfile(jsonObject, token, String.valueOf(gmttimestamp), generatedSecurityKey);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject j = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", j.toString());
                            // On success, the server message is shown, hitValidateOauthApi(false)
                            // is called and this dialog closes. When status is false, the dialog
                            // stays open for another choice.
                            if (j.getBoolean("status")) {
                                AppController.popUpDialog(activity, j.getString("message"));
                                AppController.getInstance().hitValidateOauthApi(false);
                                dismiss();
                            } else {
                                AppController.popUpDialog(activity, j.getString("message"));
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
                // As with the list request, a failure with no response only stops the progress
                // dialog and leaves this dialog open with its current selection.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }
}
