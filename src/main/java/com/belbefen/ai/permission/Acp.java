/*
 * Keeps one app-wide permission helper. It checks a request's permissions and answers at once when
 * all are held; otherwise it stores the request and opens AcpActivity. That screen calls
 * requestPending to start the system dialog, then onRequestResult with the answer, which clears
 * the stored request and informs the listener. Only one request is stored at a time, and every
 * method touching it is synchronized.
 */
package com.belbefen.ai.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener the outcome. Permissions already held are
 * reported at once; the others are asked for by AcpActivity, a transparent screen that reports
 * back through onRequestResult.
 */
public class Acp {
    private static volatile Acp instance;
    private final Context context;
    private AcpOptions pendingOptions;
    private AcpListener pendingListener;

    private Acp(Context context) {
        // The application context is kept, so the singleton does not hold on to the screen that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static Acp getInstance(Context context) {
        if (instance == null) {
            synchronized (Acp.class) {
                if (instance == null) {
                    instance = new Acp(context);
                }
            }
        }
        return instance;
    }

    public synchronized void request(AcpOptions options, AcpListener listener) {
        if (deniedPermissions(options.getPermissions()).isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingOptions = options;
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        // Starting an activity from a context that is not an activity requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by AcpActivity to start the system request for the pending permissions.
     */
    synchronized void requestPending(Activity activity) {
        // With nothing stored, the screen closes without asking.
        if (pendingOptions == null) {
            activity.finish();
            return;
        }
        // Only permissions still missing at this moment are asked for.
        List<String> denied = deniedPermissions(pendingOptions.getPermissions());
        activity.requestPermissions(denied.toArray(new String[0]), AcpActivity.REQUEST_CODE);
    }

    /**
     * Called by AcpActivity with the system's answer; the listener is told once.
     */
    synchronized void onRequestResult(String[] permissions, int[] grantResults) {
        AcpListener listener = pendingListener;
        pendingOptions = null;
        // Cleared before the listener runs, so the listener is told once and may start a new
        // request from inside its callback.
        pendingListener = null;
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result counts as refused. For example, [CAMERA,
            // LOCATION] with [GRANTED, DENIED] gives onDenied([LOCATION]).
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.onGranted();
        } else {
            // An empty permissions array, as the system returns when the request is interrupted,
            // reports onDenied with an empty list rather than onGranted.
            listener.onDenied(permissions.length == 0 ? new ArrayList<>() : denied);
        }
    }

    private List<String> deniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
