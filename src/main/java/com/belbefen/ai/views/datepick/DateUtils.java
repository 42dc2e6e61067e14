package com.belbefen.ai.views.datepick;

import java.util.Calendar;

/**
 * Each call creates its own Calendar, so calls share no state.
 */
public class DateUtils {

    /**
     * Hour of the day, 0 to 23, of the given time in the default time zone.
     */
    public static int getHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
