// Stand-in for the Snap Kit Bitmoji data (sign-in service, not served).
package com.snapchat.kit.sdk.login.models;

public class UserBitmojiData {
    private final String avatar;

    public UserBitmojiData(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
