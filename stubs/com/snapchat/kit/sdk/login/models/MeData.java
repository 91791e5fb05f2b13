// Stand-in for the Snap Kit signed-in user (sign-in service, not served).
package com.snapchat.kit.sdk.login.models;

public class MeData {
    private final UserBitmojiData bitmojiData;

    public MeData(UserBitmojiData bitmojiData) {
        this.bitmojiData = bitmojiData;
    }

    public UserBitmojiData getBitmojiData() {
        return bitmojiData;
    }
}
