// Stand-in for the usage analytics service (com.umeng.analytics), an analytics stand-in: MobclickAgent, written from the app's calls.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Nothing is sent anywhere: how long each page and each resumed screen was shown goes to the log. */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> starts = new HashMap<>();

    public static void onPageStart(String page) {
        start("page " + page);
    }

    public static void onPageEnd(String page) {
        end("page " + page);
    }

    public static void onResume(Context context) {
        start("screen " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        end("screen " + context.getClass().getSimpleName());
    }

    private static synchronized void start(String key) {
        starts.put(key, SystemClock.elapsedRealtime());
    }

    private static synchronized void end(String key) {
        Long start = starts.remove(key);
        if (start != null) {
            Log.d(TAG, key + " shown for " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
