package com.sytelio.activities;

import android.content.res.Configuration;
import android.os.Build;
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

import java.util.Locale;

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
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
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

    public void setAppLanguage(String language) {
        if (language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (language.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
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
