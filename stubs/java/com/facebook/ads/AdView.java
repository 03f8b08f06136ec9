// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so nothing loads or shows.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An empty banner, no space taken; with no listener set, loadAd has no one to tell of its failure.
 */
public class AdView extends RelativeLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here; the SDK's loadAd requests a banner.
     */
    public void loadAd() {
    }

    /**
     * Nothing was loaded, so there is nothing to let go.
     */
    public void destroy() {
    }
}
