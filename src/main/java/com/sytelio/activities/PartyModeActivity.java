/*
 * Shows the waiting room for a multiplayer quiz: it loads the room's members from the server, lets
 * the room owner start the game, kick members or add friends, and lets anyone leave. The room id,
 * auth token, user id and owner flag are all read from SharePref. Each server call builds a small
 * JSON body, signs it through SecurityManager and handles 401, other non-200 codes and a false
 * "status" in the same way. The member list reloads on resume, on pull-to-refresh, on a
 * "roomRequestStatusBroadcast" local broadcast and during a timed polling round that a
 * "startPolling" broadcast begins. Non-owners also watch a Firebase status node and jump to
 * QuestionActivity when it reads STARTED.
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
import com.sytelio.adapters.PartyModeAdapter;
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

public class PartyModeActivity extends AppCompatActivity {

    @BindView(R.id.quitBtn)
    TextView quitBtn;
    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.profileImg)
    RoundedImageView profileImg;
    @BindView(R.id.addFriendsBtn)
    ImageView addFriendsBtn;
    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.bgGlowImg)
    ImageView bgGlowImg;
    @BindView(R.id.imageRel)
    RelativeLayout imageRel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is given this exact list instance, so refreshes clear and refill it in place.
     * Replacing it with a new list would leave the adapter showing stale rows, and the kick
     * handler reads it by adapter position.
     */
    ArrayList<RoomUsersModel.DataBean> partyModeList = new ArrayList<>();
    private Animation animation;
    /**
     * Set to this in onCreate and used as the context inside network callbacks and dialogs.
     */
    private PartyModeActivity activity;
    private PartyModeAdapter partyModeAdapter;
    /**
     * Starts as an empty string so the equalsIgnoreCase checks on exit never see null. Only
     * "HomeFragment" makes exit simply finish; any other value restarts HomeActivity in a cleared
     * task.
     */
    private String comingFrom = "";
    /**
     * Static, so the reference is shared by every instance of this screen. null means no polling
     * round is running, and startPolling needs it non-null before it is called.
     */
    public static Timer timer;
    /**
     * The 15 s countdown that ends the current polling round. It is kept so a new round or
     * onDestroy can cancel it.
     */
    private CountDownTimer pollingCountDownTimer;
    /**
     * The Firebase "status" child that non-owners watch. It is set in the same step as
     * statusListener, so both are null for owners.
     */
    private DatabaseReference statusReference;
    private ValueEventListener statusListener;
    private BroadcastReceiver roomRequestStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh shows the progress dialog, and the polling round is then ended early.
            // The countdown is left running, but its later stopPolling finds timer null and does
            // nothing.
            hitGetRoomUsersApi(true);
            stopPolling();
        }
    };
    /**
     * Each "startPolling" broadcast stops any round still running, puts a new Timer in the static
     * field, schedules a refresh every 3 s starting at 0, and arms a 15 s countdown that cancels
     * it. That gives refreshes at about 0, 3, 6, 9 and 12 s, which is five calls. A sixth call
     * happens only if the 15 s tick runs before the countdown finishes.
     */
    private BroadcastReceiver mStartPollingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The order matters: the old Timer is cancelled first, then a fresh one is stored
            // before startPolling, which schedules on the static field and would fail on null.
            stopPolling();
            timer = new Timer();
            startPolling();
            setPollingTimer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and strings loaded afterwards resolve in
        // the chosen locale.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_party_mode);

        ButterKnife.bind(this);
        // AppController keeps a reference to the screen in front, so it is pointed here on
        // creation.
        AppController.getInstance().activity = PartyModeActivity.this;
        activity = PartyModeActivity.this;

        // The extra is read once. When it is absent, comingFrom keeps its empty default.
        if (getIntent().getStringExtra("comingFrom") != null){
            comingFrom = getIntent().getStringExtra("comingFrom");
        }

        // Both receivers are registered on the local broadcast manager and stay active until
        // onDestroy. Updates can therefore arrive while the screen is paused.
        LocalBroadcastManager.getInstance(activity).registerReceiver(roomRequestStatusBroadcastReceiver, new IntentFilter("roomRequestStatusBroadcast"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(mStartPollingReceiver, new IntentFilter("startPolling"));

        // Only attaches a listener when the stored owner flag is "no".
        listenToGameStarted();
        changeStatusBarColor();

        // Loads the rotate_indefinitely animation and applies it to the glow image behind the
        // profile picture.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely);
        bgGlowImg.startAnimation(animation);

        setupRecycleView();
        setUpSwipeRefreshLayout();

        // The first member list load is left to onResume, which always follows onCreate.
        setData();
    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once because hitGetRoomUsersApi shows its own
            // progress dialog in its place.
            swipeRefreshLayout.setRefreshing(false);
            hitGetRoomUsersApi(true);
        });
    }

    private void setData() {
        String loginJson = SharePref.getSharePrefStringValue("Login");
        // The stored "Login" JSON is parsed with Gson into LoginModel, and only the profile image
        // URL is used from it.
        LoginModel loginModel = new GsonBuilder().create().fromJson(loginJson, LoginModel.class);
        // Glide loads that URL into the rounded profile view and caches it on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(activity).load(loginModel.getData().getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(profileImg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering both receivers stops broadcasts from reaching a destroyed screen.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(roomRequestStatusBroadcastReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mStartPollingReceiver);
        // The polling round and the game-started listener end with the screen.
        if (pollingCountDownTimer != null) pollingCountDownTimer.cancel();
        stopPolling();
        // Checking statusListener also covers statusReference, since the two are only ever set
        // together.
        if (statusListener != null) statusReference.removeEventListener(statusListener);
        super.onDestroy();
    }

    private void listenToGameStarted() {
        // Owners start the game themselves with startBtn, so only other members need to hear that
        // it started.
        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("no")){
            String firebaseListenUrl = SharePref.getSharePrefStringValue("FirebaseListenUrl");
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(firebaseListenUrl);
            ValueEventListener gameStartedListener = new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The status node is read as a String. Any value other than STARTED leaves the
                    // screen as it is, and that includes an absent node, which ends up in the
                    // catch.
                    String status = dataSnapshot.getValue(String.class);
                    try {
                        if (status.equalsIgnoreCase("STARTED")){
                            // The same listen URL is passed on to QuestionActivity, and finish
                            // removes this screen so Back does not return to the lobby.
                            startActivity(new Intent(activity, QuestionActivity.class).putExtra("FirebaseListenUrl",firebaseListenUrl));
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            statusReference = databaseReference.child("status");
            // Firebase value listeners fire once with the current value when attached. If the game
            // is already STARTED when the screen opens, it moves on straight away. The returned
            // listener is kept for removal in onDestroy.
            statusListener = statusReference.addValueEventListener(gameStartedListener);
        }
    }

    public void setAppLanguage(String language) {
        // Only "English" and "Türkçe" change anything. For any other stored value the current
        // locale stays in place.
        if (language.equalsIgnoreCase("English")){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // setLocale exists from API 17. Older devices assign the locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            // The new configuration is written into the base context's resources, and the default
            // Locale is updated as well.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else if (language.equalsIgnoreCase("Türkçe")){
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the member list every time the screen returns to the foreground, for example
        // after adding friends in SearchFriendMultiPModeActivity.
        hitGetRoomUsersApi(true);
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists from API 21. Older devices keep the default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PartyModeActivity.this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that item changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        // Row taps from the adapter arrive here with the adapter position, and that position
        // indexes partyModeList directly.
        partyModeAdapter = new PartyModeAdapter(PartyModeActivity.this, partyModeList, new OnRcViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The id is read when the row is tapped, so a refresh while the dialog is open
                // does not change who is kicked.
                String roomUserId = partyModeList.get(position).getId();
                // Nothing is sent until the user confirms in the dialog with a cancel button.
                AppController.popUpDialogWithCancelBtn(PartyModeActivity.this.activity, getString(R.string.are_you_sure_you_want_to_kickout_friend), dialog -> {
                    dialog.dismiss();
                    hitRoomUserKickOutApi(roomUserId);
                });
            }
        });
        recyclerView.setAdapter(partyModeAdapter);
    }

    @OnClick({R.id.quitBtn, R.id.startBtn, R.id.addFriendsBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quitBtn:{
                    // Both quit and Back show this confirmation. The screen is left only after the
                    // chosen server call succeeds.
                    AppController.gameExitDialog(this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost),dialog -> {
                        dialog.dismiss();
                        // The owner check uses the stored "IsRoomOwner" flag, while the visibility
                        // of the buttons follows the server's is_room_owner value.
                        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")){
                            hitDeleteRoomApi();
                        }else {
                            hitRoomExitYourSelfApi();
                        }
                    });
                }
                break;
            case R.id.startBtn: {
                // The start sound plays before validation, so a rejected start still plays it.
                AppController.getInstance().gameStartSoundPlay();
                if (validateData()) {
                    hitStartQuizApi();
                }
            }
                break;
            case R.id.addFriendsBtn:
                // Opens the friend search screen. The onResume refresh then picks up anyone added
                // there.
                startActivity(new Intent(this, SearchFriendMultiPModeActivity.class));
                break;
        }
    }

    private boolean validateData() {
        // The list holds the current user as well, so a size of 1 means the user is alone. For
        // example, 1 member gives the popup and no call, while 2 members let the start request go
        // out.
        if (partyModeList.size() <= 1) {
            AppController.popUpDialog(this, getString(R.string.msg_please_participant));
            return false;
        }
        return true;
    }

    /**
     * Sends the row's id as room_user_id, not its user_id. On success, a confirmation reloads the
     * list.
     */
    void hitRoomUserKickOutApi(String roomUserId) {
        if (!AppController.cd.isConnectingToInternet()){
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(this.activity, "", false);
        JsonObject object = new JsonObject();
        object.addProperty("room_user_id", roomUserId);
        /* FOR SECURITY */
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long GMT = SecurityManager.getInstance().getcurrentgmttimestamp();
        String key = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());
        ApiClient.getClient().create(ApiInterface.class).roomUsersKickOut(object, accessToken, String.valueOf(GMT), key).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 means the session has ended. The OK button logs the user out through
                // AppController.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else {
                    if (response.body() != null) {
                        try {
                            // The Gson JsonObject is re-parsed as org.json to read "status" and
                            // "message". A missing key throws, and the catch turns that into the
                            // server-error popup.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                AppController.popUpDialogWithOKListner(activity, jsonObject.getString("message"), dialog -> {
                                    dialog.dismiss();
                                    // The list reloads only after the user dismisses the success
                                    // message.
                                    hitGetRoomUsersApi(true);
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the dialog is closed and the stack trace is printed, but
                // the user sees no message.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * This is the owner's exit path: it deletes the whole room identified by the stored "RoomId".
     */
    private void hitDeleteRoomApi() {
        if (!AppController.cd.isConnectingToInternet()){
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(this.activity, "", false);
        JsonObject object = new JsonObject();
        object.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        /* FOR SECURITY */
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long GMT = SecurityManager.getInstance().getcurrentgmttimestamp();
        String key = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());
        ApiClient.getClient().create(ApiInterface.class).deleteRoom(object, accessToken, String.valueOf(GMT), key).enqueue(new Callback<JsonObject>() {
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
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                // Arriving from HomeFragment, finishing returns to the home screen
                                // that is already there. Otherwise HomeActivity is started with
                                // NEW_TASK and CLEAR_TASK, which clears the back stack, this
                                // screen included.
                                if (comingFrom.equalsIgnoreCase("HomeFragment")){
                                    finish();
                                }else {
                                    startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * showDialog is true for user-triggered and broadcast refreshes and false for polling ticks.
     */
    private void hitGetRoomUsersApi(boolean showDialog) {
        // When offline, every call shows the network popup and skips the request, polled calls
        // included, so a polling round can raise one popup per tick.
        if (!AppController.cd.isConnectingToInternet()){
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        if (showDialog)
            AppController.DialogStart(this.activity, getString(R.string.finding_players), true);
        JsonObject object = new JsonObject();
        object.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        /* FOR SECURITY */
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long GMT = SecurityManager.getInstance().getcurrentgmttimestamp();
        String key = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());
        ApiClient.getClient().create(ApiInterface.class).getRoomUsers(object, accessToken, String.valueOf(GMT), key).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // DialogStop runs even when showDialog was false and no dialog was opened.
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                // The body is parsed a second time, with Gson, into RoomUsersModel
                                // to get the typed member rows.
                                RoomUsersModel roomUsersModel = new GsonBuilder().create().fromJson(response.body().toString(), RoomUsersModel.class);
                                partyModeList.clear();
                                partyModeList.addAll(roomUsersModel.getData());
                                // The current user is moved to the top and the owner buttons are
                                // updated before the adapter is told, so one rebind shows the
                                // final order.
                                checkForRoomOwner(partyModeList);
                                // Every refresh, polled or not, rebinds the whole list.
                                recyclerView.getAdapter().notifyDataSetChanged();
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * Moves the current user's row to index 0 and shows or hides startBtn and addFriendsBtn
     * according to that row's is_room_owner. For example, with [A, B, Me] and User_ID Me, the list
     * becomes [Me, A, B]. Removing and inserting shifts earlier rows up by one, so the loop goes
     * on past rows it has already checked. If no row matches, the order and the buttons stay
     * unchanged.
     */
    private void checkForRoomOwner(ArrayList<RoomUsersModel.DataBean> partyModeList) {
        for (int i = 0; i < partyModeList.size(); i++) {
            // The comparison ignores case, against the stored "User_ID".
            if (partyModeList.get(i).getUser_id().equalsIgnoreCase(SharePref.getSharePrefStringValue("User_ID"))) {
                RoomUsersModel.DataBean item = partyModeList.get(i);
                partyModeList.remove(item);
                partyModeList.add(0, item);
                if (item.getIs_room_owner().equalsIgnoreCase("yes")) {
                    startBtn.setVisibility(View.VISIBLE);
                    addFriendsBtn.setVisibility(View.VISIBLE);
                }else {
                    startBtn.setVisibility(View.GONE);
                    addFriendsBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Back makes the same ownership check as the quit button: owners delete the room, other
     * members only remove themselves.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never closes the screen.
        AppController.gameExitDialog(this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost), dialog -> {
            dialog.dismiss();
            if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")){
                hitDeleteRoomApi();
            }else {
                hitRoomExitYourSelfApi();
            }
        });
    }

    /**
     * Asks the server to start the game for the stored room. On success it saves the returned room
     * id and Firebase listen URL and opens QuestionActivity in a cleared task.
     */
    private void hitStartQuizApi() {
        if (!AppController.cd.isConnectingToInternet()){
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        // The "finding players" text is reused for the start request's progress dialog.
        AppController.DialogStart(this.activity, getString(R.string.finding_players), true);
        JsonObject object = new JsonObject();
        object.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        /* FOR SECURITY */
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long GMT = SecurityManager.getInstance().getcurrentgmttimestamp();
        String key = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());
        ApiClient.getClient().create(ApiInterface.class).gameStart(object, accessToken, String.valueOf(GMT), key).enqueue(new Callback<JsonObject>() {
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
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                StartQuizModel startQuizModel = new GsonBuilder().create().fromJson(response.body().toString(), StartQuizModel.class);
                                // Both values from the response overwrite the stored ones, so
                                // later screens read the room and URL that the server returned for
                                // this game.
                                SharePref.savesharePrefStringValue("RoomId", startQuizModel.getData().getRoom_id());
                                SharePref.savesharePrefStringValue("FirebaseListenUrl", startQuizModel.getData().getFirebase_listen_url());
                                startActivity(new Intent(activity, QuestionActivity.class).putExtra("FirebaseListenUrl",startQuizModel.getData().getFirebase_listen_url()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * This is the non-owner's exit path. The body has room_id and user_id, and the screen is left
     * only after the user acknowledges the server's message.
     */
    private void hitRoomExitYourSelfApi() {
        if (!AppController.cd.isConnectingToInternet()){
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        AppController.DialogStart(this.activity, "", false);
        JsonObject object = new JsonObject();
        object.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        object.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));

        /* FOR SECURITY */
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long GMT = SecurityManager.getInstance().getcurrentgmttimestamp();
        String key = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());
        ApiClient.getClient().create(ApiInterface.class).roomUserExitYourself(object, accessToken, String.valueOf(GMT), key).enqueue(new Callback<JsonObject>() {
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
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                AppController.popUpDialogWithOKListner(activity, jsonObject.getString("message"), dialog -> {
                                    // The navigation runs inside the OK handler, so the user reads
                                    // the message before leaving.
                                    if (comingFrom.equalsIgnoreCase("HomeFragment")){
                                        finish();
                                    }else {
                                        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    }
                                    dialog.dismiss();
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
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    /**
     * Runs for 15 000 ms with a 1 000 ms tick that does nothing. Only onFinish matters, and it
     * ends the polling round.
     */
    private void setPollingTimer() {
        // An earlier round's countdown is cancelled so it cannot end the new round early.
        if (pollingCountDownTimer != null) pollingCountDownTimer.cancel();
        pollingCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopPolling();
            }
        }.start();
    }

    private void startPolling() {
        // The first run starts at once (delay 0) on the Timer's own background thread. With
        // fixed-rate scheduling, runs that fall behind are caught up in quick succession instead
        // of being skipped.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    Log.d("2050", "Api Called : " );
                    // The request and the view updates it leads to must start on the main thread,
                    // so each tick posts the work there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passing false skips the progress dialog, so the list refreshes
                            // quietly while polling.
                            hitGetRoomUsersApi(false);
                        }
                    });

                } catch (Exception e) {
                    Log.d("2050", "Exception : ");
                    e.printStackTrace();
                }
            }
        }, 0, 3000); // repeats every 3 s
    }

    /**
     * The field is set to null so a second call does nothing. That second call can come from the
     * countdown, a new round or onDestroy after the status broadcast has already stopped polling.
     */
    private void stopPolling() {
        if (timer != null) {
            // cancel stops future runs and purge removes the cancelled tasks. A tick that has
            // already posted to the main thread can still do one more refresh.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
