/*
 * Forwards log calls to android.util.Log. Error and info calls always log, while debug, verbose
 * and warning calls log only when RhythmSdk reports debug mode. The printErrStackTrace variants
 * write just the throwable's message at debug level, not its stack trace, and skip a null message.
 */
package com.oblatix.rhythm.utils;

import android.util.Log;

import com.oblatix.rhythm.RhythmSdk;

public class LogUtil {

    public static void d(String tag, String msg) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Tolerates a null throwable and logs nothing in that case.
     */
    public static void printErrStackTrace(String tag, Throwable tr) {
        if (RhythmSdk.Companion.isDebug()) {
            if (tr != null && tr.getMessage() != null) {
                Log.d(tag, tr.getMessage());
            }
        }
    }

    /**
     * Unlike the two-argument form, this one calls tr.getMessage() without a null check, so tr
     * must be non-null when debug mode is on.
     */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (RhythmSdk.Companion.isDebug()) {
            if (tr.getMessage() != null) {
                Log.d(tag, tr.getMessage());
            }
        }
    }


    public static void e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Logs the throwable alone, with no message text.
     */
    public static void w(String tag, Throwable tr) {
        if (RhythmSdk.Companion.isDebug()) {
            Log.w(tag, tr);
        }
    }

}
