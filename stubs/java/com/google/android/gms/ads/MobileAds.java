// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so nothing loads, shows or rewards.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /**
     * Each call returns a new instance here, where the SDK's returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
