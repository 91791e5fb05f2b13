/*
 * Shows the outcome of a one-versus-one match and then leaves for the next screen. onCreate reads
 * a database path from the "FirebaseListenUrl" intent extra and starts a one-time read of its
 * "results" children. It also builds the list, whose adapter shares resultList. When the read
 * returns, the list is filled, the adapter is refreshed, and setData draws the first two players
 * with crown or sad-face markers. Closing or pressing back parses the stored login JSON, and
 * sendToNextActivity opens a room mode screen or the home screen in a fresh task.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.adapters.Result1vs1Adapter;
import com.sytelio.application.AppController;
import com.sytelio.model.LoginModel;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class Result1vs1Activity extends AppCompatActivity {

    @BindView(R.id.crownImg)
    ImageView crownImg;
    @BindView(R.id.imgPic1)
    ImageView imgPic1;
    @BindView(R.id.imgPic2)
    ImageView imgPic2;
    @BindView(R.id.firstNameTv)
    TextView firstNameTv;
    @BindView(R.id.secondNameTv)
    TextView secondNameTv;
    @BindView(R.id.imgRel)
    RelativeLayout imgRel;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared with result1vs1Adapter by reference, so entries added in the database callback show
     * up once notifyDataSetChanged runs; indexes 0 and 1 are read as the two players.
     */
    private ArrayList<ResultModel> resultList = new ArrayList<>();
    /**
     * Assigned in setupRecycleView, which runs after getFirebaseData has started the query; the
     * database callback uses it, so the code relies on that callback arriving after onCreate
     * returns.
     */
    private Result1vs1Adapter result1vs1Adapter;


    @BindView(R.id.lottieAnimation)
    LottieAnimationView lottieAnimation;
    @BindView(R.id.crownImg1)
    ImageView crownImg1;
    @BindView(R.id.sadImage)
    ImageView sadImage;

    private Result1vs1Activity activity;
    private String firebaseListenUrl;

    /**
     * Refreshed from stored JSON on each close or back press and read by sendToNextActivity.
     */
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result1vs1);
        ButterKnife.bind(this);
        // Registers this screen as AppController's current activity and sets the static
        // tray-notification flag before calling hitValidateOauthApi(false).
        AppController.getInstance().activity = this;
        activity = this;
        AppController.showNotificationOnTray = true;
        AppController.getInstance().hitValidateOauthApi(false);
        // A failure while reading the extra or starting the query is only logged, leaving the
        // screen with an empty list and no player data.
        try {
            firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
            getFirebaseData();
            AppController.getInstance().clearNotificationFromTray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The interstitial is requested unless the stored "IsPremium" flag is true.
        if (!SharePref.getSharePrefBooleanValue("IsPremium")) {
            AppController.getInstance().showInterstitialAd();
        }
        changeStatusBarColor();
        setupRecycleView();
        setLottieAnimation();
    }

    private void setLottieAnimation() {
        try {
            // Sets the listener on the shared interstitial so the Lottie animation starts when the
            // ad is dismissed; if attaching fails, the error is logged and the animation is not
            // started from here.
            AppController.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d("AddClsed", "onAdClosed: ");
                    lottieAnimation.playAnimation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFirebaseData() {
        // A progress dialog opens here and is closed in both callbacks; the list is cleared first
        // so a repeated call does not append to old entries.
        AppController.DialogStart(this, "", false);
        resultList.clear();


        FirebaseDatabase.getInstance().getReference(firebaseListenUrl)
                .child("results")

                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // Each child is mapped to a ResultModel and tagged with the friend
                            // value that roomUserMap holds for its user id. A failure on one child
                            // ends the loop but keeps the entries already added, and the refresh,
                            // setData and dialog close below still run.
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                ResultModel resultModel = ds.getValue(ResultModel.class);
                                resultModel.setIs_friend(AppController.getInstance().roomUserMap.get(resultModel.getUser_id()));
                                resultList.add(resultModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result1vs1Adapter.notifyDataSetChanged();
                        setData();
                        AppController.DialogStop();
                    }


                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        AppController.DialogStop();
                        // On a cancelled read the list stays empty and only an error popup is
                        // shown.
                        AppController.popUpDialog(activity, getString(R.string.err_server));
                    }
                });
    }

    private void setData() {
        try {
            // Needs at least two results. With an empty list, get(0) throws before anything is
            // set. With one result, the first picture starts loading and then get(1) throws.
            // Either way the catch leaves the remaining views as they were.
            Glide.with(Result1vs1Activity.this)
                    .load(resultList.get(0).getUser_image())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgPic1);
            Glide.with(Result1vs1Activity.this)
                    .load(resultList.get(1).getUser_image())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgPic2);
            firstNameTv.setText(resultList.get(0).getUser_name());
            secondNameTv.setText(resultList.get(1).getUser_name());

            // Equal points: no crowns when both scored zero, otherwise show the second crown
            if (resultList.get(0).getUser_points().equalsIgnoreCase(resultList.get(1).getUser_points())) {
                // Points are compared as text ignoring case, so "5" and "05" count as different
                // scores.
                if (resultList.get(0).getUser_points().equalsIgnoreCase("0")) {
                    crownImg1.setVisibility(View.GONE);
                    crownImg.setVisibility(View.GONE);
                    sadImage.setVisibility(View.GONE);
                } else {
                    // Only crownImg1 is shown for a non-zero tie; crownImg keeps the visibility
                    // the layout gives it.
                    crownImg1.setVisibility(View.VISIBLE);
                    sadImage.setVisibility(View.GONE);

                }
            } else {
                // Unequal scores, for example "7" against "3", only reveal the sad image; neither
                // crown's visibility is changed.
                sadImage.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.result1vs1_red_status_bar));

        }
    }

    private void setupRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        result1vs1Adapter = new Result1vs1Adapter(this, resultList);
        recyclerView.setAdapter(result1vs1Adapter);
    }

    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        // Login data is re-read on every close, so routing uses the room state most recently
        // stored in preferences.
        String loginInfo = SharePref.getSharePrefStringValue("Login");
        Gson gson = new GsonBuilder().create();
        loginModel = gson.fromJson(loginInfo, LoginModel.class);
        sendToNextActivity();
    }

    /**
     * Does not call super, so back never simply pops this screen; it follows the same routing as
     * the close button.
     */
    @Override
    public void onBackPressed() {
        String loginInfo = SharePref.getSharePrefStringValue("Login");
        Gson gson = new GsonBuilder().create();
        loginModel = gson.fromJson(loginInfo, LoginModel.class);
        sendToNextActivity();
    }

    private void sendToNextActivity() {
        // Expects loginModel, its data and its room info to be present. When the running room
        // status is "CREATED" in any case, the room type picks the screen: "M" multiplayer, "O"
        // one-vs-one, "P" party, anything else multiplayer. For example, status "created" with
        // type "o" opens OneVsOneModeActivity; any other status goes to HomeActivity.
        if (loginModel.getData().getRoom_quiz_info().getRunning_room_status().equalsIgnoreCase("CREATED")) {
            if (loginModel.getData().getRoom_quiz_info().getRunning_room_type().equalsIgnoreCase("M")) {
                // NEW_TASK with CLEAR_TASK discards the current task, so back cannot return to
                // this result screen; all three room branches send the same "comingFrom" value.
                Intent intent = new Intent(activity, MultiplayerModeActivity.class)
                        .putExtra("comingFrom", "SplashActivity")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (loginModel.getData().getRoom_quiz_info().getRunning_room_type().equalsIgnoreCase("O")) {
                Intent intent = new Intent(activity, OneVsOneModeActivity.class)
                        .putExtra("comingFrom", "SplashActivity")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (loginModel.getData().getRoom_quiz_info().getRunning_room_type().equalsIgnoreCase("P")) {
                Intent intent = new Intent(activity, PartyModeActivity.class)
                        .putExtra("comingFrom", "SplashActivity")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, MultiplayerModeActivity.class)
                        .putExtra("comingFrom", "SplashActivity")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, HomeActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }
}
