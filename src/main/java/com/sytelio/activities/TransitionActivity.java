/*
 * Shows, between two questions, the latest question this user has answered, every ranked answer to
 * it, and a countdown of its break. A live listener on the room's questions node runs on each
 * change. It picks the last question node holding an answer under the stored user id and restarts
 * the countdown only when that node changes. It then rebuilds answerList, which the adapter
 * shares. When that question turns COMPLETED and a later node exists, the listeners are removed
 * and QuestionActivity opens. A second listener, from QuestionActivity.listenForGameCompleted,
 * reads roomType through a supplier. stopListening detaches both; onDestroy and both ways out of
 * the screen call it.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader;
import com.sytelio.R;
import com.sytelio.adapters.ResultMultiplayerAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.AnswerModel;
import com.sytelio.model.QuestionModel;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Between two questions of a 1 vs 1 or multiplayer game (extra FirebaseListenUrl): the question
 * this user answered last, its exact answer, every player's answer and rank, and the break's
 * countdown. When the question is COMPLETED the next one opens; after the last one, the results.
 */
public class TransitionActivity extends AppCompatActivity {

    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.transitionBtn)
    ImageView transitionBtn;
    @BindView(R.id.circularProgress)
    CircularProgressIndicator circularProgress;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.exactAnsTv)
    TextView exactAnsTv;
    @BindView(R.id.questionTv)
    TextView questionTv;
    @BindView(R.id.dotProgress)
    LinearDotsLoader dotProgress;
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
    @BindView(R.id.reportQuesBtn)
    ImageView reportQuesBtn;

    private TransitionActivity activity;
    /**
     * questionNodeKey is the answered node shown now. lastQuestionNodeKey and roomType come from
     * the final child of the latest snapshot. questionId is kept for the report screen.
     */
    private String firebaseListenUrl, questionId, questionNodeKey, lastQuestionNodeKey, roomType;
    private ArrayList<ResultModel> answerList = new ArrayList<>();
    private ResultMultiplayerAdapter resultMultiplayerAdapter;
    private CountDownTimer countDownTimer;
    /**
     * Kept so stopListening can detach exactly these two listener objects.
     */
    private ValueEventListener questionsValueEventListener, gameStatusValueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.setAppLanguage(this, SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_transition);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;
        firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds answerList itself, so showAnswers refills that list in place and only
        // notifies.
        resultMultiplayerAdapter = new ResultMultiplayerAdapter(this, answerList);
        recyclerView.setAdapter(resultMultiplayerAdapter);
        listenToQuestions();
        // roomType is passed as a supplier because it is set only once the first questions
        // snapshot arrives; the supplier returns whatever value is current when it is called.
        gameStatusValueEventListener = QuestionActivity.listenForGameCompleted(activity, firebaseListenUrl, () -> roomType);
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops snapshots from reaching a destroyed screen; it may run a second
        // time after an earlier stopListening.
        stopListening();
        super.onDestroy();
    }

    private void listenToQuestions() {
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions")
                .addValueEventListener(questionsValueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // the last question this user answered
                        String key = null;
                        QuestionModel answered = null;
                        // Walks every question in node order. Example: nodes A, B and C with this
                        // user's answers in A and B give key B and lastQuestionNodeKey C.
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            QuestionModel model = ds.getValue(QuestionModel.class);
                            lastQuestionNodeKey = ds.getKey();
                            // Overwritten on each node, so the final node's type is the one kept.
                            roomType = model.getRoom_type();
                            if (model.getAnswers() != null && model.getAnswers().containsKey(SharePref.getSharePrefStringValue("User_ID"))) {
                                key = ds.getKey();
                                answered = model;
                            }
                        }
                        // Until the user's first answer is stored, nothing is shown or started.
                        if (answered == null) {
                            return;
                        }
                        // Other players' answers to the same question fire this listener again;
                        // the countdown restarts only when the answered question itself changes.
                        if (!key.equals(questionNodeKey)) {
                            questionNodeKey = key;
                            setCircularProgress(answered.getBreak_duration());
                        }
                        showAnswers(answered);
                        // Moves on only while a later node exists. In the example, B completed
                        // with C present opens QuestionActivity. If the user's last answer is in
                        // C, nothing is started here.
                        if ("COMPLETED".equalsIgnoreCase(answered.getStatus()) && !key.equals(lastQuestionNodeKey)) {
                            // Detaching before leaving keeps a further snapshot from starting a
                            // second QuestionActivity.
                            stopListening();
                            startActivity(new Intent(activity, QuestionActivity.class).putExtra("FirebaseListenUrl", firebaseListenUrl));
                            finish();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    // the answers the server has ranked, in rank order; the dots run until every answer is ranked
    private void showAnswers(QuestionModel question) {
        // Remembered so the report button reports the question currently on screen.
        questionId = question.getQuestion_id();
        questionTv.setText(QuestionActivity.questionText(question));
        exactAnsTv.setText(question.getAccurate_answer());
        answerList.clear();
        for (AnswerModel answer : question.getAnswers().values()) {
            // Answers without an internal rank are not listed yet; they count only toward the dots
            // below.
            if (answer.getUser_internal_rank() != null) {
                // The row text is display rank, slash, name, colon and answer, such as 2/name:
                // 150.
                ResultModel row = new ResultModel(answer.getUser_display_rank(), answer.getImage(), answer.getUser_internal_rank(),
                        answer.getUser_display_rank() + "/" + answer.getName() + ": " + answer.getAnswer(),
                        answer.getPoint(), answer.getUser_progress_bar_per(), answer.getUser_take_shot(), answer.getUser_id());
                // A user id absent from roomUserMap counts as not a friend.
                row.setIs_friend(Boolean.TRUE.equals(AppController.getInstance().roomUserMap.get(answer.getUser_id())));
                answerList.add(row);
            }
        }
        // Ranks are compared as numbers, so 2 sorts before 10; a rank that is not an integer
        // throws NumberFormatException.
        Collections.sort(answerList, (a, b) -> Integer.parseInt(a.getUser_internal_rank()) - Integer.parseInt(b.getUser_internal_rank()));
        // Example: four answers with three ranked show the dots; four ranked out of four hide
        // them.
        dotProgress.setVisibility(answerList.size() < question.getAnswers().size() ? View.VISIBLE : View.GONE);
        resultMultiplayerAdapter.notifyDataSetChanged();
    }

    private void setCircularProgress(String time) {
        // The break duration is whole seconds as text. For 15, the ring's maximum and starting
        // value are both 15.
        int seconds = Integer.parseInt(time);
        circularProgress.setMaxProgress(seconds);
        circularProgress.setCurrentProgress(seconds);
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left; integer division floors it, so 14600 ms shows 14.
                circularProgress.setCurrentProgress(l / 1000);
            }

            @Override
            public void onFinish() {
                // The last tick can come before zero, so the end sets the ring to 0 explicitly.
                circularProgress.setCurrentProgress(0);
            }
        }.start();
    }

    private void stopListening() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both removals use the listener objects saved when they were attached.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("questions").removeEventListener(questionsValueEventListener);
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("status").removeEventListener(gameStatusValueEventListener);
    }

    @OnClick({R.id.backBtn, R.id.reportQuesBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                QuestionActivity.showExitDialog(activity);
                break;
            case R.id.reportQuesBtn:
                // the report screen opens a new TransitionActivity when it is done
                stopListening();
                startActivity(new Intent(activity, ReportQuestionActivity.class)
                        .putExtra("questionId", questionId)
                        .putExtra("comingFrom", "TransitionActivity")
                        .putExtra("FirebaseListenUrl", firebaseListenUrl));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the same exit confirmation as the back button.
        QuestionActivity.showExitDialog(activity);
    }
}
