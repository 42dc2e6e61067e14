// Stand-in for the vendor's cloud SDK: its log, written from the app's calls only.
package com.tuya.smart.api.logger;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
