/*
 * Runs one question of a game from two Firebase listeners under the room's node. The questions
 * listener picks the current question, shows it and starts a local countdown. Keypad clicks build
 * the answer, and either submit or the end of the timer writes an AnswerModel for this user, then
 * hands on to the next screen. The status listener, which other screens also use through the
 * static helpers, fetches the room's users once the game is COMPLETED and opens the results.
 * isAnswered, once set, cuts off further question handling, and stopListening must run before
 * leaving so that neither the listeners nor the timer outlive the screen.
 */
package com.sytelio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.model.AnswerModel;
import com.sytelio.model.LoginModel;
import com.sytelio.model.QuestionModel;
import com.sytelio.model.RoomUsersModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The question screen of a running game, on the room's Firebase node (extra FirebaseListenUrl):
 * the question last started, its countdown, the keypad, hint and extra time. The answer goes to
 * questions/<node key>/answers/<User_ID>; then WinnerActivity (party) or TransitionActivity.
 */
public class QuestionActivity extends AppCompatActivity {

    @BindView(R.id.quitBtn)
    TextView quitBtn;
    @BindView(R.id.quesNoProgress)
    RoundCornerProgressBar quesNoProgress;
    @BindView(R.id.oneTv)
    TextView oneTv;
    @BindView(R.id.twoTv)
    TextView twoTv;
    @BindView(R.id.threeTv)
    TextView threeTv;
    @BindView(R.id.fourTv)
    TextView fourTv;
    @BindView(R.id.fiveTv)
    TextView fiveTv;
    @BindView(R.id.reportQuesBtn)
    TextView reportQuesBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.circularProgress)
    CircularProgressIndicator circularProgress;
    @BindView(R.id.noOfsec)
    TextView noOfsec;
    @BindView(R.id.extraTimeBtn)
    RelativeLayout extraTimeBtn;
    @BindView(R.id.numHint)
    TextView numHint;
    @BindView(R.id.hintBtn)
    RelativeLayout hintBtn;
    @BindView(R.id.timerRel)
    RelativeLayout timerRel;
    @BindView(R.id.hintTv)
    TextView hintTv;
    @BindView(R.id.hintDialog)
    RelativeLayout hintDialog;
    @BindView(R.id.questionTv)
    TextView questionTv;
    @BindView(R.id.quesRel)
    RelativeLayout quesRel;
    @BindView(R.id.answerTv)
    TextView answerTv;
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.six)
    TextView six;
    @BindView(R.id.seven)
    TextView seven;
    @BindView(R.id.eight)
    TextView eight;
    @BindView(R.id.nine)
    TextView nine;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.zero)
    TextView zero;
    @BindView(R.id.submitBtn)
    RelativeLayout submitBtn;
    @BindView(R.id.keyBoard)
    LinearLayout keyBoard;
    @BindView(R.id.whiteViewOne)
    View whiteViewOne;
    @BindView(R.id.whiteViewTwo)
    View whiteViewTwo;
    @BindView(R.id.whiteViewThree)
    View whiteViewThree;
    @BindView(R.id.whiteViewFour)
    View whiteViewFour;
    @BindView(R.id.whiteViewFive)
    View whiteViewFive;
    @BindView(R.id.whiteViewSix)
    View whiteViewSix;
    @BindView(R.id.whiteViewSeven)
    View whiteViewSeven;
    @BindView(R.id.whiteViewEight)
    View whiteViewEight;
    @BindView(R.id.whiteViewNine)
    View whiteViewNine;
    @BindView(R.id.whiteViewZero)
    View whiteViewZero;

    /**
     * Same object as this; used inside anonymous classes and lambdas where the activity is needed
     * as a Context.
     */
    private QuestionActivity activity;
    /**
     * questionNodeKey is the Firebase key of the question on screen, and lastQuestionNodeKey is
     * the key of the final child in the latest snapshot; roomType is read from that final child on
     * each update.
     */
    private String firebaseListenUrl, questionId, questionNodeKey, lastQuestionNodeKey, roomType;
    private QuestionModel questionModel;
    /**
     * The two aid flags are reset for each new question in showQuestion; isAnswered is only ever
     * set, never cleared.
     */
    private boolean isHintAvailed, isExtraTimeAvailed, isAnswered;
    // SystemClock.elapsedRealtime() at which the time is up
    private long timeUpAt;
    private CountDownTimer countDownTimer;
    /**
     * Kept so that stopListening can detach exactly these listeners.
     */
    private ValueEventListener questionsValueEventListener, gameStatusValueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.setAppLanguage(this, SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;
        AppController.isGameRunning = true;
        AppController.showNotificationOnTray = false;
        firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
        listenToQuestions();
        // Room type is passed as a Callable, so it is read when COMPLETED arrives rather than now,
        // while it is still null; if no questions snapshot has arrived by then it is still null,
        // and the results fall to the multiplayer screen.
        gameStatusValueEventListener = listenForGameCompleted(activity, firebaseListenUrl, () -> roomType);
    }

    @Override
    protected void onDestroy() {
        // Detaches both listeners and cancels the timer before the screen goes, so no update or
        // tick reaches it afterwards.
        stopListening();
        super.onDestroy();
    }

    /**
     * The current question is the last one STARTED (the server starts the next before completing
     * the one before); the last node is the game's last question. A question already answered
     * (also a timeout the server wrote) hands on at once.
     */
    private void listenToQuestions() {
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions")
                .addValueEventListener(questionsValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Children are read in order. After the loop, key, current and number
                        // describe the last STARTED child, and count is the total number of
                        // children. With five questions where the second and third are STARTED,
                        // the third wins: number 3, count 5.
                        String key = null;
                        QuestionModel current = null;
                        int number = 0, count = 0;
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            QuestionModel model = ds.getValue(QuestionModel.class);
                            count++;
                            lastQuestionNodeKey = ds.getKey();
                            roomType = model.getRoom_type();
                            if ("STARTED".equalsIgnoreCase(model.getStatus())) {
                                key = ds.getKey();
                                current = model;
                                number = count;
                            }
                        }
                        // If nothing is STARTED yet, or this user has already moved on, the
                        // snapshot is ignored.
                        if (current == null || isAnswered) {
                            return;
                        }
                        // questionModel is refreshed on every update, so answers written for the
                        // same question are seen by the check below.
                        questionModel = current;
                        // Only a new key shows the question and restarts the countdown; updates to
                        // the same question, such as other players' answers, leave the timer
                        // running.
                        if (!key.equals(questionNodeKey)) {
                            questionNodeKey = key;
                            showQuestion(number, count);
                        }
                        // An entry under this user's id, whether written earlier from this device
                        // or by the server on a timeout, moves on without writing again.
                        if (current.getAnswers() != null && current.getAnswers().containsKey(SharePref.getSharePrefStringValue("User_ID"))) {
                            sendToNextActivity();
                        }
                    }

                    // Read errors are ignored, and the screen keeps its last state.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    private void showQuestion(int number, int count) {
        // questionId is kept for the report screen and the answer record, while the answer's path
        // uses questionNodeKey.
        questionId = questionModel.getQuestion_id();
        questionTv.setText(questionText(questionModel));
        quesNoProgress.setMax(count);
        quesNoProgress.setProgress(number);
        answerTv.setText("");
        hintDialog.setVisibility(View.GONE);
        // Each question starts with both aids unused.
        isHintAvailed = isExtraTimeAvailed = false;
        // question_duration must be a whole number of seconds, or parseInt throws; for "30" the
        // ring's maximum is 30 and the timer runs 30000 ms.
        int seconds = Integer.parseInt(questionModel.getQuestion_duration());
        circularProgress.setMaxProgress(seconds);
        startTimer(seconds * 1000L);
    }

    /** The question in the chosen language. */
    static String questionText(QuestionModel model) {
        // Any language setting other than Türkçe, in any letter case, gets the English text.
        return SharePref.getSharePrefStringValue("SelectedLanguage").equalsIgnoreCase("Türkçe")
                ? model.getQuestion_text_tr() : model.getQuestion_text_en();
    }

    // counted on this device's clock from when the question arrived; when it runs out, a timeout is sent
    private void startTimer(long millis) {
        // Only one countdown may run at a time, so extra time starts a fresh one in place of the
        // old.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Recorded so that addExtraTime can work out the time still left.
        timeUpAt = SystemClock.elapsedRealtime() + millis;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                // whole seconds left, rounded up
                noOfsec.setText(String.valueOf((l + 999) / 1000));
                // The ring shows the same rounded value; with 29500 ms left, both read 30.
                circularProgress.setCurrentProgress((l + 999) / 1000);
            }

            @Override
            public void onFinish() {
                noOfsec.setText("0");
                circularProgress.setCurrentProgress(0);
                // When time is up, whatever digits were typed are submitted and flagged as a
                // timeout; submitAnswer returns early if this user has already answered.
                submitAnswer(true);
            }
        }.start();
    }

    @OnClick({R.id.quitBtn, R.id.reportQuesBtn, R.id.extraTimeBtn, R.id.hintBtn, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.clear, R.id.zero, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quitBtn:
                showExitDialog(activity);
                break;
            case R.id.reportQuesBtn:
                // the report screen opens a new QuestionActivity when it is done
                stopListening();
                // The report screen receives the question id and the room node; because this
                // screen finishes, the typed digits and the countdown are not carried over.
                startActivity(new Intent(activity, ReportQuestionActivity.class)
                        .putExtra("questionId", questionId)
                        .putExtra("comingFrom", "QuestionActivity")
                        .putExtra("FirebaseListenUrl", firebaseListenUrl));
                finish();
                break;
            case R.id.hintBtn:
                showHint();
                break;
            case R.id.extraTimeBtn:
                addExtraTime();
                break;
            case R.id.clear:
                // Drops the last digit; on an empty answer, clear does nothing.
                String answer = answerTv.getText().toString();
                answerTv.setText(answer.isEmpty() ? "" : answer.substring(0, answer.length() - 1));
                break;
            case R.id.submitBtn:
                // An empty answer cannot be submitted by hand; only the timer can submit one
                // empty.
                if (answerTv.length() > 0) {
                    submitAnswer(false);
                }
                break;
            default:
                // a key of the keypad: its text is its digit
                answerTv.append(((TextView) view).getText());
                break;
        }
    }

    // the hint, from the question itself: how many digits the answer has
    private void showHint() {
        // Before the first question arrives, there is nothing to hint at.
        if (questionModel == null) {
            return;
        }
        isHintAvailed = true;
        hintTv.setText(R.string.digits_in_the_answer);
        // The hint is the length of accurate_answer; for 1945 it shows 4.
        numHint.setText(String.valueOf(questionModel.getAccurate_answer().length()));
        hintDialog.setVisibility(View.VISIBLE);
    }

    // once a question: the time runs on to question_expiry_time_with_extra
    private void addExtraTime() {
        // Allowed once per question; showQuestion clears the flag for the next one.
        if (questionModel == null || isExtraTimeAvailed) {
            return;
        }
        isExtraTimeAvailed = true;
        int extraSeconds = Integer.parseInt(questionModel.getQuestion_extra_duration());
        // The ring's maximum grows to the base plus the extra, for example 30 + 15 = 45.
        circularProgress.setMaxProgress(Integer.parseInt(questionModel.getQuestion_duration()) + extraSeconds);
        // Restarts from the time still left plus the extra; with 12 s left and 15 s extra, the new
        // countdown runs 27000 ms.
        startTimer(timeUpAt - SystemClock.elapsedRealtime() + extraSeconds * 1000L);
    }

    /** Writes this user's answer; hint and extra time carry the coin deduction for non-premium users. */
    private void submitAnswer(boolean timeout) {
        // Guards against a second write when both the timer and the submit button fire.
        if (questionModel == null || isAnswered) {
            return;
        }
        String userId = SharePref.getSharePrefStringValue("User_ID");
        // The user's image, name and type come from the stored login JSON, which is parsed again
        // for each answer.
        LoginModel.DataBean user = new GsonBuilder().create().fromJson(SharePref.getSharePrefStringValue("Login"), LoginModel.class).getData();
        boolean payWithCoins = !SharePref.getSharePrefBooleanValue("IsPremium");
        // The deduction flags are true only when an aid was used and the user is not premium; a
        // premium user who took the hint sends true for the hint and false for its deduction.
        AnswerModel answerModel = new AnswerModel(answerTv.getText().toString(), isExtraTimeAvailed, isExtraTimeAvailed && payWithCoins,
                isHintAvailed, isHintAvailed && payWithCoins, user.getImage(), user.getUsername(), null, questionId, questionNodeKey,
                questionModel.getRoom_id(), userId, null, null, null, null, timeout, user.getUser_type());
        // Written straight under answers/<User_ID>, replacing any earlier entry there; the screen
        // does not wait for the write to complete.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions").child(questionNodeKey)
                .child("answers").child(userId).setValue(answerModel);
        sendToNextActivity();
    }

    // party mode waits on WinnerActivity, the other modes on TransitionActivity
    private void sendToNextActivity() {
        // Set first, so the questions listener, which may still fire before it is removed, returns
        // early and does not hand on a second time.
        isAnswered = true;
        stopListening();
        // The game counts as still running unless the question just answered is the final node;
        // answering the last of five sets it to false.
        AppController.isGameRunning = !questionNodeKey.equals(lastQuestionNodeKey);
        // Room type P is party mode; WinnerActivity also gets the node keys needed to tell whether
        // this was the last question, and the break length.
        if ("P".equalsIgnoreCase(roomType)) {
            startActivity(new Intent(activity, WinnerActivity.class)
                    .putExtra("FirebaseListenUrl", firebaseListenUrl)
                    .putExtra("questionNodeKey", questionNodeKey)
                    .putExtra("lastQuestionNodeKey", lastQuestionNodeKey)
                    .putExtra("breakDuration", questionModel.getParty_mode_break_duration()));
        } else {
            startActivity(new Intent(activity, TransitionActivity.class).putExtra("FirebaseListenUrl", firebaseListenUrl));
        }
        finish();
    }

    private void stopListening() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both listeners are assigned in onCreate before any path here can run, so there is always
        // a listener to remove.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions").removeEventListener(questionsValueEventListener);
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status").removeEventListener(gameStatusValueEventListener);
    }

    /** Watches the game's status; COMPLETED opens the results of the room type (TransitionActivity too). */
    static ValueEventListener listenForGameCompleted(Activity activity, String firebaseListenUrl, Callable<String> roomType) {
        // addValueEventListener returns the listener it was given, and the caller keeps it to
        // remove it later.
        return FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if ("COMPLETED".equalsIgnoreCase(dataSnapshot.getValue(String.class))) {
                        // Detaches itself first, so a later status write cannot open the results a
                        // second time.
                        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status").removeEventListener(this);
                        // The Callable is read here; an exception from it, or from the value
                        // conversion, is printed and the screen stays as it is.
                        hitGetRoomUsersApi(activity, firebaseListenUrl, roomType.call());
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
     * Fills AppController.roomUserMap (user_id to is_friend, read by the result screens) from the
     * room's users, then opens the results: Result1vs1Activity (O), ResultPartyActivity (P) or
     * ResultMultiplayerActivity.
     */
    private static void hitGetRoomUsersApi(Activity activity, String firebaseListenUrl, String roomType) {
        // Cleared before the request is sent, whatever its outcome.
        AppController.isGameRunning = false;
        AppController.DialogStart(activity, "", false);
        JsonObject jsonObject = new JsonObject();
        // The room comes from the stored RoomId, not from the Firebase node.
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        String auth = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // Signed over the finished body, as in every request here.
        String signatureToSend = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getRoomUsers(jsonObject, auth, String.valueOf(timestamp), signatureToSend).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                AppController.DialogStop();
                // A 401 means the session is over, and OK on the dialog logs the user out.
                if (response1.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response1.code() != 200 || response1.body() == null) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else {
                    try {
                        JSONObject response = new JSONObject(response1.body().toString());
                        AppController.PrintLogError("Response", response.toString());
                        if (response.getBoolean("status")) {
                            // The body is parsed twice: org.json reads the status and Gson reads
                            // the user list. A user_id listed twice keeps its last is_friend
                            // value.
                            for (RoomUsersModel.DataBean user : new GsonBuilder().create().fromJson(response1.body().toString(), RoomUsersModel.class).getData()) {
                                AppController.getInstance().roomUserMap.put(user.getUser_id(), user.isIs_friend());
                            }
                            // O opens the one-versus-one results, P the party results, and any
                            // other type, null included, the multiplayer results.
                            Class<?> results = "O".equalsIgnoreCase(roomType) ? Result1vs1Activity.class
                                    : "P".equalsIgnoreCase(roomType) ? ResultPartyActivity.class : ResultMultiplayerActivity.class;
                            // NEW_TASK with CLEAR_TASK drops every screen of the game, so going
                            // back from the results does not return here.
                            activity.startActivity(new Intent(activity, results).putExtra("FirebaseListenUrl", firebaseListenUrl)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            AppController.popUpDialog(activity, response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the dialog just closes; no message is shown and no results
                // open.
                AppController.DialogStop();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it goes through the same confirm dialog as the quit button.
        showExitDialog(activity);
    }

    /** "Leave the game?" (TransitionActivity too). */
    static void showExitDialog(Activity activity) {
        AppController.gameExitDialog(activity, activity.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost), dialog -> {
            dialog.dismiss();
            hitRoomUserExitsYourselfApi(activity);
        });
    }

    // leaves the room, then home in a fresh task (as WinnerActivity)
    private static void hitRoomUserExitsYourselfApi(Activity activity) {
        // Offline, nothing is sent and the user stays in the game.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
        // Leaves using the stored user and room ids.
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));
        jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));

        String auth = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String signatureToSend = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.roomUserExitYourself(jsonObject, auth, String.valueOf(timestamp), signatureToSend);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response1) {
                AppController.DialogStop();
                // Same 401 handling as the room users request.
                if (response1.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response1.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response1.body() != null) {
                    try {
                        JSONObject response = new JSONObject(response1.body().toString());
                        AppController.PrintLogError("Response", response.toString());
                        // Only a true status leaves: the game flag is cleared and home opens in a
                        // fresh task, dropping the game screens. A false status shows the server's
                        // message, and the user stays.
                        if (response.getBoolean("status")) {
                            AppController.isGameRunning = false;
                            activity.startActivity(new Intent(activity, HomeActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            AppController.popUpDialog(activity, response.getString("message"));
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
                // Unlike the room users request, a failure here shows the user a message.
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
