/*
 * Shows the daily login reward in a dialog: the reward's message text, plus a highlight on one of
 * five day slots chosen from the reward's day count. Both values come from the DailyRewardInfoBean
 * passed to the constructor. They are applied once in onCreate, after the views are bound, and the
 * claim button only dismisses the dialog.
 */
package com.sytelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelio.R;
import com.sytelio.model.LoginModel;

public class DailyCoinsDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    private ImageView mBgImg;
    private TextView mTxtDailyBonus;
    private TextView mDesc;
    private TextView mClaimBtn;
    private RelativeLayout mRootRel;
    private LinearLayout mDay1SelectedLinear;
    private LinearLayout mDay2SelectedLinear;
    private LinearLayout mDay3SelectedLinear;
    private LinearLayout mDay4SelectedLinear;
    private LinearLayout mDay5SelectedLinear;
    /**
     * Reward info supplied by the caller. setData reads its message and its day count, so it must
     * be non-null by the time the dialog is shown.
     */
    private LoginModel.DataBean.DailyRewardInfoBean infoBean;

    public DailyCoinsDialog(Activity activity, LoginModel.DataBean.DailyRewardInfoBean infoBean) {
        super(activity, R.style.Theme_DailyCoinDialog);
        this.activity = activity;
        this.infoBean = infoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_daily_coins_layout);
        initView();

        setData();
    }

    /**
     * Exactly one of the five highlight layouts is made visible and the rest are hidden. The day
     * count arrives as a string and is parsed with Integer.parseInt, and "1" through "5" select
     * the matching slot; for example, "4" shows only day 4. Any other whole number, such as "0" or
     * "7", falls to the default case and highlights day 3. A null or non-numeric string throws
     * NumberFormatException out of onCreate.
     */
    private void setData() {
        mDesc.setText(infoBean.getDaily_coin_message());

        switch (Integer.parseInt(infoBean.getDay_count())) {
            case 1:
                mDay1SelectedLinear.setVisibility(View.VISIBLE);
                mDay2SelectedLinear.setVisibility(View.GONE);
                mDay3SelectedLinear.setVisibility(View.GONE);
                mDay4SelectedLinear.setVisibility(View.GONE);
                mDay5SelectedLinear.setVisibility(View.GONE);
                break;
            case 2:
                mDay1SelectedLinear.setVisibility(View.GONE);
                mDay2SelectedLinear.setVisibility(View.VISIBLE);
                mDay3SelectedLinear.setVisibility(View.GONE);
                mDay4SelectedLinear.setVisibility(View.GONE);
                mDay5SelectedLinear.setVisibility(View.GONE);
                break;
            case 3:
                mDay1SelectedLinear.setVisibility(View.GONE);
                mDay2SelectedLinear.setVisibility(View.GONE);
                mDay3SelectedLinear.setVisibility(View.VISIBLE);
                mDay4SelectedLinear.setVisibility(View.GONE);
                mDay5SelectedLinear.setVisibility(View.GONE);
                break;
            case 4:
                mDay1SelectedLinear.setVisibility(View.GONE);
                mDay2SelectedLinear.setVisibility(View.GONE);
                mDay3SelectedLinear.setVisibility(View.GONE);
                mDay4SelectedLinear.setVisibility(View.VISIBLE);
                mDay5SelectedLinear.setVisibility(View.GONE);
                break;
            case 5:
                mDay1SelectedLinear.setVisibility(View.GONE);
                mDay2SelectedLinear.setVisibility(View.GONE);
                mDay3SelectedLinear.setVisibility(View.GONE);
                mDay4SelectedLinear.setVisibility(View.GONE);
                mDay5SelectedLinear.setVisibility(View.VISIBLE);
                break;
            default:
                mDay1SelectedLinear.setVisibility(View.GONE);
                mDay2SelectedLinear.setVisibility(View.GONE);
                mDay3SelectedLinear.setVisibility(View.VISIBLE);
                mDay4SelectedLinear.setVisibility(View.GONE);
                mDay5SelectedLinear.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        mBgImg = findViewById(R.id.bgImg);
        mTxtDailyBonus = findViewById(R.id.txtDailyBonus);
        mDesc = findViewById(R.id.desc);
        mClaimBtn = findViewById(R.id.claimBtn);
        mClaimBtn.setOnClickListener(this);
        mRootRel = findViewById(R.id.rootRel);
        mDay1SelectedLinear = findViewById(R.id.day1SelectedLinear);
        mDay2SelectedLinear = findViewById(R.id.day2SelectedLinear);
        mDay3SelectedLinear = findViewById(R.id.day3SelectedLinear);
        mDay4SelectedLinear = findViewById(R.id.day4SelectedLinear);
        mDay5SelectedLinear = findViewById(R.id.day5SelectedLinear);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.claimBtn:
                dismiss();
                break;
        }
    }
}
