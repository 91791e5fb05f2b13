/*
 * Shows an incoming room invitation from another player and lets the user accept, decline or close
 * it within 15 seconds. onCreate applies the saved language, binds the views, reads the request id
 * and sender name from the launching intent and starts the timer. Closing, a successful decline
 * and the timer's end all leave the same way: they clear the tray notification and start
 * HomeActivity only when this screen is alone in its task. Accepting first checks the locally
 * stored coin balance, then sends a signed request to the server; on success the room details go
 * into preferences and the matching game screen opens.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import com.sytelio.model.RoomAcceptReqModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameInvitReceivedActivity extends AppCompatActivity {

    /**
     * Of the bound views, only nameTv is written below, and the three buttons are wired to
     * onViewClicked; the image, text and layout views are just held.
     */
    @BindView(R.id.imgGirl)
    ImageView imgGirl;
    @BindView(R.id.txtGameInviteReceived)
    TextView txtGameInviteReceived;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.acceptBtn)
    TextView acceptBtn;
    @BindView(R.id.declineBtn)
    TextView declineBtn;
    @BindView(R.id.bottomRel)
    RelativeLayout bottomRel;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    /**
     * Holds this activity so the timer, click lambdas and Retrofit callbacks can pass it as the
     * Context and dialog owner.
     */
    private GameInvitReceivedActivity activity;
    /**
     * Created in onCreate and cancelled in onDestroy and after a successful accept, so onFinish
     * cannot fire once the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Id of the room join request, read from the intent in onCreate; it is sent as
     * room_join_req_id to both the accept and reject endpoints.
     */
    private String reqActionId = "";
    private String senderName = "";
    @BindView(R.id.nameTv)
    TextView nameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is changed before setContentView so the layout's strings are loaded in the
        // chosen language.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));

        setContentView(R.layout.activity_game_invit_received);

        ButterKnife.bind(this);
        // Records this screen as the current activity on the shared AppController instance.
        AppController.getInstance().activity = this;
        activity = this;
        reqActionId = getIntent().getStringExtra("reqActionId");
        senderName = getIntent().getStringExtra("senderName");
        nameTv.setText(senderName);
        setCountDownTimer();
    }

    /**
     * Only the stored values English and Türkçe, with case ignored, change anything; any other
     * value leaves the configuration as it is. The chosen locale becomes the JVM default and is
     * applied to the base context's resources.
     */
    private void setAppLanguage(String language) {
        if (language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
                    updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (language.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
                    updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void setCountDownTimer() {
        // Counts 15000 ms in 1000 ms steps; nothing happens per tick, so the invitation simply
        // expires after 15 seconds unless it is answered first.
        countDownTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                AppController.getInstance().clearNotificationFromTray();
                // When this activity is the task root, finishing alone would close the task, so
                // HomeActivity is started first; otherwise finishing reveals the screen
                // underneath.
                if (isTaskRoot()) {
                    startActivity(new Intent(activity, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        }.start();
    }

    @OnClick({R.id.closeBtn, R.id.acceptBtn, R.id.declineBtn})
    public void onViewClicked(View view) {
        // Each button clears the tray notification first, so the invitation does not stay there
        // whatever the choice.
        switch (view.getId()) {
            case R.id.closeBtn:
                AppController.getInstance().clearNotificationFromTray();
                if (isTaskRoot()) {
                    startActivity(new Intent(activity, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.acceptBtn:
                AppController.getInstance().clearNotificationFromTray();
                // When the balance is too low, the dialog's action dismisses it and opens
                // SubscriptionActivity; this screen and its timer stay active.
                if (checkIfUserHasEnoughCoins()) {
                    hitAcceptRoomJoinRequestApi();
                } else {
                    AppController.buyMoreCoinsDialog(activity, getString(R.string.you_do_not_have_enough_coins), dialog -> {
                        dialog.dismiss();
                        startActivity(new Intent(activity, SubscriptionActivity.class));
                    });
                }
                break;
            case R.id.declineBtn:
                AppController.getInstance().clearNotificationFromTray();
                hitRejectRoomJoinRequestApi();
                break;
        }
    }

    /**
     * Coins are stored as text; an empty value counts as not enough, otherwise the parsed number
     * must be at least 10, so "9.5" fails and "10" or "10.0" passes.
     */
    private boolean checkIfUserHasEnoughCoins() {
        String userCoins = SharePref.getSharePrefStringValue("UserCoins");
        if (userCoins.isEmpty())
            return false;
        return (Double.parseDouble(userCoins) >= 10);
    }

    @Override
    protected void onDestroy() {
        // The field is null only if onCreate stopped before the timer was created; cancelling
        // keeps a pending onFinish from starting HomeActivity after this screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AppController.getInstance().clearNotificationFromTray();
        super.onDestroy();
    }

    private void hitAcceptRoomJoinRequestApi() {
        // Without a connection no request is made; the user sees the network error dialog and can
        // tap again.
        if (!AppController.cd.isConnectingToInternet())//Internet Connection is not present
        {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
        } else {
            // A progress dialog is shown here, and every callback path below stops it before doing
            // anything else.
            AppController.DialogStart(activity, "", false);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("room_join_req_id", reqActionId);
            final String token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            // The signature covers the exact JSON string that is sent, so any property added to
            // the body must be added before this line.
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
            AppController.PrintLogError("JsonObject", jsonObject.toString());

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Token, GMT timestamp and signature are passed as separate arguments next to the
            // body; enqueue runs the call asynchronously and Retrofit delivers the callbacks on
            // the main thread, so they can touch the UI.
            Call<JsonObject> call = apiInterface.acceptRoomJoinRequest(jsonObject, token, String.valueOf(tsLong), signature);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    AppController.DialogStop();
                    // 401 means the session token was refused, and the dialog's OK logs the user
                    // out; any other code except 200 is reported as a generic server error.
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    } else if (response.code() != 200) {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    } else {
                        if (response.body() != null) {
                            try {
                                // The Gson body is parsed again with org.json to read status; a
                                // missing or non-boolean status throws and ends in the catch,
                                // which shows the server error dialog.
                                JSONObject jsonResponse = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonResponse.toString());

                                boolean status = jsonResponse.getBoolean("status");
                                if (status) {
                                    // Only when status is true is the whole body mapped into
                                    // RoomAcceptReqModel; its data block supplies the room values
                                    // saved below.
                                    RoomAcceptReqModel roomAcceptReqModel = new GsonBuilder().create().fromJson(response.body().toString(), RoomAcceptReqModel.class);

                                    SharePref.savesharePrefStringValue("FirebaseListenUrl", roomAcceptReqModel.getData().getFirebase_listen_url());
                                    SharePref.savesharePrefStringValue("RoomType", roomAcceptReqModel.getData().getRoom_type());
                                    SharePref.savesharePrefStringValue("RoomId", roomAcceptReqModel.getData().getRoom_id());
                                    // The user is joining a room they were invited to, so
                                    // IsRoomOwner is stored as No.
                                    SharePref.savesharePrefStringValue("IsRoomOwner", "No");
                                    // The room type picks the screen: "P" opens party mode, "O"
                                    // one-versus-one, and any other value multiplayer; each screen
                                    // gets comingFrom set to this activity's name.
                                    if (roomAcceptReqModel.getData().getRoom_type().equalsIgnoreCase("P")) {
                                        startActivity(new Intent(activity, PartyModeActivity.class).putExtra("comingFrom", "GameInvitReceivedActivity"));

                                    } else if (roomAcceptReqModel.getData().getRoom_type().equalsIgnoreCase("O")) {
                                        startActivity(new Intent(activity, OneVsOneModeActivity.class).putExtra("comingFrom", "GameInvitReceivedActivity"));

                                    } else {
                                        startActivity(new Intent(activity, MultiplayerModeActivity.class).putExtra("comingFrom", "GameInvitReceivedActivity"));
                                    }
                                    // The invitation is answered: its timer stops, so it cannot
                                    // start HomeActivity over the room screen, and this screen closes.
                                    countDownTimer.cancel();
                                    finish();

                                } else {
                                    // With status false the server's own message is shown, and the
                                    // screen stays open until the user acts or the timer ends.
                                    AppController.popUpDialog(activity, jsonResponse.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                            }
                        } else {
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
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

    /**
     * Sends the same signed body as the accept request, without a coin check, to the reject
     * endpoint.
     */
    private void hitRejectRoomJoinRequestApi() {
        if (!AppController.cd.isConnectingToInternet())//Internet Connection is not present
        {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
        } else {
            AppController.DialogStart(activity, "", false);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("room_join_req_id", reqActionId);
            final String token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
            AppController.PrintLogError("JsonObject", jsonObject.toString());

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call = apiInterface.rejectRoomJoinRequest(jsonObject, token, String.valueOf(tsLong), signature);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    AppController.DialogStop();
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    } else if (response.code() != 200) {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    } else {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonResponse.toString());

                                boolean status = jsonResponse.getBoolean("status");
                                // A successful rejection leaves the screen the same way as the
                                // close button, including the HomeActivity fallback; the timer is
                                // cancelled in onDestroy once finish takes effect.
                                if (status) {
                                    AppController.getInstance().clearNotificationFromTray();
                                    if (isTaskRoot()) {
                                        startActivity(new Intent(activity, HomeActivity.class));
                                        finish();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    AppController.popUpDialog(activity, jsonResponse.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                            }
                        } else {
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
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
}
