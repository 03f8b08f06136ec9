// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so nothing loads, shows or rewards.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /**
     * The code the SDK gives when no ad could be had.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the failure, on the main thread, to the listener set when it is called.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /**
     * This always returns false, where the SDK's returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * This does nothing, unlike the SDK's, which shows a loaded ad.
     */
    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
