// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so nothing loads or shows.
package com.facebook.ads;

/**
 * The SDK also has larger sizes; only this one exists here.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
