package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for screens that take the result in their own
 * onRequestPermissionsResult.
 */
public class PermissionsUtil {

    /**
     * Every request uses this code, so onRequestPermissionsResult cannot tell two requests from
     * this class apart.
     */
    public static final int REQUEST_CODE = 1;

    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // An empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void startRequestPermission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * True only when there is at least one result and all are granted; a cancelled request gives
     * no results.
     */
    public static boolean allPermissionsAreGranted(int[] grantResults) {
        // An empty result, as from a cancelled request, counts as refused.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains a refused permission. The positive button opens the app's settings page (the
     * activity gets request code 3 back); the negative one closes the dialog, and also the
     * activity when finishOnCancel is set. cancelable lets back or an outside touch close it.
     */
    public static void initPermissionsDialog(final Activity activity, String message, String positive, String negative,
                                             final boolean finishOnCancel, boolean cancelable) {
        // A finishing activity shows no dialog.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    IntentUtils.openDetailSettingIntent(activity);
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    dialog.dismiss();
                    // Only the negative button finishes the activity; back or an outside touch
                    // just closes the dialog.
                    if (finishOnCancel) {
                        activity.finish();
                    }
                })
                .show();
    }
}
