package com.sytelio;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.sytelio.app";
    public static final String BASE_URL = "https://api.app.example";
    public static final String BASE_URL_FOR_FIREBASE_TOKEN = "https://api.app.example:5580";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "production";
    public static final String Privacy_Policy_URL = "https://api.app.example/privacy-policy";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.6";
}
