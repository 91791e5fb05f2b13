// Stand-in for the Snap Kit Login Kit entry point (sign-in service, not served): a local sign-in that
// answers a fixed user whose Bitmoji avatar the stand-in game server serves.
package com.snapchat.kit.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserBitmojiData;
import com.snapchat.kit.sdk.login.models.UserData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.Map;

public class SnapLogin {
    static boolean loggedIn;
    static final LoginStateController controller = new LoginStateController();
    private static final AuthTokenManager tokens = new AuthTokenManager();

    public static boolean isUserLoggedIn(Context context) {
        return loggedIn;
    }

    /**
     * No click handler is set here, while Snap Kit's button starts the sign-in when tapped.
     */
    public static View getButton(Context context, ViewGroup parent) {
        Button button = new Button(context);
        button.setText("Snapchat");
        parent.addView(button);
        return button;
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return tokens;
    }

    public static LoginStateController getLoginStateController(Context context) {
        return controller;
    }

    /**
     * query and variables are ignored here, unlike Snap Kit, which sends them to its service.
     */
    public static void fetchUserData(Context context, String query, Map<String, Object> variables, FetchUserDataCallback callback) {
        boolean signedIn = loggedIn;
        String base = System.getProperty("sytelio.base_url", "");
        String avatar = base + (base.endsWith("/") ? "" : "/") + "snap/bitmoji.png";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn) callback.onSuccess(new UserDataResponse(new UserData(new MeData(new UserBitmojiData(avatar)))));
            else callback.onFailure(true, 0);
        });
    }
}
