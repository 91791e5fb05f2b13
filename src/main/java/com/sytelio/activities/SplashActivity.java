package com.sytelio.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.utils.SharePref;

/**
 * Launcher. A signed-out user goes to WelcomeActivity; a signed-in user's token is validated and
 * AppController routes on success (home or the running room).
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.setAppLanguage(this, SharePref.getSharePrefStringValue("SelectedLanguage"));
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

}
