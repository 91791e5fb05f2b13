/*
 * Lets the user pick exactly one of four report reasons for a question and send it to the server,
 * then returns to the screen that opened it. onCreate reads the question id, the caller tag and
 * the listen URL from the launching Intent. onViewClicked handles every bound click: an option row
 * goes through unSelectAllCheckBox, so at most one of the four flags is true, and submit runs
 * validateData and then hitReportQuestionApi. The request carries the user and room ids from
 * shared preferences, the question id and the chosen reason text, signed with a timestamp and a
 * digest. Cancel and a confirmed success both go through sendToNextActivity and then finish.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportQuestionActivity extends AppCompatActivity
{
    @BindView(R.id.headingTv)
    TextView headingTv;
    @BindView(R.id.checkboxOne)
    ImageView checkboxOne;
    @BindView(R.id.optionOneTv)
    TextView optionOneTv;
    @BindView(R.id.optionOne)
    LinearLayout optionOne;
    @BindView(R.id.checkboxTwo)
    ImageView checkboxTwo;
    @BindView(R.id.optionTwoTv)
    TextView optionTwoTv;
    @BindView(R.id.optionTwo)
    LinearLayout optionTwo;
    @BindView(R.id.checkboxThree)
    ImageView checkboxThree;
    @BindView(R.id.optionThreeTv)
    TextView optionThreeTv;
    @BindView(R.id.optionThree)
    LinearLayout optionThree;
    @BindView(R.id.checkboxFour)
    ImageView checkboxFour;
    @BindView(R.id.optionFourTv)
    TextView optionFourTv;
    @BindView(R.id.optionFour)
    LinearLayout optionFour;
    @BindView(R.id.submitBtn)
    TextView submitBtn;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    /**
     * These flags mirror the checkbox images; every option click clears all four before setting
     * one, so at most one is true, and validateData needs at least one.
     */
    private boolean isCheckboxOneSelected=false,isCheckboxTwoSelected=false,isCheckboxThreeSelected=false,isCheckboxFourSelected=false;
    /**
     * Self reference used inside the Retrofit callback and the dialog lambdas, where `this` would
     * mean the anonymous Callback.
     */
    private ReportQuestionActivity activity;
    /**
     * All three come from Intent extras in onCreate; comingFrom picks the return screen in
     * sendToNextActivity, and firebaseListenUrl is passed on unchanged to that screen.
     */
    private String questionId,comingFrom,firebaseListenUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_question);
        ButterKnife.bind(this);
        // Registers this screen as the current activity held by the AppController singleton.
        AppController.getInstance().activity =this;
        activity= this;
        // getStringExtra returns null for a missing key rather than throwing, so an absent extra
        // leaves its field null.
        try{
        questionId=getIntent().getStringExtra("questionId");
        comingFrom=getIntent().getStringExtra("comingFrom");
        firebaseListenUrl=getIntent().getStringExtra("FirebaseListenUrl");
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * One handler serves all six clickable views; the binding class attaches it to each of them.
     */
    @OnClick({R.id.cancelBtn, R.id.optionOne, R.id.optionTwo, R.id.optionThree, R.id.optionFour, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId())
        {
            // Cancel sends no report and goes back to the calling screen. finish removes this one
            // so it does not stay on the back stack.
            case R.id.cancelBtn:
                sendToNextActivity();
                finish();
                break;
            case R.id.optionOne:
                // Clearing first keeps the options exclusive: tapping option two after option one
                // leaves only isCheckboxTwoSelected true and only checkboxTwo showing the selected
                // icon.
                unSelectAllCheckBox();
                checkboxOne.setImageResource(R.drawable.ic_check_select);
                isCheckboxOneSelected=true;
                break;
            case R.id.optionTwo:
                unSelectAllCheckBox();
                checkboxTwo.setImageResource(R.drawable.ic_check_select);
                isCheckboxTwoSelected=true;
                break;
            case R.id.optionThree:
                unSelectAllCheckBox();
                checkboxThree.setImageResource(R.drawable.ic_check_select);
                isCheckboxThreeSelected=true;
                break;
            case R.id.optionFour:
                unSelectAllCheckBox();
                checkboxFour.setImageResource(R.drawable.ic_check_select);
                isCheckboxFourSelected=true;
                break;
            // Until an option is chosen, submit only shows a popup and no request is made.
            case R.id.submitBtn:
                if(validateData())
                {
                    hitReportQuestionApi();
                }
                break;
        }
    }

    private void unSelectAllCheckBox()
    {
        checkboxOne.setImageResource(R.drawable.ic_check_unselect);
        checkboxTwo.setImageResource(R.drawable.ic_check_unselect);
        checkboxThree.setImageResource(R.drawable.ic_check_unselect);
        checkboxFour.setImageResource(R.drawable.ic_check_unselect);
        isCheckboxOneSelected=false;
        isCheckboxTwoSelected=false;
        isCheckboxThreeSelected=false;
        isCheckboxFourSelected=false;
    }

    private boolean validateData()
    {
        // Returns false and shows a popup when no flag is set, and true otherwise.
        if(!(isCheckboxOneSelected || isCheckboxTwoSelected || isCheckboxThreeSelected || isCheckboxFourSelected))
        {
            AppController.popUpDialog(this,getString(R.string.msg_please_enter_message_to_report));
            return false;
        }
        else
            return true;
    }

    private void hitReportQuestionApi()
    {
        // When offline, a network error is shown and nothing is sent.
        if (!AppController.cd.isConnectingToInternet())
        {
            AppController.popUpDialog(activity,activity.getString(R.string.network_error));
        }
        else
        {
            // The progress dialog stays up until onResponse or onFailure calls DialogStop.
            AppController.DialogStart(activity,"",false);
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));
            jsonObject.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
            jsonObject.addProperty("question_id",questionId);

            // The server receives the localized text of the chosen option, not an index. The flags
            // are checked in order, so the first true one wins, and the final else falls back to
            // the "other" text.
            if(isCheckboxOneSelected)
                jsonObject.addProperty("message",getString(R.string.there_is_a_spelling_mistake_in_the_question));
            else if(isCheckboxTwoSelected)
                jsonObject.addProperty("message",getString(R.string.there_is_a_narrative_disorder_in_the_question));
            else if(isCheckboxThreeSelected)
                jsonObject.addProperty("message",getString(R.string.the_question_is_not_understood));
            else if(isCheckboxFourSelected)
                jsonObject.addProperty("message",getString(R.string.other));
            else
                jsonObject.addProperty("message",getString(R.string.other));

            // The digest is computed over the exact JSON string sent as the body, so the object
            // must not change after this point; the token, timestamp and digest are passed to
            // reportQuestion as separate arguments.
            String auth_token=SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long timestamp= SecurityManager.getInstance().getcurrentgmttimestamp();
            String digest=SecurityManager.getInstance().getAppSignature(jsonObject.toString());
            AppController.PrintLogError("JsonObject",jsonObject.toString());

            ApiInterface api= ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> call=api.reportQuestion(jsonObject,auth_token,String.valueOf(timestamp),digest);
            // enqueue runs the call asynchronously, and the callbacks use activity as the context
            // for their dialogs.
            call.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    AppController.DialogStop();
                    // A 401 is treated as an expired session, and pressing OK logs the user out.
                    if(response.code()==401)
                    AppController.popUpDialogWithOKListner(activity,activity.getString(R.string.msg_session_expired_),(dialog)->{ AppController.getInstance().logoutUser();});
                    else
                    {
                        // Only a 200 with a non-null body is parsed; any other code, or a null
                        // body, shows the generic server error.
                        if(response.code()==200)
                        {
                            if(response.body()!=null)
                            {
                                try
                                {
                                    // The Gson body is converted to org.json to read status and
                                    // message. A missing key or a wrong type throws and ends in
                                    // the catch below.
                                    JSONObject object=new JSONObject(response.body().toString());
                                    AppController.PrintLogError("Response",object.toString());
                                    // When status is true, the server's message is shown and the
                                    // screen leaves only after OK is pressed. When it is false,
                                    // the message is shown and the user stays on this screen and
                                    // can submit again.
                                    if(object.getBoolean("status"))
                                    {
                                        AppController.popUpDialogWithOKListner(activity,object.getString("message"),(dialog)->{
                                            dialog.dismiss();
                                            sendToNextActivity();
                                            finish();});
                                    }
                                    else
                                        AppController.popUpDialog(activity,object.getString("message"));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    AppController.popUpDialog(activity,activity.getString(R.string.err_server));
                                }
                            }
                            else
                                AppController.popUpDialog(activity,activity.getString(R.string.err_server));
                        }
                        else
                            AppController.popUpDialog(activity,activity.getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    // A transport failure, where no response arrives, is reported as a network
                    // error.
                    AppController.DialogStop();
                    t.printStackTrace();
                    AppController.popUpDialog(activity,activity.getString(R.string.network_error));
                }
            });

        }
    }

    /**
     * Opens TransitionActivity when comingFrom equals that name ignoring case, and
     * QuestionActivity otherwise, forwarding the listen URL either way. Both callers call finish
     * right after this.
     */
    private void sendToNextActivity() {
        if(comingFrom.equalsIgnoreCase("TransitionActivity"))
            startActivity(new Intent(activity,TransitionActivity.class)
                .putExtra("FirebaseListenUrl",firebaseListenUrl));
        else
            startActivity(new Intent(activity,QuestionActivity.class)
                    .putExtra("FirebaseListenUrl",firebaseListenUrl));
    }

}
