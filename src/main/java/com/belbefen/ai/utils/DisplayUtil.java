/*
 * Each method scales by the display metrics and adds 0.5 before the int cast, which rounds half up
 * for positive values.
 */
package com.belbefen.ai.utils;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the display density of the context.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // E.g. 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which is cast to 22 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity also follows the user's font size setting, so sp results change with it
        // while dp results do not.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
