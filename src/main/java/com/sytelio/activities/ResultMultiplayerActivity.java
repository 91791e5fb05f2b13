/*
 * Shows the final standings of a multiplayer round. onCreate reads a database path from the
 * "FirebaseListenUrl" extra, and getFirebaseData loads that path's "results" children once into
 * resultList. Each entry gets a friend flag from the controller's roomUserMap before it is stored.
 * The same resultList instance is handed to the RecyclerView adapter in setupRecycleView, so
 * refilling it and calling notifyDataSetChanged refreshes the list. setData then copies the first
 * three entries onto the podium views, and the close button and the back key both restart
 * HomeActivity in a cleared task.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.adapters.ResultMultiplayerAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ResultMultiplayerActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.secondProfileImg)
    RoundedImageView secondProfileImg;
    @BindView(R.id.secondNameTv)
    TextView secondNameTv;
    @BindView(R.id.firstProfileImg)
    RoundedImageView firstProfileImg;
    @BindView(R.id.firstNameTv)
    TextView firstNameTv;
    @BindView(R.id.thirdProfileImg)
    RoundedImageView thirdProfileImg;
    @BindView(R.id.thirdNameTv)
    TextView thirdNameTv;
    @BindView(R.id.imgLinear)
    LinearLayout imgLinear;
    @BindView(R.id.imgRel)
    RelativeLayout imgRel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bgGlowImg)
    ImageView bgGlowImg;
    @BindView(R.id.secondLinear)
    LinearLayout secondLinear;
    @BindView(R.id.firstLinear)
    LinearLayout firstLinear;
    @BindView(R.id.thirdLinear)
    LinearLayout thirdLinear;
    @BindView(R.id.medalBronzeImg)
    ImageView medalBronzeImg;
    @BindView(R.id.crownImg)
    ImageView crownImg;
    @BindView(R.id.medalSilverImg)
    ImageView medalSilverImg;
    Animation animation;
    private String firebaseListenUrl;
    /**
     * Shared with the adapter by reference: getFirebaseData clears and refills this exact
     * instance, so assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ResultModel> resultList = new ArrayList<>();
    private ResultMultiplayerAdapter resultMultiplayerAdapter;
    /**
     * Lets the anonymous listener pass this activity to popUpDialog without writing
     * ResultMultiplayerActivity.this.
     */
    private ResultMultiplayerActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_multiplayer);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        AppController.showNotificationOnTray = true;
        activity = this;

        try {
            // An exception thrown while reading the extra, starting the read or clearing the tray
            // notification is only printed, and onCreate goes on to build the rest of the screen.
            firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
            getFirebaseData();

            AppController.getInstance().clearNotificationFromTray();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The interstitial is requested only when the stored "IsPremium" flag is false.
        if (!SharePref.getSharePrefBooleanValue("IsPremium")) {
            AppController.getInstance().showInterstitialAd();
        }

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely);
        bgGlowImg.startAnimation(animation);

        // setupRecycleView runs after getFirebaseData has started the read. The results arrive
        // later through the listener, which calls resultMultiplayerAdapter and so needs this field
        // to be set by then.
        changeStatusBarColor();
        setupRecycleView();

        AppController.getInstance().hitValidateOauthApi(false);
    }

    /**
     * Shows a non-cancelable progress dialog and reads the "results" child once. DialogStop is
     * reached from onDataChange, or from onCancelled with the server error.
     */
    private void getFirebaseData() {

        AppController.DialogStart(this, "", false);
        // Clearing before each read keeps a repeated call from appending a second copy of the
        // results to the shared list.
        resultList.clear();
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("results").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Children are taken in the order the snapshot returns them, and setData treats
                // index 0 as first place, so the podium order is this iteration order.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    ResultModel resultModel = ds.getValue(ResultModel.class);

                    // roomUserMap.get returns null for a user id that is not in the map, so
                    // setIs_friend can receive null rather than false.
                    Boolean isFriend = AppController.getInstance().roomUserMap.get(resultModel.getUser_id());
                    resultModel.setIs_friend(isFriend);
                    Log.d("52Test", resultModel.getUser_id() + "=======" + isFriend);
                    resultList.add(resultModel);
                }
                // The adapter and setData both read the filled resultList: the adapter redraws the
                // whole list, and setData fills the podium from its first three entries.
                resultMultiplayerAdapter.notifyDataSetChanged();
                setData();
                AppController.DialogStop();

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                AppController.DialogStop();
                AppController.popUpDialog(activity, getString(R.string.err_server));
            }
        });
    }

    /**
     * Fills the podium according to how many results there are. With one or two results the unused
     * slots are set INVISIBLE, which hides them but keeps their space, so the remaining slots do
     * not shift. Each label is rank, name and points: for example, name "Ann" with 40 points in
     * slot one gives "1/Ann\n40 Pts.".
     */
    private void setData() {
        try {
            switch (resultList.size()) {
                case 1:
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstProfileImg);
                    firstNameTv.setText("1/" + resultList.get(0).getUser_name() + "\n" + resultList.get(0).getUser_points() + " Pts.");
                    firstLinear.setVisibility (View.VISIBLE);
                    secondLinear.setVisibility (View.INVISIBLE);
                    thirdLinear.setVisibility (View.INVISIBLE);
                    break;
                case 2:
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstProfileImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(secondProfileImg);
                    firstNameTv.setText("1/" + resultList.get(0).getUser_name() + "\n" + resultList.get(0).getUser_points()+" Pts.");
                    secondNameTv.setText("2/" + resultList.get(1).getUser_name() + "\n" + resultList.get(1).getUser_points() + " Pts.");
                    firstLinear.setVisibility (View.VISIBLE);
                    secondLinear.setVisibility (View.VISIBLE);
                    thirdLinear.setVisibility (View.INVISIBLE);
                    break;
                case 3:
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstProfileImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(secondProfileImg);
                    Glide.with(this).load(resultList.get(2).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(thirdProfileImg);

                    firstNameTv.setText("1/" + resultList.get(0).getUser_name() + "\n" + resultList.get(0).getUser_points() + " Pts.");
                    secondNameTv.setText("2/" + resultList.get(1).getUser_name() + "\n" + resultList.get(1).getUser_points() + " Pts.");
                    thirdNameTv.setText("3/" + resultList.get(2).getUser_name() + "\n" + resultList.get(2).getUser_points() + " Pts.");

                    firstLinear.setVisibility (View.VISIBLE);
                    secondLinear.setVisibility (View.VISIBLE);
                    thirdLinear.setVisibility (View.VISIBLE);

                    break;
                // Default covers more than three results, where only the first three reach the
                // podium. It also covers an empty list, where get(0) throws and the catch below
                // leaves the podium views as they were.
                default:
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstProfileImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(secondProfileImg);
                    Glide.with(this).load(resultList.get(2).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(thirdProfileImg);
                    firstNameTv.setText("1/" + resultList.get(0).getUser_name() + "\n" + resultList.get(0).getUser_points() + " Pts.");
                    secondNameTv.setText("2/" + resultList.get(1).getUser_name() + "\n" + resultList.get(1).getUser_points() + " Pts.");
                    thirdNameTv.setText("3/" + resultList.get(2).getUser_name() + "\n" + resultList.get(2).getUser_points() + " Pts.");

                    firstLinear.setVisibility (View.VISIBLE);
                    secondLinear.setVisibility (View.VISIBLE);
                    thirdLinear.setVisibility (View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
     * color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.multiplayer_status_bar));
        }
    }

    /**
     * Builds the adapter on resultList itself, so later changes to that list appear after a
     * notifyDataSetChanged call. setHasFixedSize(true) tells the RecyclerView that its own size
     * does not change with the adapter's content.
     */
    private void setupRecycleView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        resultMultiplayerAdapter = new ResultMultiplayerAdapter(this, resultList);
        recyclerView.setAdapter(resultMultiplayerAdapter);

    }

    @OnClick(R.id.closeBtn)
    public void onViewClicked() {

        // NEW_TASK together with CLEAR_TASK ends every activity in the task, this one included,
        // and starts HomeActivity as the new root, so nothing returns to this result screen.
        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Handled without calling super, so Back does the same as the close button instead of just
     * finishing this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }
}
