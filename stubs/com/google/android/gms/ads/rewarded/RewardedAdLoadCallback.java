// Stand-in for the Google Mobile Ads rewarded load callback (ads service).
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }
}
