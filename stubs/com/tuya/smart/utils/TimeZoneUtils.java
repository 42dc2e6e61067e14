// Stand-in for the vendor's cloud SDK: a time zone's offset from GMT, written from the app's calls only.
package com.tuya.smart.utils;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {
    /** The offset of the time zone now, as "+08:00". */
    public static String getTimezoneGCMById(String id) {
        int minutes = TimeZone.getTimeZone(id).getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
