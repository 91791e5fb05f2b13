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
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader;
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
 * Between two questions of a 1 vs 1 or multiplayer game (extra FirebaseListenUrl). The answers,
 * the countdown and the move on to the next question or the results are not written yet.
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
    private String firebaseListenUrl, questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_transition);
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

    @OnClick({R.id.backBtn, R.id.reportQuesBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                showExitDialog();
                break;
            case R.id.reportQuesBtn:
                // the report screen opens a new TransitionActivity when it is done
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
