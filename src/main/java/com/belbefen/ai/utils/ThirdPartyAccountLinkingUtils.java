/*
 * Checks whether the installed app with package ALEXA_PACKAGE_NAME is new enough to accept a
 * direct app-to-app jump; the constants give its package, the activity to open and the minimum
 * version code.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class ThirdPartyAccountLinkingUtils {

    public static class AlexaHelper{

        public static final String ALEXA_APP_TARGET_ACTIVITY_NAME = "com.amazon.dee.app.ui.main.MainActivity";
        public static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
        //Alexa 的版本号需大于该值才支持 App 间跳转
        public static final int REQUIRED_MINIMUM_VERSION_CODE = 866607211;

        public static boolean doesAlexaAppSupportAppToApp(Context context) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(ALEXA_PACKAGE_NAME, 0);
                // On API 28 and above the long version code is compared, and on earlier levels the
                // int versionCode. The version must be strictly greater than the minimum, and an
                // app that is not installed gives false.
                return Build.VERSION.SDK_INT >= 28
                        ? packageInfo.getLongVersionCode() > REQUIRED_MINIMUM_VERSION_CODE
                        : packageInfo.versionCode > REQUIRED_MINIMUM_VERSION_CODE;
            } catch (PackageManager.NameNotFoundException NameNotFoundException) {
                return false;
            }
        }
    }
}
