package com.sytelio.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The question screen of a running game, on the room's Firebase node (extra FirebaseListenUrl).
 * The quiz itself (question, timer, keypad, hint, extra time, answer) is not written yet.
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

    private QuestionActivity activity;
    private String firebaseListenUrl, questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;
        firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
    }

    public void setAppLanguage(String language) {
        if (language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (language.equalsIgnoreCase("Türkçe")) {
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

    @OnClick({R.id.quitBtn, R.id.reportQuesBtn, R.id.extraTimeBtn, R.id.hintBtn, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.clear, R.id.zero, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quitBtn:
                showExitDialog();
                break;
            case R.id.reportQuesBtn:
                // the report screen opens a new QuestionActivity when it is done
                startActivity(new Intent(activity, ReportQuestionActivity.class)
                        .putExtra("questionId", questionId)
                        .putExtra("comingFrom", "QuestionActivity")
                        .putExtra("FirebaseListenUrl", firebaseListenUrl));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        AppController.gameExitDialog(this, getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost), dialog -> {
            dialog.dismiss();
            hitRoomUserExitsYourselfApi();
        });
    }

    // leaves the room, then home in a fresh task (as WinnerActivity)
    private void hitRoomUserExitsYourselfApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsonObject = new JsonObject();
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
                if (response1.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                } else if (response1.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response1.body() != null) {
                    try {
                        JSONObject response = new JSONObject(response1.body().toString());
                        AppController.PrintLogError("Response", response.toString());
                        if (response.getBoolean("status")) {
                            startActivity(new Intent(activity, HomeActivity.class)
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
            }
        });
    }
}
