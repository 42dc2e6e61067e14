package com.belbefen.ai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The current time of day in 24-hour "HH:mm" form, e.g. "07:05".
     */
    public static String getCurrentTime() {
        // SimpleDateFormat is not thread-safe; a new one per call keeps callers apart.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
