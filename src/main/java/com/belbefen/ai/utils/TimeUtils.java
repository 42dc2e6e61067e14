/*
 * Time and time-zone helpers: parsing timestamps, testing whether a start and end time are at
 * least 30 minutes apart, converting an "HH:mm" run time between the phone's zone and a device's
 * zone, formatting GMT offsets for a device zone, and reading the phone's 24-hour setting. Two
 * static formatters are shared: sdf prints 12-hour "hh:mm" in the default zone, and sdfTime parses
 * full timestamps in the zone fixed by the static block. is24HourMode reads through the
 * application object, so that object must already exist.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Has no AM/PM field, so getTimeExpend appends the marker itself.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
    private static SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        sdfTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * 时间戳
     *
     * @param date
     * @return
     */
    private static long getTimeMillis(String date) {
        // Parses "yyyy-MM-dd HH:mm" in the default zone. Any failure, a null input included, falls
        // back to the current time instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeMillis = 0;
        try {
            Date dt = sdf.parse(date);
            timeMillis = dt.getTime();
        } catch (Exception e) {
            timeMillis = System.currentTimeMillis();
        }
        return timeMillis;
    }

    /**
     * 时间相差不小于30min时，返回开始时间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static String getTimeExpend(String startTime, String endTime, long offsetGMT) {
        try {
            // Both times go through localTime, so a string that fails to parse becomes the current
            // time. The gap is truncated to whole minutes and taken without sign, so a gap of 29
            // minutes 59 seconds counts as 29 and returns null, while 45 minutes returns the
            // formatted start.
            long starTimeLong = localTime(startTime, offsetGMT);
            long endTimeLong = localTime(endTime, offsetGMT);
            long diff = Math.abs((starTimeLong - endTimeLong) / (1000 * 60));

            //相差时间大于等于30分钟
            if (diff >= 30) {
                Date date = new Date();
                date.setTime(starTimeLong);
                Log.e("getTimeExpend", date.getHours() + ">>>>>");
                String theTime = null;
                // Hours before 12 are labelled AM here, and sdf prints 12-hour values, so 14:00 comes
                // out as "02:00 PM".
                if (date.getHours() >= 0 && date.getHours() < 12) {
                    theTime = sdf.format(date) + " " + "AM";
                } else {
                    theTime = sdf.format(date) + " " + "PM";
                }

                return theTime;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static long localTime(String startTime, long offsetMill) {
        long starTimeLong = 0;
        try {
            Date date = new Date();
            // Only ParseException is caught here; other failures, such as a null string, propagate
            // to the caller, and getTimeExpend catches them.
            Date time = sdfTime.parse(startTime);
            long t1 = time.getTime();
            long t2 = date.getTime();
            // The result is parsed time - offsetMill. A parse failure falls back to
            // the current time.
            starTimeLong = t1 - offsetMill;
        } catch (ParseException e) {
            e.printStackTrace();
            starTimeLong = System.currentTimeMillis();
        }
        return starTimeLong;
    }


    /**
     * 转换时区
     * type 1 手机时区转设备时区  2 设备时区转手机时区
     *
     * @param type
     * @param timezone_id
     */
    public static String convertTimeZone(int type, String timezone_id, String runTime) {
        //时区不同，进行转化
        if (timezone_id != null && !timezone_id.equals(TimeZone.getDefault())) {
            // Reads today's date in the source zone, attaches runTime ("HH:mm") to it, parses that
            // in the source zone and reformats it in the target zone, keeping only the time part.
            // For type 1 the source is the device zone and the target the phone's zone, and any
            // other type reverses this: with a UTC+8 device, a UTC+0 phone and type 1, "10:00"
            // gives "02:00". A day change is dropped, and a null zone id or a failed parse returns
            // runTime as given.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            if (type == 1) { //转成该地区时间
                TimeZone deviceTimZone = TimeZone.getTimeZone(timezone_id);
                dateFormat.setTimeZone(deviceTimZone);
            } else { //转成本地时间
                dateFormat.setTimeZone(TimeZone.getDefault());
            }

            String formatTime = dateFormat.format(date);
            String[] split = formatTime.split(" ");

            Date parseTime = null;
            try {
                parseTime = dateFormat.parse(split[0] + " " + runTime);
                //转换回
                if (type == 1) {
                    dateFormat.setTimeZone(TimeZone.getDefault());
                } else {
                    TimeZone deviceTimZone = TimeZone.getTimeZone(timezone_id);
                    dateFormat.setTimeZone(deviceTimZone);
                }
                String loopTimeResult = dateFormat.format(parseTime);
                String resultLoopTime = loopTimeResult.split(" ")[1];
                return resultLoopTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return runTime;
    }


    /**
     * 是否同时区
     *
     * @param timeZoneId
     * @return
     */
    public static boolean isSameTimeZone(String timeZoneId) {
        // Compares the phone's zone id with the given id as plain strings, so two ids with the
        // same offset still count as different.
        Calendar cal = Calendar.getInstance();
        //获取系统的时区
        TimeZone zone = cal.getTimeZone();
        //获取系统时区名称
        String zoneName = zone.getID();
        return zoneName.equals(timeZoneId);
    }

    //获取当前时间差
    public static String getTimeDiff(DeviceBean mDeviceBean) {
        // TimeZone.getTimeZone treats an unknown id as GMT, which yields "GMT +00:00".
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);

        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        int g0Hour = calendar.get(Calendar.HOUR_OF_DAY);


        calendar.setTimeZone(TimeZone.getTimeZone(mDeviceBean.getTimezoneId()));
        int otherHour = calendar.get(Calendar.HOUR_OF_DAY);

        // The difference is the zone's current offset from GMT, with its sign, hours and minutes.
        int t_diff = TimeZone.getTimeZone(mDeviceBean.getTimezoneId()).getOffset(calendar.getTimeInMillis()) / 60000;
        // The sign and the absolute minutes are split apart so the format gets positive parts:
        // -330 minutes gives "GMT -05:30".
        String sign = t_diff < 0 ? "-" : "+";
        t_diff = Math.abs(t_diff);

        return "GMT " + sign + String.format("%02d:%02d", t_diff / 60, t_diff % 60);
    }

    //设备时区
    public static void setTimeHint(TextView time_hint, String timezone_id, Context mContext) {
        // The hint shows only for a non-empty zone id that differs from the phone's. Because
        // getRawOffset leaves out daylight saving, the value can differ from getTimeDiff, and -210
        // minutes is shown as "-03:30".
        if (!TextUtils.isEmpty(timezone_id) && !isSameTimeZone(timezone_id)) {
            time_hint.setVisibility(View.VISIBLE);
            // The zone's standard offset in minutes, so half-hour zones keep their minutes.
            int timeZoneDiff = TimeZone.getTimeZone(timezone_id).getRawOffset() / 60000;
            String format = mContext.getResources().getString(R.string.device_time_zone);
            time_hint.setText(String.format(format, (timeZoneDiff >= 0 ? "+" : "-")
                    + String.format("%02d:%02d", Math.abs(timeZoneDiff) / 60, Math.abs(timeZoneDiff) % 60)));
        } else {
            time_hint.setVisibility(View.GONE);
        }
    }


    /**
     * Returns whole hours of the zone's standard offset. Integer division drops the minutes, so a
     * +5:30 zone gives 5 and a -3:30 zone gives -3.
     */
    public static int getTimeZoneDiff(String timezone_id) {
        TimeZone timeZone = TimeZone.getTimeZone(timezone_id);
        Calendar deviceCa = Calendar.getInstance(timeZone);
        return deviceCa.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
    }


    /**
     * 当前系统时间，是否为24小时制
     *
     * @return
     */
    public static boolean is24HourMode() {
        //当前系统时间，是否为24小时制
        boolean b24Hour = DateFormat.is24HourFormat(PlusMinusApplication.getApplication());
        return b24Hour;
    }


    /**
     * 获取当前日期
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrentDate() {
        String format = "yyyy-MM-dd";
        // The English locale keeps the digits ASCII whatever the phone's language; the date is
        // taken in the default zone.
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = new Date();
        String currentDateStr = sdf.format(date);
        return currentDateStr;
    }

    /**
     * 获取当前时间
     *
     * @return HH:mm    xx:xx
     */
    public static String[] getCurrentTime() {
        String TIME_PATTERN = "HH:mm";
        // Always uses the 24-hour pattern regardless of the phone's setting, returning the hour
        // (00-23) and the minute as two string elements.
        String time = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date());
        String[] timeArray = time.split(":");
        return timeArray;
    }


    /**
     * 把12小时制的时间  转换为24小时制
     * @param time    04:50 PM  传递两位长度
     * @return   xx:xx
     */
    public static String toTwentyFourHourSystemTime(String time) {
        // Expects a two-digit hour and minute with an English AM/PM marker, so "04:50 PM" gives
        // "16:50". Input that does not parse returns null after the stack trace is printed.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        Date date = null;
        String newT = null;
        try {
            date = df.parse(time);
            if (date == null) {
                return newT;
            }
            df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            newT = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newT;
    }
}
