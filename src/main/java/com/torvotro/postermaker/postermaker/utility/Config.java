/*
 * Reads and writes boolean flags in the app's default shared preferences and checks whether a
 * network is connected. SaveBool and GetBool share that one preferences file, so flags such as
 * isPurchased and video_ad_poster written anywhere are read everywhere.
 */
package com.torvotro.postermaker.postermaker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class Config {

    /**
     * Flags such as video_ad_poster live in the app's default shared preferences.
     */
    public static void SaveBool(String key, boolean value, Context context) {
        // commit writes on the calling thread before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean GetBool(String key, Context context) {
        // false for a key that was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public static boolean isNetworkAvailableContext(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which the next line reads as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
