package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens outside screens: the browser, the Facebook and Twitter apps (falling back to the browser
 * when they are not installed), and this app's page in the system settings.
 */
public class IntentUtils {

    public static void openBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openFaceBookIntent(Activity activity, String url) {
        // The Facebook app opens the page through this uri. Without the app, the plain url goes to
        // the browser.
        openAppOrBrowser(activity, "com.facebook.katana", "fb://facewebmodal/f?href=" + url, url);
    }

    public static void openTwitterIntent(Activity activity, String url) {
        openAppOrBrowser(activity, "com.twitter.android", url, url);
    }

    /**
     * The app's details page in the system settings, where its permissions are granted; the
     * caller gets onActivityResult with request code 3 on return.
     */
    public static void openDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void openAppOrBrowser(Activity activity, String appPackage, String appUri, String url) {
        // setPackage limits the intent to that app. ActivityNotFoundException then means the app
        // cannot take the uri, and the browser is used instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)).setPackage(appPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openBrowserIntent(activity, url);
        }
    }
}
