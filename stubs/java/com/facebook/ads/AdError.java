// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so nothing loads or shows.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * What every loadAd does: the failure reaches the listener on the main thread.
     */
    static void postNoFill(Runnable onError) {
        new Handler(Looper.getMainLooper()).post(onError);
    }

    static final AdError NO_FILL = new AdError("No fill: there is no ad network here");
}
