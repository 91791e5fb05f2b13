/*
 * Lets the user switch the app language between English and Turkish, and either join the online
 * waiting list or create a room to play with friends. The game mode comes from the intent extra
 * "mode". The chosen language is stored in SharePref and applied to the base context's resources
 * before the layout is inflated, and the activity is recreated so its strings reload. Joining
 * online first writes a waiting record to Firebase under the user's id, and only on success calls
 * the room waiting API, which opens RoomWaitingActivity. Creating a room calls the create room
 * API, stores the room id, ownership and type, and opens the multiplayer or one-vs-one screen.
 * Both paths need premium status or at least 10 coins, and otherwise offer a buy-coins dialog that
 * leads to SubscriptionActivity.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.sytelio.model.CreateRoomModel;
import com.sytelio.model.RoomWaitingModel;
import com.sytelio.model.RoomWaitingUserModel;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayWithActivity extends AppCompatActivity {

    @BindView(R.id.logoImg)
    ImageView logoImg;
    @BindView(R.id.languageBtn)
    TextView languageBtn;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.seperator)
    View seperator;
    @BindView(R.id.playWithFriendsBtn)
    TextView playWithFriendsBtn;
    @BindView(R.id.playOnlineBtn)
    TextView playOnlineBtn;
    @BindView(R.id.progressLoader)
    ProgressWheel progressLoader;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    /**
     * Both API calls and the Firebase record send room type "O" when this equals "OneVsOneMode",
     * ignoring case, and "M" for any other value.
     */
    private String mode = "";
    /**
     * Used as the Context in Retrofit callbacks, Firebase listeners and lambdas, where this would
     * refer to the anonymous class.
     */
    private PlayWithActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the stored language's strings.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_play_with);
        ButterKnife.bind(this);
        activity = this;
        AppController.getInstance().activity = this;
        try {
            mode = getIntent().getStringExtra("mode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setData();
    }


    /**
     * sets all the data/values to their respective views
     */
    private void setData() {
        // Any value other than "English", ignoring case, puts the check on the Turkish row,
        // including an empty value.
        final String selectedLanguage = SharePref.getSharePrefStringValue("SelectedLanguage");
        languageBtn.setText("" + selectedLanguage);
        if (selectedLanguage.equalsIgnoreCase("English")) {
            // The third argument is the right-hand drawable, so the check mark sits at the row's
            // right edge; 0 clears a slot.
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
        }
    }

    /**
     * sets the selected language
     *
     * @param lang name of the selected language
     */
    private void setAppLanguage(final String lang) {
        // Only "English" and "Türkçe" change anything; any other value leaves the current
        // configuration as it is. Each branch sets the JVM default locale and pushes a new
        // Configuration with that locale into the base context's resources.
        if (lang.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (lang.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * handles all the click events of this page
     *
     * @param view current view that is clicked
     */
    @OnClick({R.id.closeBtn, R.id.englishBtn, R.id.turkishBtn, R.id.languageBtn, R.id.playOnlineBtn, R.id.playWithFriendsBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.closeBtn:
                // Closing returns to HomeActivity and finishes this screen, so back does not
                // return here.
                startActivity(new Intent(activity, HomeActivity.class));
                finish();
                break;
            case R.id.englishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                languageBtn.setText(getString(R.string.english));
                // The choice is saved before recreate, so the new instance's onCreate reads it and
                // applies it again before inflating.
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                // recreate rebuilds the activity, so every already-inflated string is reloaded in
                // the new language.
                recreate();
                break;

            case R.id.languageBtn:
                // The language button only toggles the dialog; a choice is made through the
                // English or Turkish rows.
                if (languageDialog.getVisibility() == View.VISIBLE)
                    languageDialog.setVisibility(View.GONE);
                else
                    languageDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.playOnlineBtn:
                // The loader is shown and the button disabled so a second tap cannot start another
                // join. The room waiting call's outcomes and the not-enough-coins branch below turn
                // them back.
                progressLayout.setVisibility(View.VISIBLE);
                playOnlineBtn.setClickable(false);
                AppController.getInstance().largeBtnSoundPlay();
                // Premium users skip the coin check. Both allowed branches write the Firebase
                // waiting record first, and that write then starts the API call.
                if (SharePref.getSharePrefBooleanValue("IsPremium")) {
                    insertDataToFirebase();
                } else if (checkIfUserHasEnoughCoins()) {
                    insertDataToFirebase();
                } else {
                    // No request will run here, so the button and loader are restored before the
                    // dialog opens.
                    playOnlineBtn.setClickable(true);
                    progressLayout.setVisibility(View.GONE);
                    // Dismissing through the dialog's listener also opens SubscriptionActivity,
                    // and this screen stays open underneath.
                    AppController.buyMoreCoinsDialog(activity, getString(R.string.you_do_not_have_enough_coins), alertDialog -> {
                        alertDialog.dismiss();
                        startActivity(new Intent(activity, SubscriptionActivity.class));
                    });
                }
                break;

            case R.id.playWithFriendsBtn:
                // This path does not disable the button or show progressLayout; hitCreateRoomApi
                // shows its own loading dialog after its network check.
                AppController.getInstance().largeBtnSoundPlay();
                if (SharePref.getSharePrefBooleanValue("IsPremium")) {
                    hitCreateRoomApi();
                } else if (checkIfUserHasEnoughCoins()) {
                    hitCreateRoomApi();
                } else {
                    AppController.buyMoreCoinsDialog(activity, getString(R.string.you_do_not_have_enough_coins), alertDialog -> {
                        alertDialog.dismiss();
                        startActivity(new Intent(activity, SubscriptionActivity.class));
                    });
                }

                break;
            case R.id.turkishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                languageBtn.setText(getString(R.string.turkish));
                // Stored under the same Unicode name that setAppLanguage and setData compare
                // against, so both recognise it after recreate.
                SharePref.savesharePrefStringValue("SelectedLanguage", "T\u00fcrk\u00e7e");
                setAppLanguage("T\u00fcrk\u00e7e");
                languageDialog.setVisibility(View.GONE);
                recreate();
                break;
        }
    }

    /**
     * handles action when user navigates to any other screen
     */
    @Override
    protected void onPause() {
        // The button sound is stopped before leaving, so it does not keep playing over the next
        // screen.
        AppController.getInstance().stopPlayinglargeBtnSound();
        super.onPause();
    }

    /**
     * Coins are stored as text. An empty value means not enough, and otherwise the value is parsed
     * as a double and compared with 10, so "10" and "12.5" pass while "9.9" fails.
     */
    private boolean checkIfUserHasEnoughCoins() {
        String userCoins = SharePref.getSharePrefStringValue("UserCoins");
        if (userCoins.isEmpty()) {
            return false;
        } else if (Double.parseDouble(userCoins) >= 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * hits the rest api for adding the user to the room waiting list
     */
    private void hitRoomUserWaitingApi() {
        //Check Network
        if (!AppController.cd.isConnectingToInternet()) {
            // Returning early means no callback will run, so the loader and button are restored
            // here.
            progressLayout.setVisibility(View.GONE);
            playOnlineBtn.setClickable(true);
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        // Request body: the user id plus room type "O" or "M" from mode.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));
        if (mode.equalsIgnoreCase("OneVsOneMode"))
            jsonObject.addProperty("room_type", "O");
        else
            jsonObject.addProperty("room_type", "M");

        // The signature is computed from the body's JSON text, so every property must be added
        // before this line. The timestamp and token travel with the request as separate arguments.
        final String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        final Long timestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        final String appSignature = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(jsonObject.toString());

        // For Show the JsonObject
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        //call API
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.roomUserWaiting(jsonObject, authToken, String.valueOf(timestamp), appSignature);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
        // on the main thread, so views can be touched directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The button and loader are reset first, so every response branch below leaves the
                // screen usable.
                playOnlineBtn.setClickable(true);
                progressLayout.setVisibility(View.GONE);
                // A 401 means the session has expired, and confirming the dialog logs the user
                // out.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity,
                            activity.getString(R.string.msg_session_expired_),
                            alertDialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The body is read with org.json only to check "status" and "message";
                            // Gson then maps the same text into the model.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                Gson gson = new GsonBuilder().create();
                                RoomWaitingModel roomWaitingModel = gson.fromJson(response.body().toString(), RoomWaitingModel.class);

                                // The parsed model and the mode are passed on, and finish keeps
                                // back navigation from returning to this screen.
                                startActivity(new Intent(activity, RoomWaitingActivity.class).putExtra("roomWaitingModel", roomWaitingModel).putExtra("mode", mode));
                                finish();
                            } else {
                                // A false status shows the server's own message instead of the
                                // generic error.
                                AppController.popUpDialog(activity, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // A missing "status" key or a mapping error ends here with the generic
                            // server error.
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    // Any code other than 200 or 401 gets the generic server error.
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is hidden and the button re-enabled just as in onResponse, so a
                // failed request can be retried.
                progressLayout.setVisibility(View.GONE);
                playOnlineBtn.setClickable(true);
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

    private void insertDataToFirebase() {
        // Insert Data
        DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("clouseup").child("room_waiting_users").child("production");
        String UserId = SharePref.getSharePrefStringValue("User_ID");
        // Room type follows the same mode rule as the API bodies, so the Firebase record and the
        // server request agree.
        RoomWaitingUserModel model = new RoomWaitingUserModel();
        String roomType = "";
        if (mode.equalsIgnoreCase("OneVsOneMode"))
            roomType = "O";
        else
            roomType = "M";
        // A new waiting entry starts with an empty listen url and room id and a false status.
        model.setFirebase_listen_url("");
        model.setRoom_id("");
        model.setStatus(false);
        model.setRoom_type(roomType);
        // setValue replaces any entry under this user id, so a repeat join overwrites rather than
        // adds. The API is called only after the write succeeds, so the record always exists
        // before the server hears of the user.
        mFirebaseDatabaseReference.child(UserId).setValue(model).addOnSuccessListener(o -> {
            hitRoomUserWaitingApi();
        }).addOnFailureListener(e -> {
            // A failed write stops the flow before any API call, so the loader and button are
            // restored here.
            progressLayout.setVisibility(View.GONE);
            playOnlineBtn.setClickable(true);
            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
            e.printStackTrace();
        });
    }


    /**
     * hits the rest api for creating room
     */
    private void hitCreateRoomApi() {
        //Check Network
        if (!AppController.cd.isConnectingToInternet()) {
            // Nothing is shown yet at this point, so only the network popup is needed.
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }

        //start Loading
        AppController.DialogStart(activity, "", false);

        // Same body shape and room type rule as the waiting request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));

        if (mode.equalsIgnoreCase("OneVsOneMode"))
            jsonObject.addProperty("room_type", "O");
        else
            jsonObject.addProperty("room_type", "M");

        final String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        final Long timestamp = com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp();
        // Signed from the body text exactly as it will be sent, like the waiting request.
        final String appSignature = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(jsonObject.toString());

        // For Show the JsonObject
        AppController.PrintLogError("JsonObject", jsonObject.toString());

        //call API
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.createRoom(jsonObject, authToken, String.valueOf(timestamp), appSignature);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The loading dialog closes before any branch runs, so every response leaves the
                // screen usable.
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity,
                            activity.getString(R.string.msg_session_expired_),
                            alertDialog -> AppController.getInstance().logoutUser());
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                Gson gson = new GsonBuilder().create();
                                CreateRoomModel createRoomModel = gson.fromJson(response.body().toString(), CreateRoomModel.class);
                                // These values are saved before the next screen opens, so it can
                                // read the room id, that this user owns the room, and the room
                                // type.
                                SharePref.savesharePrefStringValue("RoomId", createRoomModel.getData().getRoom_id());
                                SharePref.savesharePrefStringValue("IsRoomOwner", "Yes");
                                // "O" for "OneVsOneMode", ignoring case, and "M" for any other
                                // mode, the same rule used for the request.
                                SharePref.savesharePrefStringValue("RoomType", mode.equalsIgnoreCase("OneVsOneMode") ? "O" : "M");

                                // check play mode if multiplayer then open multiplayer activity, otherwise open onevsone mode activity
                                if (mode.equalsIgnoreCase("MultiplayerMode"))
                                    startActivity(new Intent(activity, MultiplayerModeActivity.class).putExtra("comingFrom", "PlayWithActivity"));
                                else
                                    startActivity(new Intent(activity, OneVsOneModeActivity.class).putExtra("comingFrom", "PlayWithActivity"));
                                // finish runs after either screen starts, so back does not return
                                // to this chooser.
                                finish();
                            } else {
                                // A false status shows the message the server returned.
                                AppController.popUpDialog(activity, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unparseable JSON or a missing field in the create-room data ends
                            // with the generic server error.
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    // Any code other than 200 or 401 gets the generic server error.
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure also closes the loading dialog and says the network failed.
                AppController.DialogStop();
                // The failure is also printed to the log before the popup is shown.
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }

}
