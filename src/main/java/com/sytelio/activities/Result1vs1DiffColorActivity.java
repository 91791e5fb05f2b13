/*
 * Displays a one-versus-one result layout with a blue status bar and a result list, and closes
 * itself when the close button is tapped. onCreate sets the layout, binds the views and registers
 * itself as AppController's current activity. It then colours the status bar and attaches a
 * ResultMultiplayerAdapter over resultList.
 */
package com.sytelio.activities;

import android.os.Build;
import android.os.Bundle;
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

import com.sytelio.R;
import com.sytelio.adapters.ResultMultiplayerAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.ResultModel;

import java.util.ArrayList;

public class Result1vs1DiffColorActivity extends AppCompatActivity {

    @BindView(R.id.nameImg1Tv)
    TextView nameImg1Tv;
    @BindView(R.id.crownImg)
    ImageView crownImg;
    @BindView(R.id.imgPic1)
    ImageView imgPic1;
    @BindView(R.id.nameImg2Tv)
    TextView nameImg2Tv;
    @BindView(R.id.imgPic2)
    ImageView imgPic2;
    @BindView(R.id.imgRel)
    RelativeLayout imgRel;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Passed to the adapter by reference; it starts empty and this class adds nothing to it.
     */
    private ArrayList<ResultModel> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result1vs1_diff_color);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        changeStatusBarColor();
        setupRecycleView();
    }

    private void changeStatusBarColor() {
        // The status bar colour call exists only from API 21, so earlier versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.result1vs1_blue_status_bar));
        }
    }

    private void setupRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        ResultMultiplayerAdapter resultMultiplayerAdapter = new ResultMultiplayerAdapter(this, resultList);
        recyclerView.setAdapter(resultMultiplayerAdapter);
    }

    /**
     * Close simply finishes, unlike Result1vs1Activity, which rebuilds the task from stored login
     * data; back keeps its default behaviour because onBackPressed is not overridden here.
     */
    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        finish();
    }
}
