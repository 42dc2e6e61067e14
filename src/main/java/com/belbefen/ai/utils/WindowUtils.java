package com.belbefen.ai.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowUtils {

    /**
     * The display size in pixels (widthPixels, heightPixels) for the context.
     */
    public static DisplayMetrics getWindowWidthHeight(Context context) {
        // These are the context's resource metrics; widthPixels and heightPixels follow the
        // current orientation.
        return context.getResources().getDisplayMetrics();
    }
}
