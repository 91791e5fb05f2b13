package com.sytelio.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SharePref;

import java.util.Locale;

/**
 * Launcher. A signed-out user goes to WelcomeActivity; a signed-in user's token is validated and
 * AppController routes on success (home or the running room).
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_splash);
        AppController.getInstance().activity = this;

        if (SharePref.getSharePrefStringValue("AUTH_TOKEN").isEmpty()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            // Stays on screen until the answer comes, so a network or session popup has a window.
            AppController.getInstance().hitValidateOauthApi(true);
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
}
