package com.belbefen.ai.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the vendor ROMs whose status bars need their own handling.
 */
public class OsUtil {

    public static boolean isMIUI() {
        // Locale.ROOT keeps the lower-casing independent of the device language, where some
        // locales map "I" to another letter.
        return "xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
