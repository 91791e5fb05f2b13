/*
 * Home screen fragment that shows the cached profile, coin balance and leader of the month, lets
 * the user switch the app language, and starts the game modes. onCreateView binds the views,
 * parses the stored login JSON into loginModel in getData and then fills the views in setData; the
 * order matters because setData reads loginModel without checking it. Each onResume restyles the
 * host activity's bottom menu and checks the session with the server, which refreshes the stored
 * login data and the coin label. Party mode first checks the locally stored balance, then creates
 * a room through a signed request and saves the room details to preferences before opening
 * PartyModeActivity.
 */
package com.sytelio.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.HowToPlayActivity;
import com.sytelio.activities.PartyModeActivity;
import com.sytelio.activities.PlayWithActivity;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.application.AppController;
import com.sytelio.model.CreateRoomModel;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Set by a cast in onCreateView; onResume and both network callbacks use HomeActivity's public
     * fields and methods through it, so this fragment only works inside a HomeActivity.
     */
    private HomeActivity activity;
    private Unbinder unbinder;

    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.profileImg)
    RoundedImageView profileImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.addBtn)
    TextView addBtn;
    @BindView(R.id.leaderOfMonthTv)
    TextView leaderOfMonthTv;
    @BindView(R.id.partyModeBtn)
    TextView partyModeBtn;
    @BindView(R.id.oneVsOneBtn)
    TextView oneVsOneBtn;
    @BindView(R.id.multiPlayerBtn)
    TextView multiPlayerBtn;
    @BindView(R.id.bgGlowImg)
    ImageView bgGlowImg;
    @BindView(R.id.smallProfileImg)
    RoundedImageView smallProfileImg;
    @BindView(R.id.languageBtn)
    TextView languageBtn;
    @BindView(R.id.howToPlayBtn)
    RelativeLayout howToPlayBtn;
    @BindView(R.id.howToPlayTv)
    TextView howToPlayTv;
    /**
     * Holds the rotate_indefinitely animation that onCreateView starts on bgGlowImg.
     */
    Animation animation;
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    @BindView(R.id.seperator)
    View seperator;
    /**
     * Filled by getData from the "Login" preference and read by setData; if parsing throws, it
     * keeps its previous value.
     */
    private LoginModel loginModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frag_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (HomeActivity) getActivity();

        AppController.showNotificationOnTray = true;

        changeStatusBarColor();

        animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely);
        bgGlowImg.startAnimation(animation);

        // getData must run before setData, which dereferences loginModel.getData() for the name,
        // image and leader fields.
        getData();
        setData();
        setLangData();


        // These AppController calls run on every view creation, including after the activity is
        // recreated by a language change.
        AppController.getInstance().setUpInterstitialAd();
        AppController.getInstance().setUpRewardAds();
        AppController.getInstance().checkIfUserIsPremiumForThisDevice();
        return view;
    }

    /**
     * The label shows the stored value as is; the check mark goes on the English row only for a
     * case-insensitive "English", and any other value, including "Türkçe" or an empty string,
     * marks the Turkish row.
     */
    private void setLangData() {
        String language = SharePref.getSharePrefStringValue("SelectedLanguage");
        languageBtn.setText("" + language);
        if (language.equalsIgnoreCase("English")) {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_language,0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_language,0);
        }
    }

    private void changeStatusBarColor() {
        // Window.setStatusBarColor exists only from API level 21, so older devices keep the
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    /**
     * Any exception from reading or parsing the stored JSON is printed and swallowed, so malformed
     * data leaves loginModel unchanged rather than failing the screen.
     */
    private void getData() {

        try {

            String response = SharePref.getSharePrefStringValue("Login");
            Gson gson = new GsonBuilder().create();
            loginModel = gson.fromJson(response, LoginModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DiskCacheStrategy.ALL makes Glide keep both the downloaded and the resized image on disk, so
     * later loads of the same URL can skip the network.
     */
    private void setData() {

        Glide.with(activity)
                .load(loginModel.getData().getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(profileImg);

        nameTv.setText(loginModel.getData().getUsername());

        // The coin balance is shown exactly as stored in the "UserCoins" preference, with no
        // number formatting.
        priceTv.setText(SharePref.getSharePrefStringValue("UserCoins"));

        Glide.with(activity)
                .load(loginModel.getData().getLeader_of_month_info().getUser_image())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(smallProfileImg);

        // The label is the localized string resource followed by a space and the leader's user
        // name.
        leaderOfMonthTv.setText(getString(R.string.leader_of_the_month_william_jones) + " " +
                loginModel.getData().getLeader_of_month_info().getUser_name());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host's background and bottom menu are put back after
        // returning from another tab or screen.
        activity.bgImage.setImageResource(R.mipmap.bg_homepage);
        activity.bottomMenuLayout.setBackgroundColor(Color.TRANSPARENT);

        setImagesOnBottomMenu();

        // Must run after setImagesOnBottomMenu, which first sets the home icon to the ranking
        // variant; this line overrides it with the selected home icon.
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_selected);
        activity.dotHome.setVisibility(View.VISIBLE);
        // Checking the session on each resume also refreshes the coin label after, for example, a
        // purchase on SubscriptionActivity.
        hitValidateOauthApi();
    }

    /**
     * Resets all four tab icons and hides every dot except the home one.
     */
    private void setImagesOnBottomMenu() {
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_selected_ranking);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard);
        activity.mentorImg.setImageResource(R.drawable.ic_icn_mentor);
        activity.settingsImg.setImageResource(R.drawable.ic_icn_settings);

        activity.dotHome.setVisibility(View.VISIBLE);
        activity.dotDashboard.setVisibility(View.GONE);
        activity.dotMentor.setVisibility(View.GONE);
        activity.dotSettings.setVisibility(View.GONE);
        activity.dotDashboard.setBackground(getResources().getDrawable(R.drawable.circle_green));
    }

    /**
     * ButterKnife wires these eight ids to this one handler, which branches on the clicked view's
     * id.
     */
    @OnClick({R.id.addBtn, R.id.partyModeBtn, R.id.oneVsOneBtn, R.id.howToPlayBtn, R.id.multiPlayerBtn, R.id.languageBtn, R.id.englishBtn, R.id.turkishBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                startActivity(new Intent(activity, SubscriptionActivity.class));
                break;
            case R.id.partyModeBtn:
                AppController.getInstance().largeBtnSoundPlay();

                // The balance check is local only; when it fails, the dialog's button closes the
                // dialog and opens SubscriptionActivity to buy coins.
                if (checkIfUserHasEnoughCoins()) {
                    hitCreateRoomForPartyModeApi();
                } else {
                    AppController.buyMoreCoinsDialog(activity, getString(R.string.you_do_not_have_enough_coins), dialog -> {
                        dialog.dismiss();
                        startActivity(new Intent(activity, SubscriptionActivity.class));
                    });
                }
                break;
            case R.id.oneVsOneBtn:
                AppController.getInstance().largeBtnSoundPlay();
                startActivity(new Intent(activity, PlayWithActivity.class).putExtra("mode", "OneVsOneMode"));
                break;
            case R.id.multiPlayerBtn:
                AppController.getInstance().largeBtnSoundPlay();
                startActivity(new Intent(activity, PlayWithActivity.class).putExtra("mode", "MultiplayerMode"));
                break;
            case R.id.howToPlayBtn:
                startActivity(new Intent(activity, HowToPlayActivity.class));
                break;
            case R.id.languageBtn:
                // Toggles the language picker: a second tap on the language button hides it.
                if (languageDialog.getVisibility() == View.VISIBLE) {
                    languageDialog.setVisibility(View.GONE);
                } else {
                    languageDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.englishBtn:
                // Persist the choice first, then update the check marks and label, set the locale
                // on the activity, tell the server and finally recreate the activity; recreate
                // comes last because it tears down this fragment.
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_language,0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                languageBtn.setText(getString(R.string.english));
                activity.setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);
                AppController.getInstance().hitUpdateUserDeviceLanguageApi();
                activity.recreate();
                break;
            case R.id.turkishBtn:
                // "Türkçe" is the value setLangData treats as non-English, so the Turkish row
                // stays checked when the view is rebuilt.
                SharePref.savesharePrefStringValue("SelectedLanguage", "Türkçe");
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_check_language,0);
                languageBtn.setText(getString(R.string.turkish));
                activity.setAppLanguage("Türkçe");
                languageDialog.setVisibility(View.GONE);
                AppController.getInstance().hitUpdateUserDeviceLanguageApi();
                activity.recreate();
                break;
        }
    }

    /**
     * An empty string counts as zero coins; any other value is parsed as a double, e.g. "9.5"
     * gives false and "10" or "10.0" gives true; a non-numeric value throws NumberFormatException,
     * which this method does not catch.
     */
    private boolean checkIfUserHasEnoughCoins() {
        String userCoin = SharePref.getSharePrefStringValue("UserCoins");
        if (userCoin.isEmpty()) {
            return false;
        } else {
            double coins = Double.parseDouble(userCoin);

            // party mode needs at least 10 coins
            return coins >= 10.0;
        }
    }

    /**
     * When offline it shows the network error dialog and sends nothing; otherwise it shows a
     * progress dialog and posts user_id and room_type "P" with the auth token, timestamp and
     * signature.
     */
    private void hitCreateRoomForPartyModeApi() {

        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
        } else {

            AppController.DialogStart(activity, "", false);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user_id", SharePref.getSharePrefStringValue("User_ID"));
            jsonObject.addProperty("room_type", "P");

            String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            // The same timestamp is passed to createRoom as a string beside the signature; unlike
            // the session check, it is not added to the body.
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            // The signature covers the body exactly as serialized here, so any new property must
            // be added before this line.
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
            AppController.PrintLogError("JsonObject", jsonObject.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> callService = apiService.createRoom(jsonObject,authToken,String.valueOf(tsLong),signature);
            callService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Stopping the progress dialog first covers every response branch below.
                    AppController.DialogStop();

                    // 401 means the session expired, and OK on the dialog logs the user out; a 200
                    // with status true opens the room; status false shows the server's message;
                    // other codes or a missing body show the generic server error.
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonObject.toString());

                                if (jsonObject.getBoolean("status")) {

                                    Gson gson = new GsonBuilder().create();
                                    CreateRoomModel createRoomModel = gson.fromJson(response.body().toString(), CreateRoomModel.class);
                                    // Room id, owner flag "Yes" and type "P" are all saved before
                                    // PartyModeActivity starts.
                                    SharePref.savesharePrefStringValue("RoomId", createRoomModel.getData().getRoom_id());
                                    SharePref.savesharePrefStringValue("IsRoomOwner", "Yes");
                                    SharePref.savesharePrefStringValue("RoomType", "P");
                                    // The "comingFrom" extra tells PartyModeActivity that it was
                                    // opened from this fragment.
                                    startActivity(new Intent(activity, PartyModeActivity.class).putExtra("comingFrom", "HomeFragment"));

                                } else {
                                    AppController.popUpDialog(activity, jsonObject.getString("message"));
                                }

                            } catch (Exception e) {
                                // Catches JSON parsing errors, a missing "status" or "message" key
                                // and a null data object in the parsed model, and reports each one
                                // as a server error.
                                e.printStackTrace();
                                AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                            }
                        } else {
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
                    // Transport failures such as timeouts show the network error dialog after the
                    // progress dialog is closed.
                    AppController.popUpDialog(activity, activity.getString(R.string.network_error));
                }
            });

        }

    }

    /**
     * Called from onResume on every resume. Unlike room creation, the signed body carries
     * oauth_token and the timestamp "Tm", and no progress dialog is shown, so the check runs
     * silently in the background.
     */
    public void hitValidateOauthApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, getString(R.string.network_error));
        } else {

            JsonObject jsonObject = new JsonObject();
            String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
            Long tsLong = SecurityManager.getInstance().getcurrentgmttimestamp();
            jsonObject.addProperty("oauth_token", auth_token);
            // Tm goes into the body as a number and is also passed to validateOauth as a string,
            // so both carry the same value.
            jsonObject.addProperty("Tm", tsLong);
            String signature = SecurityManager.getInstance().getAppSignature(jsonObject.toString());

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<JsonObject> callService = apiService.validateOauth(jsonObject, auth_token, String.valueOf(tsLong), signature);
            callService.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // The response codes follow the same mapping as room creation: 401 logs out
                    // after the dialog, 200 is processed, and everything else shows the server
                    // error.
                    if (response.code() == 401) {
                        AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    } else if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                AppController.PrintLogError("Response", jsonObject.toString());

                                if (jsonObject.getBoolean("status")) {

                                    Gson gson = new GsonBuilder().create();
                                    LoginModel loginModel = gson.fromJson(response.body().toString(), LoginModel.class);
                                    // The raw body and the parsed model are saved first, then the
                                    // Firebase token request is made with the user id, and the
                                    // coin label is re-read from "UserCoins" after the save.
                                    AppController.getInstance().saveLoginDataToSharePref(response.body().toString(), loginModel);
                                    AppController.getInstance().hitCreateCustomFirebaseTokenApi(loginModel.getData().getUser_id());
                                    priceTv.setText(SharePref.getSharePrefStringValue("UserCoins"));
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
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures here are only printed, with no dialog, unlike the room
                    // creation call.
                    t.printStackTrace();
                }
            });

        }
    }
}
