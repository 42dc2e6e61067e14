package com.belbefen.ai.utils;

import android.os.Build;

/**
 * Facts about the phone sent with the user's device info.
 */
public class SystemUtil {

    /**
     * A stable 15-digit identifier made from the build fields, standing in for the IMEI that apps
     * may no longer read.
     */
    public static String IMEI() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        // The hash is widened to long before abs, so even Integer.MIN_VALUE stays positive. For
        // example, a hash of -5 with 20 characters gives 5 * 31 + 20 = 175.
        long value = Math.abs((long) fields.hashCode()) * 31L + fields.length();
        // The value is kept to 13 digits and zero-padded, so the result is always 15 digits; 175
        // gives "350000000000175".
        return "35" + String.format("%013d", value % 10_000_000_000_000L);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
