package com.belbefen.ai.permission;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Helpers that open a screen only after its runtime permissions are granted.
 */
public class AcpUtils {

    /**
     * Opens the screen of intent once all the permissions are granted; if any is refused the
     * screen is not opened.
     */
    public static void reqPermissions(final Context context, final Intent intent, String... permissions) {
        // A null context does nothing, and the listener is never created.
        if (context == null) {
            return;
        }
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(permissions).build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The screen is started from the given context.
                context.startActivity(intent);
            }

            @Override
            public void onDenied(List<String> denied) {
            }
        });
    }
}
