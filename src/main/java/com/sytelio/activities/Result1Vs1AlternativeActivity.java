/*
 * Shows the end of a 1 vs 1 game from one read of the results node under the room path passed as
 * the FirebaseListenUrl extra. onCreate starts the read. When the read returns, setData fills the
 * two player panels through setPlayer, and the crown shows only when the two points texts differ.
 * The loaded resultList is shared with the click handler, which opens the add-friend dialog for
 * entry 0 or 1. Close and Back both leave through AppController.sendToNextActivity with the stored
 * login data, so the task is cleared instead of going back to the game screens.
 */
package com.sytelio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.dialog.AddFriendsDialog;
import com.sytelio.model.LoginModel;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Another face of the 1 vs 1 result: the two players side by side with their progress, the
 * winner crowned. Reads the same Firebase results as Result1vs1Activity.
 */
public class Result1Vs1AlternativeActivity extends AppCompatActivity {

    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    /**
     * Both rings run from 0 to 100; setPlayer maps each player's fractional progress onto that
     * scale.
     */
    @BindView(R.id.circularProgressPlayer1)
    CircularProgressIndicator circularProgressPlayer1;
    @BindView(R.id.crownImg)
    ImageView crownImg;
    @BindView(R.id.playerOneBigImg)
    ImageView playerOneBigImg;
    @BindView(R.id.nameTvPlayerOneBig)
    TextView nameTvPlayerOneBig;
    @BindView(R.id.circularProgressPlayer2)
    CircularProgressIndicator circularProgressPlayer2;
    @BindView(R.id.playerTwoBigImg)
    ImageView playerTwoBigImg;
    @BindView(R.id.nameTvPlayerTwoBig)
    TextView nameTvPlayerTwoBig;
    @BindView(R.id.playerOneSmallImg)
    RoundedImageView playerOneSmallImg;
    @BindView(R.id.nameTvSmallPlayer1)
    TextView nameTvSmallPlayer1;
    @BindView(R.id.pointsTvPlayerOne)
    TextView pointsTvPlayerOne;
    @BindView(R.id.playerOneAddBtn)
    RelativeLayout playerOneAddBtn;
    @BindView(R.id.playerTwoSmallImg)
    RoundedImageView playerTwoSmallImg;
    @BindView(R.id.nameTvSmallPlayer2)
    TextView nameTvSmallPlayer2;
    @BindView(R.id.pointsTvPlayerTwo)
    TextView pointsTvPlayerTwo;
    @BindView(R.id.playerTwoAddBtn)
    RelativeLayout playerTwoAddBtn;

    private Result1Vs1AlternativeActivity activity;
    private String firebaseListenUrl;
    // in rank order: 0 is the winner
    private ArrayList<ResultModel> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result1_vs1_alternative);
        ButterKnife.bind(this);
        // Registering as the front screen lets AppController's network callbacks show their popups
        // on this screen.
        AppController.getInstance().activity = this;
        activity = this;
        // From here on, foreground push messages are also shown in the tray.
        AppController.showNotificationOnTray = true;
        // Any exception thrown while starting the read is only printed, and the panels stay as
        // laid out.
        try {
            firebaseListenUrl = getIntent().getStringExtra("FirebaseListenUrl");
            getFirebaseData();
            AppController.getInstance().clearNotificationFromTray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFirebaseData() {
        // The spinner blocks input until the single read answers; both callbacks stop it.
        AppController.DialogStart(this, "", false);
        // Cleared first so a repeated read never appends to an earlier list.
        resultList.clear();
        // A one-time read: later changes to the results node do not reach this screen.
        FirebaseDatabase.getInstance().getReference(firebaseListenUrl).child("results")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Children are taken in the snapshot's own order, without sorting, and
                        // index 0 is treated as the first panel.
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            resultList.add(ds.getValue(ResultModel.class));
                        }
                        // setData runs before the spinner is dismissed; it catches its own
                        // failures, so DialogStop is still reached.
                        setData();
                        AppController.DialogStop();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        AppController.DialogStop();
                        AppController.popUpDialog(activity, getString(R.string.err_server));
                    }
                });
    }

    private void setData() {
        // With fewer than two results, get(1) throws and the catch only prints it. Player one's
        // panel may then be filled while player two's panel and the crown stay as laid out.
        try {
            setPlayer(resultList.get(0), playerOneBigImg, playerOneSmallImg, nameTvPlayerOneBig, nameTvSmallPlayer1, pointsTvPlayerOne, circularProgressPlayer1, playerOneAddBtn);
            setPlayer(resultList.get(1), playerTwoBigImg, playerTwoSmallImg, nameTvPlayerTwoBig, nameTvSmallPlayer2, pointsTvPlayerTwo, circularProgressPlayer2, playerTwoAddBtn);
            // a draw has no winner
            if (resultList.get(0).getUser_points().equalsIgnoreCase(resultList.get(1).getUser_points())) {
                // Points are compared as text, ignoring case: 12 against 12 hides the crown, 12
                // against 9 shows it.
                crownImg.setVisibility(View.GONE);
            } else {
                crownImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPlayer(ResultModel player, ImageView bigImg, RoundedImageView smallImg, TextView bigName, TextView smallName,
                           TextView pointsTv, CircularProgressIndicator progress, RelativeLayout addBtn) {
        // The same image goes into the large and the small view; with DiskCacheStrategy.ALL, the
        // second request can be served from Glide's disk cache.
        Glide.with(this).load(player.getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(bigImg);
        Glide.with(this).load(player.getUser_image()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(smallImg);
        bigName.setText(player.getUser_name());
        smallName.setText(player.getUser_name());
        pointsTv.setText(player.getUser_points());

        int percent;
        try {
            // The stored progress is a fraction scaled by 100 and truncated: 0.6 gives 60 and
            // 0.755 gives 75. A null or non-numeric value throws, and the catch falls back to 0.
            percent = (int) (Double.parseDouble(player.getUser_progress_bar()) * 100);
        } catch (Exception e) {
            percent = 0;
        }
        progress.setMaxProgress(100);
        progress.setCurrentProgress(percent);

        // no add button for a friend or for oneself
        Boolean isFriend = AppController.getInstance().roomUserMap.get(player.getUser_id());
        // A user id missing from roomUserMap yields null, which Boolean.TRUE.equals treats as not
        // a friend. The own id is matched ignoring case.
        if (Boolean.TRUE.equals(isFriend) || SharePref.getSharePrefStringValue("User_ID").equalsIgnoreCase(player.getUser_id())) {
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.closeBtn, R.id.playerOneAddBtn, R.id.playerTwoAddBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                sendToNextActivity();
                break;
            case R.id.playerOneAddBtn:
                // Indexes 0 and 1 match the panels setData filled; the dialog receives the
                // player's name, not the id.
                new AddFriendsDialog(activity, resultList.get(0).getUser_name()).show();
                break;
            case R.id.playerTwoAddBtn:
                new AddFriendsDialog(activity, resultList.get(1).getUser_name()).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish; it goes the same way as the close button.
        sendToNextActivity();
    }

    // back to a room still waiting, else home, as after sign-in
    private void sendToNextActivity() {
        // Parses the stored login JSON again; sendToNextActivity picks the waiting room or Home
        // from its room info and clears the task.
        AppController.getInstance().sendToNextActivity(activity,
                new GsonBuilder().create().fromJson(SharePref.getSharePrefStringValue("Login"), LoginModel.class));
    }
}
