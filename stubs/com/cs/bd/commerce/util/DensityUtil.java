// Stand-in for the commerce SDK's DensityUtil.
package com.cs.bd.commerce.util;

import android.content.Context;

/**
 * Scales dp to pixels by the stored density.
 */
public class DensityUtil {

    private static float sDensity = 1;

    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * sDensity);
    }
}
