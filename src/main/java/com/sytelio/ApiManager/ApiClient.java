package com.sytelio.ApiManager;

import android.os.Handler;
import android.os.Looper;

import com.sytelio.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients. The base URLs come from the System properties "sytelio.base_url" and
 * "sytelio.firebase_token_url" when set (the local stand-in server sets them), else from
 * BuildConfig. Callbacks run on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static Retrofit firebaseTokenRetrofit;

    public static Retrofit getClient() {
        retrofit = build(retrofit, System.getProperty("sytelio.base_url", BuildConfig.BASE_URL));
        return retrofit;
    }

    /**
     * The client for firebase-custom-token, which lives on its own host.
     */
    public static Retrofit getFirebaseTokenClient() {
        firebaseTokenRetrofit = build(firebaseTokenRetrofit, System.getProperty("sytelio.firebase_token_url", BuildConfig.BASE_URL_FOR_FIREBASE_TOKEN));
        return firebaseTokenRetrofit;
    }

    /**
     * Keeps the current client while its base URL still holds.
     */
    private static Retrofit build(Retrofit current, String baseUrl) {
        // Retrofit wants the base URL to end in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (current != null && current.baseUrl().toString().equals(baseUrl)) {
            return current;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
