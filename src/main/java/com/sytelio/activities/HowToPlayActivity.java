package com.sytelio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SharePref;

/**
 * Shows the how-to-play PDF from the assets. Skip or a tap on the screen closes it.
 */
public class HowToPlayActivity extends AppCompatActivity {

    @BindView(R.id.skipBtn)
    TextView skipBtn;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;
    @BindView(R.id.pdfv)
    PDFView pdfv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.setAppLanguage(this, SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_how_to_play);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        // pdfium is native; where it can't load, the screen still opens without the pages
        try {
            pdfv.fromAsset("how_to_play.pdf").load();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @OnClick({R.id.skipBtn, R.id.rootRel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skipBtn:
            case R.id.rootRel:
                finish();
                break;
        }
    }
}
