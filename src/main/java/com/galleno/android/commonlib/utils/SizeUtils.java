package com.galleno.android.commonlib.utils;

import android.content.Context;

/**
 * dp / px conversions with the display density, rounded to the nearest pixel.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The pixel size of dp, same as dp2px.
     */
    public static int getPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
