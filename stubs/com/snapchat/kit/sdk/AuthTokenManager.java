// Stand-in for the Snap Kit token manager (sign-in service, not served): a grant always succeeds.
package com.snapchat.kit.sdk;

public class AuthTokenManager {
    public void startTokenGrant() {
        SnapLogin.loggedIn = true;
        SnapLogin.controller.notifyListeners(true);
    }

    public void clearToken() {
        SnapLogin.loggedIn = false;
        SnapLogin.controller.notifyListeners(false);
    }
}
