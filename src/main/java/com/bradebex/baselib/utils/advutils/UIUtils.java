/*
 * Converts the screen's display metrics into pixel sizes for ad layouts.
 */
package com.bradebex.baselib.utils.advutils;

import android.content.Context;

/**
 * Screen sizes for laying out ads.
 */
public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
