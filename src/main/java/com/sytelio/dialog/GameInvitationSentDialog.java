/*
 * Shows a 15-second waiting dialog after game invitations are sent, with a circular indicator that
 * counts down the remaining seconds. It listens for the local "roomRequestStatusBroadcast" intent
 * and closes as soon as one arrives, or when the countdown ends. The cancel button, close button
 * and back key each send a local "startPolling" broadcast before closing. Timer expiry and the
 * status broadcast close it without sending one. It also holds a routine that asks the server to
 * cancel the listed room join requests for the stored room.
 */
package com.sytelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameInvitationSentDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    private ImageView mBgImg;
    private TextView mTxtAddFriend;
    private TextView mDesc;
    private TextView mCancelBtn;
    private RelativeLayout mRootRel;
    private CircularProgressIndicator mCircularProgress;
    private ImageView mCloseBtn;
    private CountDownTimer countDownTimer;
    /**
     * Text shown in the description view, set once in onCreate.
     */
    private String message = "";
    /**
     * Join request ids, sent by hitCancelRoomJoinRequestApi as the "room_join_req_id" array.
     */
    private List<String> room_join_req_ids;

    public GameInvitationSentDialog(Activity activity, String message, List<String> room_join_req_ids) {
        super(activity, R.style.Theme_AddFriend);
        this.activity = activity;
        this.message = message;
        this.room_join_req_ids = room_join_req_ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.game_invitation_sent_dialog_layout);
        initView();

        // Registered here and unregistered in onStop, so the receiver lives only while the dialog
        // is shown. The receiver field is set when the object is constructed, before this line
        // uses it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(roomRequestStatusBroadcastReceiver, new IntentFilter("roomRequestStatusBroadcast"));

        mDesc.setText(message);
        setCircularProgress();
    }

    private void initView() {
        mBgImg = findViewById(R.id.bgImg);
        mTxtAddFriend = findViewById(R.id.txtAddFriend);
        mDesc = findViewById(R.id.desc);
        mCancelBtn = findViewById(R.id.cancelBtn);
        mCancelBtn.setOnClickListener(this);
        mRootRel = findViewById(R.id.rootRel);
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(this);
        mCircularProgress = findViewById(R.id.circularProgress);
    }

    private void setCircularProgress() {
        // A maximum of 15 matches the 15-second timer at one unit per second.
        mCircularProgress.setMaxProgress(15);
        mCircularProgress.setCurrentProgress(0);
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Integer division truncates, so 9,400 ms left gives 9, and the ring falls toward
                // 0 as a tick arrives each second.
                long seconds = leftTimeInMilliseconds / 1000;
                mCircularProgress.setCurrentProgress(seconds);
            }

            @Override
            public void onFinish() {
                // Expiry closes the dialog without the startPolling broadcast that the buttons
                // send.
                dismiss();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                broadcastToStartPolling();
                dismiss();
                break;
            case R.id.closeBtn:
                broadcastToStartPolling();
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Runs whenever the dialog is dismissed, however it closes: the receiver and the
        // countdown end with it.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(roomRequestStatusBroadcastReceiver);
        // countDownTimer is assigned only in setCircularProgress during onCreate, so this relies
        // on onCreate having run.
        countDownTimer.cancel();
        super.onStop();
    }

    /**
     * Back sends startPolling just as the buttons do, then the default back handling closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        broadcastToStartPolling();
        super.onBackPressed();
    }

    /**
     * Any intent on the status action closes the dialog, whatever its extras. The receiver
     * unregisters itself first, so later broadcasts are no longer delivered to it.
     */
    private BroadcastReceiver roomRequestStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(roomRequestStatusBroadcastReceiver);
            dismiss();
        }
    };

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process registered for
     * "startPolling" get it.
     */
    private void broadcastToStartPolling() {
        Intent intent = new Intent("startPolling");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Builds a body holding the join request ids as a JSON array and the room id from the "RoomId"
     * preference. It signs the serialized body and posts it with the auth token and timestamp.
     */
    private void hitCancelRoomJoinRequestApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);

        JsonObject jsonObject = new JsonObject();

        JsonArray room_join_req_idJsonArray = new JsonArray();
        for (int i = 0; i < room_join_req_ids.size(); i++){
            try {
                room_join_req_idJsonArray.add(room_join_req_ids.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        jsonObject.add("room_join_req_id", room_join_req_idJsonArray);

        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
        String sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.cancelRoomJoinRequest(jsonObject, auth_token, "" + tsLong, sign);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 prompts that the session expired, then logs out on OK. Other non-200 codes
                // and empty bodies show the server error. A true status closes the dialog; a false
                // one shows the server's message.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_),
                            dialogInterface -> AppController.getInstance().logoutUser());
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jsonObject.toString());

                        if (jsonObject.getBoolean("status")) {
                            dismiss();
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
            }
        });
    }
}
