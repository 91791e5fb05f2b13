// Stand-in for the Google Mobile Ads reward (ads service); no member is read.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
