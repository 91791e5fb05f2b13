package com.sytelio.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.adapters.ReceivedAdapter;
import com.sytelio.adapters.SentAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.FriendRequestModel;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen listing received and sent friend requests in two tabs over one shared empty-state label,
 * with accept, reject and cancel actions that reload both lists from the server.
 */
public class FriendRequestActivity extends AppCompatActivity {
    private Activity activity;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.imgAddFriend)
    ImageView imgAddFriend;
    @BindView(R.id.txtNewFriendReq)
    TextView txtNewFriendReq;
    @BindView(R.id.receivedBtn)
    TextView receivedBtn;
    @BindView(R.id.sentBtn)
    TextView sentBtn;
    @BindView(R.id.tabLinear)
    LinearLayout tabLinear;
    @BindView(R.id.recyclerViewReceived)
    RecyclerView recyclerViewReceived;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.recyclerViewSent)
    RecyclerView recyclerViewSent;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    /**
     * Both lists are refilled in place after each fetch, never reassigned, so they stay the same
     * objects handed to the adapters at setup.
     */
    private ArrayList<FriendRequestModel.DataBean.ReceivedRequestsBean> receivedList = new ArrayList<>();
    private ArrayList<FriendRequestModel.DataBean.SentRequestsBean> sentList = new ArrayList<>();

    private ReceivedAdapter receivedAdapter;
    private SentAdapter sentAdapter;
    /**
     * getStringExtra returns null when the extra is absent, so this may be null after onCreate;
     * the only reader compares with the literal first, which tolerates null.
     */
    private String comingFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*apply saved app language*/
        String appLang = SharePref.getSharePrefStringValue("SelectedLanguage");
        // The locale must be set before setContentView so the inflated layout picks up strings in
        // the chosen language.
        setAppLanguage(appLang);
        setContentView(R.layout.activity_friend_request);
        // Binding has to come before the setup calls below, which use the bound RecyclerViews and
        // adapters' host views.
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;

        try {
            /*check for comingFrom*/
            Intent intent = getIntent();
            comingFrom = intent.getStringExtra("comingFrom");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupRecycleViewReceived();
        setupRecycleViewSent();
        // First load always reports the Received tab's empty state, matching the tab shown on
        // entry.
        hitGetFriendRequestListApi("Received");
    }

    /*set app language*/
    private void setAppLanguage(String lang) {
        // Only these two stored names, matched case-insensitively, change the locale; any other
        // value leaves the current locale untouched.
        if (lang.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updating the base context's resources affects every resource lookup made afterwards
            // in this activity.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (lang.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /*setup received recycleview*/
    private void setupRecycleViewReceived() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewReceived.setLayoutManager(layoutManager);
        recyclerViewReceived.setItemAnimator(new DefaultItemAnimator());
        recyclerViewReceived.setHasFixedSize(true);
        receivedAdapter = new ReceivedAdapter(this, receivedList, (position, click) -> {
            // The id is read at click time, so a list refresh before the user confirms the dialog
            // cannot change which request is rejected.
            String id = receivedList.get(position).getId();
            if (click.equalsIgnoreCase("AcceptBtn")) {
                hitAcceptFriendRequestApi(id);
            } else if (click.equalsIgnoreCase("DeleteBtn")) {
                // Rejecting asks for confirmation first; accepting is sent straight away.
                AppController.popUpDialogWithCancelBtn(activity, activity.getString(R.string.decline_friend_req_msg), dialog -> {
                    dialog.dismiss();
                    hitRejectFriendRequestApi(id);
                });

            }
        });
        recyclerViewReceived.setAdapter(receivedAdapter);
    }

    /*setup sent recycleview*/
    private void setupRecycleViewSent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewSent.setLayoutManager(layoutManager);
        recyclerViewSent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSent.setHasFixedSize(true);
        // Only the delete click is handled for sent requests; any other click value is ignored.
        sentAdapter = new SentAdapter(activity, sentList, (position, click) -> {
            String id = sentList.get(position).getId();
            if (click.equalsIgnoreCase("DeleteBtn")) {
                AppController.popUpDialogWithCancelBtn(activity, activity.getString(R.string.decline_friend_req_msg), dialog -> {
                    dialog.dismiss();
                    hitCancelFriendRequestApi(id);
                });
            }
        });
        recyclerViewSent.setAdapter(sentAdapter);
    }

    /*check for no data for received list*/
    private void checkForNoDataReceived() {
        if (receivedList.isEmpty()) {
            noDataTv.setVisibility(View.VISIBLE);
            recyclerViewReceived.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            recyclerViewReceived.setVisibility(View.VISIBLE);
        }
    }

    /*check for no data for sent list*/
    private void checkForNoDataSent() {
        if (sentList.isEmpty()) {
            noDataTv.setVisibility(View.VISIBLE);
            recyclerViewSent.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            recyclerViewSent.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.closeBtn, R.id.receivedBtn, R.id.sentBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                // A missing or null comingFrom counts as not from a notification.
                if ("Notification".equalsIgnoreCase(comingFrom)) {
                    // When opened from a notification as the only activity in its task, finishing
                    // alone would leave the app, so the home screen is started first.
                    if (this.isTaskRoot()) {
                        startActivity(new Intent(activity, HomeActivity.class));
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.receivedBtn:
                recyclerViewReceived.setVisibility(View.VISIBLE);
                recyclerViewSent.setVisibility(View.GONE);
                // A resource id of 0 removes the background entirely.
                sentBtn.setBackgroundResource(0);
                sentBtn.setTextColor(activity.getResources().getColor(R.color.dark_violet_txt_color));
                receivedBtn.setTextColor(activity.getResources().getColor(R.color.white_txt_color));
                receivedBtn.setBackground(activity.getResources().getDrawable(R.drawable.blue_solid_received));
                // Re-evaluated on every tab switch because the shared empty label may still
                // reflect the other tab.
                checkForNoDataReceived();
                break;
            case R.id.sentBtn:
                recyclerViewReceived.setVisibility(View.GONE);
                recyclerViewSent.setVisibility(View.VISIBLE);
                sentBtn.setBackground(activity.getResources().getDrawable(R.drawable.blue_solid_sent));
                sentBtn.setTextColor(activity.getResources().getColor(R.color.white_txt_color));
                receivedBtn.setTextColor(activity.getResources().getColor(R.color.dark_violet_txt_color));
                receivedBtn.setBackgroundResource(0);
                checkForNoDataSent();

                break;
        }
    }


    /*hit api to get friend request list*/
    private void hitGetFriendRequestListApi(String comingFromRefresh) {
        // Returning before DialogStart means no progress dialog is left open when offline.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(activity, "", false);
        /**JSON Object */
        JsonObject requestJsonObject = new JsonObject();

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentTimestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature covers the serialized request body, which here has no properties.
        String appSignatureKey = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(requestJsonObject.toString());

        AppController.PrintLogError("JsonObject", requestJsonObject.toString());
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).getFriendRequests(requestJsonObject, auth_token, String.valueOf(currentTimestamp), appSignatureKey);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stopped first so the progress dialog closes on every response path.
                AppController.DialogStop();
                // 401 means the session is no longer valid; confirming the dialog logs the user
                // out.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                Gson gson = new GsonBuilder().create();
                                FriendRequestModel friendRequestModel = gson.fromJson(response.body().toString(), FriendRequestModel.class);
                                // A null list in the response keeps the previous contents rather
                                // than clearing them.
                                if (friendRequestModel.getData().getReceived_requests() != null) {
                                    receivedList.clear();
                                    receivedList.addAll(friendRequestModel.getData().getReceived_requests());
                                    receivedAdapter.notifyDataSetChanged();
                                }
                                if (friendRequestModel.getData().getSent_requests() != null) {
                                    sentList.clear();
                                    sentList.addAll(friendRequestModel.getData().getSent_requests());
                                    sentAdapter.notifyDataSetChanged();
                                }

                                if (comingFromRefresh.equalsIgnoreCase("Received")) {
                                    checkForNoDataReceived();
                                } else {
                                    checkForNoDataSent();
                                }
                            } else {
                                String message = jsonObject.getString("message");
                                AppController.popUpDialog(activity, message);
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
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    private void hitAcceptFriendRequestApi(String friendReqId) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(activity, "", false);
        /**JSON Object */
        JsonObject requestJsonObject = new JsonObject();
        // The id must be added before the signature is computed below, since the signature is
        // taken over this exact serialized body.
        requestJsonObject.addProperty("friend_req_id", friendReqId);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentTimestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        // Computed after the last property is added; adding fields afterwards would send a body
        // that no longer matches its signature.
        String appSignatureKey = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(requestJsonObject.toString());

        AppController.PrintLogError("JsonObject", requestJsonObject.toString());
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).acceptFriendRequest(requestJsonObject, auth_token, String.valueOf(currentTimestamp), appSignatureKey);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                String message = jsonObject.getString("message");
                                // The list reloads only after the user dismisses the server's
                                // success message.
                                AppController.popUpDialogWithOKListner(activity, message, dialog -> {
                                    dialog.dismiss();
                                    hitGetFriendRequestListApi("Received");
                                });
                            } else {
                                String message = jsonObject.getString("message");
                                AppController.popUpDialog(activity, message);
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
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    private void hitRejectFriendRequestApi(String friendReqId) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(activity, "", false);
        /**JSON Object */
        JsonObject requestJsonObject = new JsonObject();
        requestJsonObject.addProperty("friend_req_id", friendReqId);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentTimestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        String appSignatureKey = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(requestJsonObject.toString());

        AppController.PrintLogError("JsonObject", requestJsonObject.toString());
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).rejectFriendRequest(requestJsonObject, auth_token, String.valueOf(currentTimestamp), appSignatureKey);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                String message = jsonObject.getString("message");
                                AppController.popUpDialogWithOKListner(activity, message, dialog -> {
                                    dialog.dismiss();
                                    // Reloads with the Received empty-state check, since the
                                    // rejected request came from that tab.
                                    hitGetFriendRequestListApi("Received");
                                });
                            } else {
                                String message = jsonObject.getString("message");
                                AppController.popUpDialog(activity, message);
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
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    private void hitCancelFriendRequestApi(String friendReqId) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(activity, "", false);
        /**JSON Object */
        JsonObject requestJsonObject = new JsonObject();
        requestJsonObject.addProperty("friend_req_id", friendReqId);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentTimestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        String appSignatureKey = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(requestJsonObject.toString());

        AppController.PrintLogError("JsonObject", requestJsonObject.toString());
        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).cancelFriendRequest(requestJsonObject, auth_token, String.valueOf(currentTimestamp), appSignatureKey);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                // Cancelling reloads at once with no success message and checks
                                // the Sent tab's empty state.
                                hitGetFriendRequestListApi("Sent");
                            } else {
                                String message = jsonObject.getString("message");
                                AppController.popUpDialog(activity, message);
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
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
