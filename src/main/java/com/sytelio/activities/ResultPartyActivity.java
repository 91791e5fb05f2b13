/*
 * Shows the final standings of a party round. onCreate reads a database path from the
 * "FirebaseListenUrl" extra, and getFirebaseData loads that path's "results" children once into
 * resultList. The adapter created in setupRecycleView holds that same list, so the listener only
 * refills it and calls notifyDataSetChanged. setData then puts the first three entries on the
 * winner slots with name and image only. Entries are stored as read, with no friend lookup, and
 * the close button and back key both return to HomeActivity in a cleared task.
 */
package com.sytelio.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.sytelio.adapters.ResultPartyAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ResultPartyActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.imgRel)
    RelativeLayout imgRel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bgGlowImg)
    ImageView bgGlowImg;
    @BindView(R.id.winnerTwoImg)
    ImageView winnerTwoImg;
    @BindView(R.id.winnerTwoNameTv)
    TextView winnerTwoNameTv;
    @BindView(R.id.winnerOneImg)
    ImageView winnerOneImg;
    @BindView(R.id.winnerOneNameTv)
    TextView winnerOneNameTv;
    @BindView(R.id.firstWinnerArrow)
    ImageView firstWinnerArrow;
    @BindView(R.id.winnerThreeImg)
    ImageView winnerThreeImg;
    @BindView(R.id.winnerThreeNameTv)
    TextView winnerThreeNameTv;
    @BindView(R.id.secondWinnerArrow)
    ImageView secondWinnerArrow;
    @BindView(R.id.thirdWinnerArrow)
    ImageView thirdWinnerArrow;
    @BindView(R.id.winnerOneLinear)
    LinearLayout winnerOneLinear;
    @BindView(R.id.winnerTwoLinear)
    LinearLayout winnerTwoLinear;
    @BindView(R.id.winnerThreeLinear)
    LinearLayout winnerThreeLinear;
    Animation animation;
    private String firebaseListenUrl;
    /**
     * Shared by reference with resultPartyAdapter: getFirebaseData clears and refills this
     * instance, so it must not be reassigned.
     */
    private ArrayList<ResultModel> resultList = new ArrayList<>();
    private ResultPartyAdapter resultPartyAdapter;
    private ResultPartyActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_party);
        ButterKnife.bind(this);
        activity = this;
        AppController.showNotificationOnTray = true;
        AppController.getInstance().activity = this;

        try {
            // An exception thrown while reading the extra, starting the read or clearing the tray
            // notification is printed, and onCreate still builds the rest of the screen.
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

        changeStatusBarColor();
        // The adapter is created after the read has been started. onDataChange calls
        // resultPartyAdapter.notifyDataSetChanged, so this field must be set before the results
        // are delivered.
        setupRecycleView();
        AppController.getInstance().hitValidateOauthApi(false);
    }

    /**
     * Shows a non-cancelable progress dialog and reads the "results" child once. onDataChange
     * closes the dialog, or onCancelled with the server error.
     */
    private void getFirebaseData() {

        AppController.DialogStart(this, "", false);
        // Clearing first keeps a repeated call from duplicating entries in the shared list.
        resultList.clear();
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("results").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Iteration order decides the ranking shown: index 0 becomes winner one.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    ResultModel resultModel = ds.getValue(ResultModel.class);

                    resultList.add(resultModel);
                }
                resultPartyAdapter.notifyDataSetChanged();
                setData();
                AppController.DialogStop();
                // Prints the list through ArrayList.toString, which calls each ResultModel's
                // toString.
                System.out.println(resultList);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                AppController.DialogStop();
                AppController.popUpDialog(activity, getString(R.string.err_server));
            }
        });
    }

    /**
     * Fills the winner slots according to list size. Unused slots are set GONE, so they take no
     * space and the layout closes up around the remaining winners. Labels are the rank, a space
     * and the name, with no points: for example, the second entry named "Ben" shows "2 Ben".
     */
    private void setData() {
        try {
            switch (resultList.size()) {
                case 1:
                    winnerOneNameTv.setText("1 " + resultList.get(0).getUser_name());
                    winnerOneLinear.setVisibility(View.VISIBLE);
                    winnerTwoLinear.setVisibility(View.GONE);
                    winnerThreeLinear.setVisibility(View.GONE);
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerOneImg);
                    break;
                case 2:
                    winnerOneNameTv.setText("1 " + resultList.get(0).getUser_name());
                    winnerTwoNameTv.setText("2 " + resultList.get(1).getUser_name());
                    winnerOneLinear.setVisibility(View.VISIBLE);
                    winnerTwoLinear.setVisibility(View.VISIBLE);
                    winnerThreeLinear.setVisibility(View.GONE);
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerOneImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerTwoImg);
                    break;
                case 3:
                    winnerOneNameTv.setText("1 " + resultList.get(0).getUser_name());
                    winnerTwoNameTv.setText("2 " + resultList.get(1).getUser_name());
                    winnerThreeNameTv.setText("3 " + resultList.get(2).getUser_name());
                    winnerOneLinear.setVisibility(View.VISIBLE);
                    winnerTwoLinear.setVisibility(View.VISIBLE);
                    winnerThreeLinear.setVisibility(View.VISIBLE);
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerOneImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerTwoImg);
                    Glide.with(this).load(resultList.get(2).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerThreeImg);

                    break;
                // Default covers more than three results, showing only the first three here. It
                // also covers an empty list, where get(0) throws and the catch leaves the slots
                // unchanged.
                default:
                    winnerOneNameTv.setText("1 " + resultList.get(0).getUser_name());
                    winnerTwoNameTv.setText("2 " + resultList.get(1).getUser_name());
                    winnerThreeNameTv.setText("3 " + resultList.get(2).getUser_name());
                    winnerOneLinear.setVisibility(View.VISIBLE);
                    winnerTwoLinear.setVisibility(View.VISIBLE);
                    winnerThreeLinear.setVisibility(View.VISIBLE);
                    Glide.with(this).load(resultList.get(0).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerOneImg);
                    Glide.with(this).load(resultList.get(1).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerTwoImg);
                    Glide.with(this).load(resultList.get(2).getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(winnerThreeImg);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The status bar color call needs API 21, so older devices keep the theme color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.party_status_bar));
        }
    }

    /**
     * setHasFixedSize(true) means changes in the adapter's content do not make the RecyclerView
     * remeasure itself.
     */
    private void setupRecycleView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        resultPartyAdapter = new ResultPartyAdapter(this, resultList);
        recyclerView.setAdapter(resultPartyAdapter);

    }

    @OnClick(R.id.closeBtn)
    public void onViewClicked() {

        // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included, before
        // HomeActivity starts, so the result screen cannot be returned to.
        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Overridden without super, so Back behaves like the close button rather than finishing into
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }
}
