/*
 * Reads the installed app's version name from the package manager, and returns "0" when the lookup
 * throws or the name comes back null or empty.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppUtils {
    public static String getAppVersionName(Context context) {
        String versionName = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
