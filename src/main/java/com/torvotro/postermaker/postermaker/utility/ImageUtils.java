/*
 * Converts dp to pixels with the screen density, rounded: 5 dp at density 1.5 gives 7.5, rounded
 * to 8.
 */
package com.torvotro.postermaker.postermaker.utility;

import android.content.Context;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
