// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so nothing loads or shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * The enum holds only HEIGHT_300 here, where the SDK's Type also offers other heights.
     */
    public enum Type {
        HEIGHT_300
    }

    /**
     * Never reached here, as no native ad loads; it gives an empty view.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
