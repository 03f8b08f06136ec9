// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so nothing loads or shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the failure to the listener set when it is called.
     */
    public void loadAd() {
        // Always posts NO_FILL; the SDK requests an ad and calls onAdLoaded when one arrives.
        final InterstitialAdListener target = listener;
        if (target != null) {
            AdError.postNoFill(new Runnable() {
                @Override
                public void run() {
                    target.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            });
        }
    }

    public boolean show() {
        return false;
    }

    /**
     * Lets go of the listener, and with it the screen that set it.
     */
    public void destroy() {
        listener = null;
    }
}
