// Stand-in for the Snap Kit login state controller (sign-in service, not served): tells its listeners,
// on the main Looper, about sign-ins and sign-outs.
package com.snapchat.kit.sdk.core.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LoginStateController {
    private final List<OnLoginStateChangedListener> listeners = new ArrayList<>();

    public interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.remove(listener);
    }

    /** Posted, so a listener added right after the grant starts is told too. */
    public void notifyListeners(boolean loggedIn) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnLoginStateChangedListener l : new ArrayList<>(listeners)) {
                if (loggedIn) l.onLoginSucceeded();
                else l.onLogout();
            }
        });
    }
}
