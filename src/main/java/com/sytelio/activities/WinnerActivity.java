/*
 * Runs the screen shown during a timed break between questions, counting the break down on a
 * circular progress indicator while ten decorative image views drift on looping translate
 * animations. Two Firebase Realtime Database listeners, one on the game's status and one on the
 * current question's status, decide when to leave: a completed game opens ResultPartyActivity in a
 * fresh task, and a completed question that is not the last opens QuestionActivity and finishes
 * this one. onPause detaches both listeners and cancels the timer; onResume attaches them again
 * and restarts the countdown from the time left, worked out from breakEndTime. Back press asks for
 * confirmation and then posts a room-exit request with Retrofit, going to HomeActivity when the
 * server reports success.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinnerActivity extends AppCompatActivity {
    /**
     * Self reference used as the Context for intents and dialogs inside the anonymous listeners
     * and Retrofit callbacks.
     */
    private WinnerActivity activity;
    /**
     * All read from intent extras in onCreate: firebaseListenUrl is the database path under which
     * both listeners sit, questionNodeKey picks the child under "questions", and breakDuration is
     * whole seconds as text, parsed with Integer.parseInt.
     */
    private String firebaseListenUrl, questionNodeKey, lastQuestionNodeKey = "", breakDuration;
    /**
     * The single running countdown; setCircularProgress cancels and replaces it, and onResume
     * restarts it only when it is non-null, meaning the first setup got that far.
     */
    private CountDownTimer countDownTimer;
    // when the break countdown reaches 0 (SystemClock.elapsedRealtime), and whether onPause stopped it
    private long breakEndTime;
    private boolean paused;
    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.circularProgress)
    CircularProgressIndicator circularProgress;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.bubbleOne)
    ImageView bubbleOne;
    @BindView(R.id.bubbleTwo)
    ImageView bubbleTwo;
    @BindView(R.id.bubbleThree)
    ImageView bubbleThree;
    @BindView(R.id.bubbleFour)
    ImageView bubbleFour;
    @BindView(R.id.bubbleFive)
    ImageView bubbleFive;
    @BindView(R.id.bubbleSix)
    ImageView bubbleSix;
    @BindView(R.id.bubbleSeven)
    ImageView bubbleSeven;
    @BindView(R.id.bubbleEight)
    ImageView bubbleEight;
    @BindView(R.id.bubbleNine)
    ImageView bubbleNine;
    @BindView(R.id.bubbleTen)
    ImageView bubbleTen;
    @BindView(R.id.imageWinner)
    ImageView imageWinner;
    @BindView(R.id.winnerTv)
    TextView winnerTv;

    /**
     * Kept in fields so the remove methods detach the same instances that were attached; each
     * attach call overwrites the field with a new listener.
     */
    private ValueEventListener gameCompletedOnFirebaseValueEventListener,
            currentQuestionStatusChangeValueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        preventScreenOff();
        // Records this instance on the application singleton as its current activity.
        AppController.getInstance().activity = this;
        activity = this;
        ButterKnife.bind(this);
        AppController.showNotificationOnTray = false;
        AppController.getInstance().clearNotificationFromTray();
        // Set true here and false in onDestroy, so the stored flag is true from creation until
        // this activity is destroyed.
        SharePref.savesharePrefBooleanValue("isUserOnWinnerScreen", true);
        // A missing extra or non-numeric breakDuration throws inside this block; the exception is
        // printed and later steps in the block are skipped, but the bubble animation below still
        // starts.
        try {
            firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
            questionNodeKey = getIntent().getStringExtra("questionNodeKey");
            lastQuestionNodeKey = getIntent().getStringExtra("lastQuestionNodeKey");
            breakDuration = getIntent().getStringExtra("breakDuration");
            // Listeners are attached before the timer, so if parsing breakDuration fails the
            // listeners still run while countDownTimer stays null.
            listenForGameCompletedOnFirebase();
            listenToCurrentQuestionStatusChange();
            setCircularProgress(breakDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBubbleAnimation();
    }

    /**
     * On API 27 and above setTurnScreenOn also turns the screen on; the keep-screen-on window flag
     * is added on every API level.
     */
    private void preventScreenOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        SharePref.savesharePrefBooleanValue("isUserOnWinnerScreen", false);
        super.onDestroy();
    }


    private void listenForGameCompletedOnFirebase() {
        // Listens on <firebaseListenUrl>/status; onDataChange fires once with the current value on
        // attach and again on each change.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status")
                .addValueEventListener(gameCompletedOnFirebaseValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing node gives null, so equalsIgnoreCase throws a
                        // NullPointerException that the catch below swallows, and nothing happens.
                        String status = dataSnapshot.getValue(String.class);
                        try {
                            if (status.equalsIgnoreCase("COMPLETED")) {
                                Intent intent = new Intent(activity, ResultPartyActivity.class);
                                intent.putExtra("FirebaseListenUrl", firebaseListenUrl);
                                // NEW_TASK together with CLEAR_TASK removes this activity and the
                                // rest of the task, which is why no finish() call is needed here.
                                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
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

    private void listenToCurrentQuestionStatusChange() {
        // Listens on <firebaseListenUrl>/questions/<questionNodeKey>/status, the status of the
        // question this break follows.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions").child(questionNodeKey)
                .child("status").addValueEventListener(currentQuestionStatusChangeValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String questionStatus = dataSnapshot.getValue(String.class);
                        try {
                            if (questionStatus.equalsIgnoreCase("COMPLETED")) {
                                // Move on to the next question unless this was the last one
                                if (!lastQuestionNodeKey.equalsIgnoreCase(questionNodeKey)) {
                                    // When both keys match, this branch is skipped and the screen
                                    // stays until the game-status listener moves on or the user
                                    // leaves; a null lastQuestionNodeKey throws and is caught.
                                    startActivity(new Intent(activity, QuestionActivity.class)
                                            .putExtra("FirebaseListenUrl", firebaseListenUrl));
                                    // Finishing removes this screen so back from QuestionActivity
                                    // does not return to it.
                                    finish();
                                }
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

    /**
     * Takes whole seconds as a decimal string. For "10": max and current progress become 10, the
     * timer runs 10000 ms with 1000 ms ticks, and breakEndTime is set 10000 ms past now. A
     * non-numeric string throws NumberFormatException to the caller.
     */
    private void setCircularProgress(String time) {
        // Cancelling first keeps at most one timer updating the indicator.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int timeInSeconds = Integer.parseInt(time);
        int countDownInterval = 1000, millis = Integer.parseInt(time) * 1000;
        // elapsedRealtime keeps counting while the activity is paused or the device sleeps, so
        // onResume can work out the real time left.
        breakEndTime = SystemClock.elapsedRealtime() + millis;
        Log.d("5002", "findingWinnersAndLosers: " + timeInSeconds);
        circularProgress.setMaxProgress(timeInSeconds);
        circularProgress.setCurrentProgress(timeInSeconds);
        countDownTimer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left; integer division truncates, so 6400 shows as 6.
                circularProgress.setCurrentProgress(l / 1000);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * ButterKnife wires this through the generated binding class, which calls it on a click of
     * backBtn.
     */
    @OnClick({R.id.backBtn})
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The timer and both listeners are stopped here, so no screen change fires while this activity
     * is not in front. onResume starts them again.
     */
    @Override
    protected void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        removeGameCompletedOnFirebaseValueEventListener();
        removeCurrentQuestionStatusChangeValueEventListener();
        // onResume acts only when this is set, so the first onResume after onCreate does not
        // attach a second pair of listeners.
        paused = true;
        super.onPause();
    }

    /**
     * After a pause both listeners are attached again (a status that changed meanwhile is read at
     * once) and the countdown goes on with what is left of the break, on the same scale.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            try {
                listenForGameCompletedOnFirebase();
                listenToCurrentQuestionStatusChange();
                // A null timer means setup in onCreate failed before the countdown was created, so
                // no countdown is restarted.
                if (countDownTimer != null) {
                    // Example: a 30-second break paused with 12700 ms left gives 12;
                    // setCircularProgress("12") sets the max to 12 and resets breakEndTime to now
                    // plus 12000, and the next line puts the max back to 30. A break already over
                    // gives 0 and a zero-length timer.
                    setCircularProgress(String.valueOf(Math.max(0, breakEndTime - SystemClock.elapsedRealtime()) / 1000));
                    circularProgress.setMaxProgress(Integer.parseInt(breakDuration));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeGameCompletedOnFirebaseValueEventListener() {
        // removeEventListener needs the same instance that was added; any exception, such as from
        // a null path, is printed and ignored.
        try {
            FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status")
                    .removeEventListener(gameCompletedOnFirebaseValueEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeCurrentQuestionStatusChangeValueEventListener() {
        // Builds the same path as listenToCurrentQuestionStatusChange, so it depends on
        // questionNodeKey not changing between attach and remove.
        try {
            FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions").child(questionNodeKey)
                    .child("status").removeEventListener(currentQuestionStatusChangeValueEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each TranslateAnimation takes fromX, toX, fromY, toY as offsets from the view's laid-out
     * position, expressed as fractions of the parent's width or height. Repeat mode REVERSE with
     * INFINITE count sends each bubble back and forth forever, and the differing durations keep
     * them out of step. Example for bubbleOne in a 1000 by 2000 px parent: it starts 2200 px below
     * its position and moves to 500 px right and 600 px up over 15 s, then reverses.
     */
    private void setBubbleAnimation() {
        TranslateAnimation animOne = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.3f);
        animOne.setDuration(15000);
        animOne.setRepeatCount(Animation.INFINITE);
        animOne.setRepeatMode(Animation.REVERSE);
        animOne.setInterpolator(new LinearInterpolator());
        bubbleOne.setAnimation(animOne);

        // Equal X offsets mean bubbleTwo moves only vertically.
        TranslateAnimation animTwo = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animTwo.setDuration(15000);
        animTwo.setRepeatCount(Animation.INFINITE);
        animTwo.setRepeatMode(Animation.REVERSE);
        animTwo.setInterpolator(new LinearInterpolator());
        bubbleTwo.setAnimation(animTwo);

        TranslateAnimation animThree = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        animThree.setDuration(10000);
        animThree.setRepeatCount(Animation.INFINITE);
        animThree.setRepeatMode(Animation.REVERSE);
        animThree.setInterpolator(new LinearInterpolator());
        bubbleThree.setAnimation(animThree);

        TranslateAnimation animFour = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.1f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        // The slowest bubble at 30 s per sweep.
        animFour.setDuration(30000);
        animFour.setRepeatCount(Animation.INFINITE);
        animFour.setRepeatMode(Animation.REVERSE);
        animFour.setInterpolator(new LinearInterpolator());
        bubbleFour.setAnimation(animFour);

        TranslateAnimation animFive = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.9f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animFive.setDuration(10000);
        animFive.setRepeatCount(Animation.INFINITE);
        animFive.setRepeatMode(Animation.REVERSE);
        animFive.setInterpolator(new LinearInterpolator());
        bubbleFive.setAnimation(animFive);

        TranslateAnimation animSix = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        animSix.setDuration(20000);
        animSix.setRepeatCount(Animation.INFINITE);
        animSix.setRepeatMode(Animation.REVERSE);
        animSix.setInterpolator(new LinearInterpolator());
        bubbleSix.setAnimation(animSix);

        TranslateAnimation animSeven = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.8f,
                Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.6f);
        animSeven.setDuration(13000);
        animSeven.setRepeatCount(Animation.INFINITE);
        animSeven.setRepeatMode(Animation.REVERSE);
        animSeven.setInterpolator(new LinearInterpolator());
        bubbleSeven.setAnimation(animSeven);

        TranslateAnimation animEight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, -0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.4f);
        // The fastest bubble at 6 s per sweep; its X offset runs from half the parent width right
        // to half left.
        animEight.setDuration(6000);
        animEight.setRepeatCount(Animation.INFINITE);
        animEight.setRepeatMode(Animation.REVERSE);
        animEight.setInterpolator(new LinearInterpolator());
        bubbleEight.setAnimation(animEight);

        TranslateAnimation animNine = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0.8f,
                Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animNine.setDuration(21000);
        animNine.setRepeatCount(Animation.INFINITE);
        animNine.setRepeatMode(Animation.REVERSE);
        animNine.setInterpolator(new LinearInterpolator());
        bubbleNine.setAnimation(animNine);

        TranslateAnimation animTen = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.8f,
                Animation.RELATIVE_TO_PARENT, -0.1f);
        animTen.setDuration(15000);
        animTen.setRepeatCount(Animation.INFINITE);
        animTen.setRepeatMode(Animation.REVERSE);
        animTen.setInterpolator(new LinearInterpolator());
        bubbleTen.setAnimation(animTen);
    }

    @Override
    public void onBackPressed() {
        AppController.gameExitDialog(this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)
                , dialog -> {
                    dialog.dismiss();
                    hitRoomUserExitsYourselfApi();
                });
    }

    private void hitRoomUserExitsYourselfApi() {
        // With no connection the request is not sent and only an error dialog is shown.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        // Each path in onResponse and onFailure calls DialogStop first, so the loading dialog
        // always closes.
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        String auth = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature covers this exact serialization of the body, so any property must be added
        // before this line.
        String signatureToSend = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.roomUserExitYourself(jsonObject,
                auth, String.valueOf(timestamp), signatureToSend);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                AppController.DialogStop();
                // 401 shows a session-expired dialog whose OK logs the user out; any other non-200
                // code shows the generic server error.
                if (response1.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_)
                            , dialog -> AppController.getInstance().logoutUser()
                    );
                } else if (response1.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response1.body() != null) {
                    try {
                        // The Gson body is re-parsed into org.json to use getBoolean and
                        // getString; a missing key throws JSONException and falls to the generic
                        // error below.
                        JSONObject response = new JSONObject(response1.body().toString());
                        AppController.PrintLogError("Response", response.toString());
                        Boolean status = response.getBoolean("status");
                        // Success opens HomeActivity in a fresh task; a false status shows the
                        // message text the server returned.
                        if (status) {
                            startActivity(new Intent(activity, HomeActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            String message = response.getString("message");
                            AppController.popUpDialog(activity, message);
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
                // A network failure closes the loading dialog and tells the user; the user stays
                // on this screen.
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
