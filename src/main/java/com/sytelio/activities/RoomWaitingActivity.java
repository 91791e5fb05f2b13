/*
 * Shows a waiting screen while the user is matched into a game room. A countdown built from the
 * room's timeout drives a circular indicator, and a Firebase listener on the user's node under
 * room_waiting_users opens QuestionActivity once that node reports a true status. When the
 * countdown ends, a dialog offers to retry or to leave. Retry registers the wait on the server
 * again and restarts the countdown. The close button and the userChangedTheScreen local broadcast
 * both ask the server to delete the wait; on success the screen detaches the listener, removes the
 * Firebase node and finishes, and onDestroy then releases the timer, listener and receiver.
 */
package com.sytelio.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.model.RoomWaitingModel;
import com.sytelio.model.RoomWaitingUserModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomWaitingActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.circularProgress)
    CircularProgressIndicator circularProgress;
    @BindView(R.id.headingTv)
    TextView headingTv;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    /**
     * Same instance as this, kept so callbacks and lambdas can use the activity as a context where
     * this would mean the anonymous class.
     */
    private RoomWaitingActivity activity;
    /**
     * Comes from the intent and is replaced by a successful retry response. Its timeout drives the
     * countdown, and its room_waiting_id is what the delete call sends.
     */
    private RoomWaitingModel roomWaitingModel;
    /**
     * Replaced each time setCircularProgress runs; a retry only starts a new one after the
     * previous countdown has finished.
     */
    private CountDownTimer countDownTimer;
    private String mode = "";

    /**
     * Handle returned by addValueEventListener, needed later to detach this exact listener.
     */
    private ValueEventListener roomWaitingUserStatusChangeListner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_waiting);
        ButterKnife.bind(this);
        activity = this;
        // Publishes this screen as the current activity held by the shared AppController instance.
        AppController.getInstance().activity=activity;
        // Reading the extras and starting the countdown share one try, so a failure there is only
        // logged and the screen still goes on to listen for a match.
        try {
            roomWaitingModel = (RoomWaitingModel) getIntent().getSerializableExtra("roomWaitingModel");
            mode = getIntent().getStringExtra("mode");
            setCircularProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listenToRoomWaitingUserStatusChange();
        // Other screens can send this local broadcast to cancel the wait; onDestroy unregisters
        // the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(userChangedTheScreenReceiver,
                new IntentFilter("userChangedTheScreen"));
    }


    private void setCircularProgress() {
        // The timeout arrives as a string of seconds. For example, "120" sets a maximum of 120 and
        // starts a 120000 ms timer that ticks every 1000 ms.
        long maxTime = Long.parseLong(roomWaitingModel.getData().getRoom_waiting_timeout());
        circularProgress.setMaxProgress(maxTime);
        // The indicator starts full and counts down toward zero.
        circularProgress.setCurrentProgress(maxTime);

        countDownTimer = new CountDownTimer(maxTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 119800 ms shows as 119.
                long remTime = millisUntilFinished / 1000;
                circularProgress.setCurrentProgress(remTime);

                // Below 100 seconds the heading switches to the starting text and the close button
                // is hidden. With a 120 second timeout, the user can leave only during about the
                // first 20 seconds.
                if(remTime < 100) {
                    headingTv.setText(R.string.game_is_starting);
                    closeBtn.setVisibility(View.GONE);
                } else {
                    headingTv.setText(R.string.waiting);
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Resets the heading and shows the close button again before the retry dialog
                // appears.
                headingTv.setText(R.string.waiting);
                closeBtn.setVisibility(View.VISIBLE);

                popUpDialogWithYesNoBtn(activity, getString(R.string.no_online_player_found_would_you_like_to_retry_again));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views or showing a dialog after
        // destroy, and removing the listener stops a later match from opening the quiz.
        if(countDownTimer!=null) countDownTimer.cancel();
        removeRoomWaitingUserStatusChangeValueEventListener();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userChangedTheScreenReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        // Close only asks the server to drop this wait; the screen finishes once the server
        // confirms.
        hitDeleteRoomUserWaitingApi(roomWaitingModel.getData().getRoom_waiting_id());
    }

    private void hitRoomUserWaitingApi() {
        // With no connection an error dialog is shown, and neither a loader nor a request is
        // started.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));

        // A mode of OneVsOneMode, in any letter case, sends room type O; any other mode sends M.
        if (mode.equalsIgnoreCase("OneVsOneMode"))
            jsonObject.addProperty("room_type", "O");
        else
            jsonObject.addProperty("room_type", "M");

        // The signature covers jsonObject's string form at this moment, so every property must be
        // added before this point.
        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        // The token, timestamp and signature are passed to the call as separate arguments
        // alongside the JSON body.
        Long timeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String stringToEncrypt = jsonObject.toString();
        String signature = SecurityManager.getInstance().getAppSignature(stringToEncrypt);

        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.roomUserWaiting(jsonObject, auth_token, String.valueOf(timeStamp), signature);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The loader is stopped first, whichever way the response turns out.
                AppController.DialogStop();
                // A 401 shows the session expired message, and acknowledging that dialog logs the
                // user out.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> {
                        AppController.getInstance().logoutUser();
                    });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jObj = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jObj.toString());
                            // A true status means the server accepted the new wait. The body is
                            // parsed into a RoomWaitingModel so the new timeout and
                            // room_waiting_id replace the old ones before the countdown restarts.
                            if (jObj.getBoolean("status")) {
                                roomWaitingModel = new GsonBuilder().create().fromJson(((response.body()).toString()), RoomWaitingModel.class);
                                setCircularProgress();
                            } else {
                                AppController.popUpDialog(activity, jObj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity,activity.getString( R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(activity,activity.getString( R.string.err_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, Throwable t) {
                // Failures hide the loader and say the network failed.
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    /**
     * Builds the timeout dialog with the bottom theme. Tapping outside does not dismiss it, and
     * any failure while building it is only logged.
     */
    public void popUpDialogWithYesNoBtn( Context context, String message) {
        try {
            Dialog itemDialog = new Dialog(context, R.style.Theme_Bottom);
            itemDialog.setContentView(R.layout.custom_dialog_layout_for_time_out);

            TextView noBtn = itemDialog.findViewById(R.id.noBtn);
            TextView yesBtn = itemDialog.findViewById(R.id.yesBtn);
            TextView messageTv = itemDialog.findViewById(R.id.messageTv);

            itemDialog.setCanceledOnTouchOutside(false);

            messageTv.setText(message);

            noBtn.setOnClickListener(v -> {
                itemDialog.dismiss();
                // No stops listening for a match before finishing, so a later match for this user
                // does not open the quiz from this screen.
                removeRoomWaitingUserStatusChangeValueEventListener();
                finish();
            });

            yesBtn.setOnClickListener(v -> {
                itemDialog.dismiss();
                // Yes registers a new wait; the countdown restarts only if that call succeeds.
                hitRoomUserWaitingApi();
            });

            itemDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes this user's wait on the server. On success it detaches the match listener, removes
     * the user's Firebase node and finishes.
     */
    public void hitDeleteRoomUserWaitingApi(String room_waiting_id) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(this.activity, activity.getString(R.string.network_error));
            return;
        }
        // This check comes after the connectivity check, so with no network an empty id still
        // shows the network error; with a network, an empty id sends nothing and leaves the screen
        // open.
        if (room_waiting_id.isEmpty()) {
            return;
        }
        AppController.DialogStart(this.activity, "", false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_waiting_id", room_waiting_id);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String stringToEncrypt = jsonObject.toString();
        String signature = SecurityManager.getInstance().getAppSignature(stringToEncrypt);

        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.deleteRoomUserWaiting(jsonObject, auth_token, String.valueOf(timeStamp), signature);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> {
                        AppController.getInstance().logoutUser();
                    });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jObj = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jObj.toString());
                            if (jObj.getBoolean("status")) {
                                // The listener is detached before the node is removed, so the
                                // removal does not reach onDataChange. finish then leads to
                                // onDestroy, which cancels the timer and unregisters the receiver.
                                removeRoomWaitingUserStatusChangeValueEventListener();
                                deleteDataToFirebase();
                                finish();
                            } else {
                                AppController.popUpDialog(activity, jObj.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity,activity.getString( R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(activity,activity.getString( R.string.err_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });

    }

    /**
     * Removes the user's entry under clouseup/room_waiting_users/production. The removal is
     * started without waiting for its result.
     */
    private void deleteDataToFirebase() {
        String userId = SharePref.getSharePrefStringValue("User_ID");
        FirebaseDatabase.getInstance().getReference()
                .child("clouseup")
                .child("room_waiting_users")
                .child("production")
                .child(userId).removeValue();
    }

    /**
     * Watches the same node that deleteDataToFirebase removes. Firebase calls onDataChange once
     * with the current value and again on every later change.
     */
    private void listenToRoomWaitingUserStatusChange() {
        String userId = SharePref.getSharePrefStringValue("User_ID");
        roomWaitingUserStatusChangeListner = FirebaseDatabase.getInstance().getReference()
                .child("clouseup")
                .child("room_waiting_users")
                .child("production")
                .child(userId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // getValue gives null when the node is absent. Any exception from reading
                        // the model is caught and logged, so the screen keeps waiting.
                        RoomWaitingUserModel roomWaitingUserModel = dataSnapshot.getValue(RoomWaitingUserModel.class);

                        try {
                            // A true status means a room was found. Its id is saved as RoomId in
                            // shared preferences, the listener and node are removed so this runs
                            // only once, and QuestionActivity opens with the listen url.
                            if(roomWaitingUserModel.isStatus()) {
                                SharePref.savesharePrefStringValue("RoomId", roomWaitingUserModel.getRoom_id());
                                removeRoomWaitingUserStatusChangeValueEventListener();
                                deleteDataToFirebase();

                                Intent intent = new Intent(activity, QuestionActivity.class);
                                intent.putExtra("FirebaseListenUrl", roomWaitingUserModel.getFirebase_listen_url());

                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cancellation is ignored, so the screen keeps waiting until the countdown
                    // ends.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    /**
     * Reads the user id again and rebuilds the same path as listenToRoomWaitingUserStatusChange to
     * detach the stored listener. It is reached from several paths, including onDestroy, so it can
     * run more than once for one screen.
     */
    private void removeRoomWaitingUserStatusChangeValueEventListener() {
        String userId = SharePref.getSharePrefStringValue("User_ID");
        FirebaseDatabase.getInstance().getReference()
                .child("clouseup")
                .child("room_waiting_users")
                .child("production")
                .child(userId).removeEventListener(roomWaitingUserStatusChangeListner);
    }

    /**
     * Handles the userChangedTheScreen broadcast the same way as the close button, by requesting
     * deletion of the current wait.
     */
    private BroadcastReceiver userChangedTheScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hitDeleteRoomUserWaitingApi(roomWaitingModel.getData().getRoom_waiting_id());
        }
    };
}
