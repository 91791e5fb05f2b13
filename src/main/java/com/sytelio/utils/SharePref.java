package com.sytelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytelio.application.AppController;

/**
 * The app's key/value store (prefs file "sytelio_pref"), reached without a Context through the
 * application instance. A missing string reads "", a missing boolean false.
 */
public class SharePref {

    private static final String PREF_NAME = "sytelio_pref";

    private static SharedPreferences prefs() {
        return AppController.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharePrefStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getSharePrefBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void savesharePrefStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void savesharePrefBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
