/*
 * Runs the lobby screen of a one-vs-one quiz room. It lists the room's members from a signed
 * server call, lets the room owner add friends, kick members or start the game, and lets anyone
 * leave through a confirm dialog. A non-owner instead watches the Firebase "status" child under
 * the stored listen path and opens QuestionActivity when it reads STARTED. Two local broadcasts
 * drive refreshes: "startPolling" begins a 15-second round that re-fetches members every 3 seconds
 * on a static Timer, and "roomRequestStatusBroadcast" refreshes once and ends any round. The
 * member list is shared in place with the adapter, and the stored IsRoomOwner flag picks the owner
 * or non-owner path for listening, quitting and going back.
 */
package com.sytelio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.adapters.OneVsOneModeAdapter;
import com.sytelio.application.AppController;
import com.sytelio.listners.OnRcViewItemClickListener;
import com.sytelio.model.LoginModel;
import com.sytelio.model.RoomUsersModel;
import com.sytelio.model.StartQuizModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneVsOneModeActivity extends AppCompatActivity {

    @BindView(R.id.addFriendsBtn)
    ImageView addFriendsBtn;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.quitBtn)
    TextView quitBtn;
    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.imageRel)
    RelativeLayout imageRel;
    @BindView(R.id.profileImg)
    RoundedImageView profileImg;
    @BindView(R.id.bgGlowImg)
    ImageView bgGlowImg;
    /**
     * Self-reference used as the Context for dialogs, intents and runOnUiThread inside anonymous
     * callbacks, where plain this would mean the callback object.
     */
    private OneVsOneModeActivity activity;
    private Animation animation;
    private OneVsOneModeAdapter oneVsOneModeAdapter;
    /**
     * Defaults to empty so the equalsIgnoreCase checks in the leave handlers never see null. It
     * decides whether leaving just finishes this screen or clears the task back to HomeActivity.
     */
    private String comingFrom = "";
    /**
     * The adapter holds this same instance, so every refresh clears and refills it in place and
     * then notifies the adapter. Assigning a new list here would leave the adapter showing stale
     * rows.
     */
    ArrayList<RoomUsersModel.DataBean> oneVsOneModeList = new ArrayList<>();
    /**
     * Static, so one polling Timer is shared by every instance of this screen. It is null whenever
     * no polling round is running, and stopPolling depends on that.
     */
    public static Timer timer;
    private CountDownTimer pollingCountDownTimer;
    /**
     * Both fields are set only for non-owners in listenToGameStarted. onDestroy uses a non-null
     * listener as its sign that the reference is set too.
     */
    private DatabaseReference statusReference;
    private ValueEventListener statusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources for the chosen
        // locale.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_one_vs_one_mode);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;

        // A missing extra leaves comingFrom as the empty default, which matches neither screen
        // name checked later.
        if (getIntent().getStringExtra("comingFrom") != null) {
            comingFrom = getIntent().getStringExtra("comingFrom");
        }

        // Both receivers are registered here and unregistered only in onDestroy, so they keep
        // firing while the screen sits in the background.
        LocalBroadcastManager.getInstance(activity).registerReceiver(roomRequestStatusBroadcastReceiver,
                new IntentFilter("roomRequestStatusBroadcast"));

        LocalBroadcastManager.getInstance(activity).registerReceiver(mStartPollingReceiver,
                new IntentFilter("startPolling"));

        // Started before any views are filled in, so a STARTED status that is already stored can
        // move a non-owner on as soon as the first snapshot arrives.
        listenToGameStarted();

        changeStatusBarColor();

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely);
        bgGlowImg.startAnimation(animation);

        setupRecycleView();

        setUpSwipeRefreshLayout();

        // The profile picture comes from the cached login response rather than from the room
        // members call.
        setData();
    }

    private void setUpSwipeRefreshLayout() {
        // The pull spinner is hidden at once because the refresh call below shows its own blocking
        // progress dialog.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            hitGetRoomUsersApi(true);
        });
    }

    private void setData() {
        String loginJson = SharePref.getSharePrefStringValue("Login");
        // Parses the login JSON cached in shared preferences. Glide then caches every image
        // variant on disk, so reopening the room does not download the picture again.
        LoginModel loginModel = new GsonBuilder().create().fromJson(loginJson, LoginModel.class);
        Glide.with(activity).load(loginModel.getData().getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(profileImg);
    }


    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late broadcast from starting a new polling round while the
        // countdown and Timer are being torn down below.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(roomRequestStatusBroadcastReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mStartPollingReceiver);
        // The polling round and the game-started listener end with the screen.
        if (pollingCountDownTimer != null) pollingCountDownTimer.cancel();
        stopPolling();
        // The reference is always set together with the listener, so the listener check alone
        // covers both.
        if (statusListener != null) statusReference.removeEventListener(statusListener);
        super.onDestroy();
    }

    /**
     * Only non-owners listen here, because the owner reaches QuestionActivity straight from its
     * own start call. The listener fires once with the current value and again on every change.
     */
    private void listenToGameStarted() {
        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("no")) {
            String firebaseListenUrl = SharePref.getSharePrefStringValue("FirebaseListenUrl");
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(firebaseListenUrl);
            statusReference = databaseReference.child("status");
            statusListener = statusReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing status child gives null. The call on it then throws inside the try
                    // and is only printed, so an absent status is ignored until a real value
                    // arrives.
                    String status = dataSnapshot.getValue(String.class);
                    try {
                        if (status.equalsIgnoreCase("STARTED")) {
                            // Passes the same listen path on and finishes this screen, so back
                            // from the quiz does not return to the lobby.
                            startActivity(new Intent(activity, QuestionActivity.class).putExtra("FirebaseListenUrl", firebaseListenUrl));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Maps the stored language name to a locale code, "English" to "en" and "Türkçe" to "tr". Any
     * other value leaves the configuration unchanged. It sets both the JVM default locale and the
     * base context's resource configuration.
     */
    public void setAppLanguage(String selectedLanguage) {
        if (selectedLanguage.equalsIgnoreCase("English")) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // setLocale is used from API 17 on, and older releases assign the public locale field
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

        } else if (selectedLanguage.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes with a dialog each time the screen comes back, for example after returning
        // from the friend search screen, so newly added members appear.
        hitGetRoomUsersApi(true);
    }

    private void changeStatusBarColor() {
        // Status bar colouring only applies from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    private void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The adapter reports row positions in the list after checkForRoomOwner has reordered it,
        // so position 0 is the current user.
        oneVsOneModeAdapter = new OneVsOneModeAdapter(OneVsOneModeActivity.this, oneVsOneModeList, new OnRcViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entry is looked up by position when the row is tapped, so a refresh while
                // the dialog is open does not change who is kicked.
                String roomUserId = oneVsOneModeList.get(position).getId();
                AppController.popUpDialogWithCancelBtn(OneVsOneModeActivity.this, getString(R.string.are_you_sure_you_want_to_kickout_friend), positiveDialog -> {
                    positiveDialog.dismiss();
                    // The kick is sent only after the user confirms, using the id captured when
                    // the row was tapped.
                    hitRoomUserKickOutApi(roomUserId);
                });
            }
        });
        recyclerView.setAdapter(oneVsOneModeAdapter);
    }

    /**
     * One ButterKnife handler serves all three buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.addFriendsBtn, R.id.startBtn, R.id.quitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addFriendsBtn:
                startActivity(new Intent(OneVsOneModeActivity.this, SearchFriendOneVsOneModeActivity.class));
                break;
            case R.id.startBtn:
                // The start sound plays before the request is sent, so it plays even when the
                // start call fails or is refused.
                AppController.getInstance().gameStartSoundPlay();
                hitStartQuizApi();
                break;
            case R.id.quitBtn:
                AppController.gameExitDialog(OneVsOneModeActivity.this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost), positiveDialog -> {
                    positiveDialog.dismiss();
                    // The branch reads the IsRoomOwner preference, not the is_room_owner flag in
                    // the fetched member list.
                    if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")) {
                        hitDeleteRoomApi();
                    } else {
                        hitRoomExitYourSelfApi();
                    }
                });
                break;
        }
    }

    private boolean validateData() {
        if (oneVsOneModeList.size() <= 1) {
            AppController.popUpDialog(OneVsOneModeActivity.this, getString(R.string.msg_please_participant));
            return false;
        }
        return true;
    }

    /**
     * Each network method here follows the same pattern: check connectivity, show a blocking
     * dialog, build a JSON body, sign it with a GMT timestamp and send the auth token. The
     * response is then handled as 401 for session expiry, any other non-200 code for a server
     * error, or the body's status flag with its message.
     */
    private void hitRoomUserKickOutApi(final String roomUserId) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_user_id", roomUserId);

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentGmtTimeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature covers the body string exactly as serialized here, so any property added
        // after this line would not be covered by it.
        String Sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.roomUsersKickOut(jsonObject, authToken, String.valueOf(currentGmtTimeStamp), Sign);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), (dialog -> {
                        // After the session-expired dialog is confirmed, logout is left to
                        // AppController.
                        AppController.getInstance().logoutUser();
                    }));
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        // The Gson body is re-parsed into org.json to read status and message. A
                        // missing key throws into the catch below, which shows the generic server
                        // error.
                        JSONObject jObj = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jObj.toString());
                        Boolean status = jObj.getBoolean("status");
                        if (status) {
                            AppController.popUpDialogWithOKListner(activity, jObj.getString("message"), (dialog -> {
                                dialog.dismiss();
                                // The member list is refreshed only after the user dismisses the
                                // success message, so the kicked row stays visible until then.
                                hitGetRoomUsersApi(true);
                            }));
                        } else {
                            AppController.popUpDialog(activity, jObj.getString("message"));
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
                // A transport failure only closes the progress dialog and prints the stack trace,
                // and the user sees no message.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes the whole room and is reached only when the stored owner flag is yes. The request
     * body carries the stored room id.
     */
    private void hitDeleteRoomApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentGmtTimeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String Sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.deleteRoom(jsonObject, authToken, String.valueOf(currentGmtTimeStamp), Sign);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), (dialog -> {
                        AppController.getInstance().logoutUser();
                    }));
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jObj.toString());
                        Boolean status = jObj.getBoolean("status");
                        if (status) {
                            // Coming from PlayWithActivity, finishing returns to that screen.
                            // Otherwise HomeActivity starts with NEW_TASK and CLEAR_TASK, which
                            // removes this screen from the back stack so its onDestroy cleanup
                            // runs.
                            if (comingFrom.equalsIgnoreCase("PlayWithActivity")) {
                                finish();
                            } else {
                                startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        } else {
                            AppController.popUpDialog(activity, jObj.getString("message"));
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

    /**
     * The 3-second poll passes false so no progress dialog flashes on each tick. DialogStop is
     * still called in both callbacks whichever value is passed.
     */
    private void hitGetRoomUsersApi(boolean showDialog) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        if (showDialog)
            AppController.DialogStart(activity, getString(R.string.finding_players), true);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentGmtTimeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String Sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.getRoomUsers(jsonObject, authToken, String.valueOf(currentGmtTimeStamp), Sign);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), (dialog -> {
                        AppController.getInstance().logoutUser();
                    }));
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jObj.toString());
                        Boolean status = jObj.getBoolean("status");
                        if (status) {
                            // The body is deserialized a second time with Gson to get typed member
                            // rows.
                            RoomUsersModel roomUsersModel = new GsonBuilder().create().fromJson(response.body().toString(), RoomUsersModel.class);
                            oneVsOneModeList.clear();
                            oneVsOneModeList.addAll(roomUsersModel.getData());
                            // The reorder has to run before the adapter is notified, so the first
                            // drawn frame already shows the current user on top.
                            checkForRoomOwner(oneVsOneModeList);
                            oneVsOneModeAdapter.notifyDataSetChanged();
                        } else {
                            AppController.popUpDialog(activity, jObj.getString("message"));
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

    // Moves the current user to the top of the list and shows owner controls only to the room owner
    private void checkForRoomOwner(ArrayList<RoomUsersModel.DataBean> oneVsOneModeList) {
        // Moving an item keeps the list size unchanged, so the loop stays in bounds. With [A, B,
        // Me], Me is found at i = 2 and the list becomes [Me, A, B], then the loop ends. With [A,
        // Me, B], Me moves to index 0 and i = 2 goes on to check B, so the moved row is not
        // matched twice.
        for (int i = 0; i < oneVsOneModeList.size(); i++) {
            if (oneVsOneModeList.get(i).getUser_id().equalsIgnoreCase(SharePref.getSharePrefStringValue("User_ID"))) {
                RoomUsersModel.DataBean userData = oneVsOneModeList.get(i);
                oneVsOneModeList.remove(userData);
                oneVsOneModeList.add(0, userData);

                // Visibility changes only when the current user is found. If the id is absent from
                // the response, both buttons keep whatever visibility they had before.
                if (userData.getIs_room_owner().equalsIgnoreCase("yes")) {
                    startBtn.setVisibility(View.VISIBLE);
                    addFriendsBtn.setVisibility(View.VISIBLE);
                } else {
                    startBtn.setVisibility(View.GONE);
                    addFriendsBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. Leaving
        // happens only through the confirmed delete or exit request.
        AppController.gameExitDialog(OneVsOneModeActivity.this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost), positiveDialog -> {
            positiveDialog.dismiss();
            // As with the quit button, the owner deletes the room and any other member leaves it.
            if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")) {
                hitDeleteRoomApi();
            } else {
                hitRoomExitYourSelfApi();
            }
        });
    }

    /**
     * Fires on a room-request status broadcast. It re-fetches members with a dialog and ends any
     * polling round still running.
     */
    private BroadcastReceiver roomRequestStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hitGetRoomUsersApi(true);
            stopPolling();
        }
    };

    /**
     * The owner's start path. On success it overwrites the stored RoomId and FirebaseListenUrl
     * with the values the server returned for this game, then opens QuestionActivity in a cleared
     * task.
     */
    private void hitStartQuizApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, getString(R.string.finding_players), true);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentGmtTimeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String Sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.gameStart(jsonObject, authToken, String.valueOf(currentGmtTimeStamp), Sign);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), (dialog -> {
                        AppController.getInstance().logoutUser();
                    }));
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jObj.toString());
                        Boolean status = jObj.getBoolean("status");
                        if (status) {
                            StartQuizModel startQuizModel = new GsonBuilder().create().fromJson(response.body().toString(), StartQuizModel.class);
                            // Saved before navigating, so later reads of these preferences see
                            // this game's room and listen path.
                            SharePref.savesharePrefStringValue("RoomId", startQuizModel.getData().getRoom_id());
                            SharePref.savesharePrefStringValue("FirebaseListenUrl", startQuizModel.getData().getFirebase_listen_url());
                            startActivity(new Intent(activity, QuestionActivity.class).putExtra("FirebaseListenUrl", startQuizModel.getData().getFirebase_listen_url()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            AppController.popUpDialog(activity, jObj.getString("message"));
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

    /**
     * The non-owner leave request sends both the room id and the user's own id.
     */
    private void hitRoomExitYourSelfApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long currentGmtTimeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String Sign = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.roomUserExitYourself(jsonObject, authToken, String.valueOf(currentGmtTimeStamp), Sign);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), (dialog -> {
                        AppController.getInstance().logoutUser();
                    }));
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.body() != null) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", jObj.toString());
                        Boolean status = jObj.getBoolean("status");
                        if (status) {
                            AppController.popUpDialogWithOKListner(activity, jObj.getString("message"), (dialog -> {
                                // This check looks for HomeFragment, while the delete path checks
                                // PlayWithActivity. Any other origin lands on a fresh HomeActivity
                                // task. Navigation waits until the user confirms the server's
                                // message.
                                if (comingFrom.equalsIgnoreCase("HomeFragment")) {
                                    finish();
                                } else {
                                    startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                                dialog.dismiss();
                            }));
                        } else {
                            AppController.popUpDialog(activity, jObj.getString("message"));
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

    // Stops polling for room users after 15 seconds
    private void setPollingTimer() {
        // The tick interval is unused; only onFinish matters, ending the poll started by the
        // start-polling broadcast after 15000 ms. An earlier round's countdown is cancelled so it
        // cannot end the new round early.
        if (pollingCountDownTimer != null) pollingCountDownTimer.cancel();
        // With polls at fixed 3000 ms steps starting at 0, calls at 0, 3000, 6000, 9000 and 12000
        // ms fall inside the 15000 ms window. The one due at 15000 ms may or may not run before
        // onFinish cancels the Timer.
        pollingCountDownTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // CountDownTimer calls back on the thread that created it, here the main thread, which
            // is the same thread the broadcast receivers use.
            public void onFinish() {
                stopPolling();
            }
        }.start();
    }

    private BroadcastReceiver mStartPollingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A cancelled java.util.Timer cannot take new tasks, and stopPolling sets the field to
            // null, so each polling round needs a fresh Timer created before startPolling. A round
            // still running is stopped first, so its Timer is not lost uncancelled.
            stopPolling();
            OneVsOneModeActivity.timer = new Timer();
            // Polling is scheduled before the countdown starts, so the 15-second window covers the
            // first immediate call.
            startPolling();
            setPollingTimer();
        }
    };

    /**
     * Needs OneVsOneModeActivity.timer to be non-null, and the start-polling receiver creates a
     * fresh Timer just before calling this. The first run has zero delay, then one run follows
     * every 3000 ms.
     */
    private void startPolling() {
        OneVsOneModeActivity.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    Log.d("2050", "Api Called : ");
                    // The Timer thread hands the call to the main thread because the fetch shows
                    // dialogs, mutates the shared list and updates views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hitGetRoomUsersApi(false);
                        }
                    });
                } catch (Exception e) {
                    Log.d("2050", "Exception : ");
                    e.printStackTrace();
                }
            }
        }, 0, 3000);
    }

    /**
     * This can be reached more than once for one round: from the 15 s countdown, a room-request
     * broadcast, a new round and onDestroy. Setting the field to null makes later calls no-ops.
     * purge drops the cancelled tasks from the queue.
     */
    private void stopPolling() {
        if (timer != null) {
            // Cancel lets a task already running finish but stops any further runs from being
            // scheduled.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
