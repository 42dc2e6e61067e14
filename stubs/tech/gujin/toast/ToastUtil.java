// Stand-in for the toast helper tech.gujin.toast: ToastUtil, written from the app's calls.
package tech.gujin.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short Toast from any thread, through the running application's context. With
 * replace true a toast still showing from an earlier call is cancelled first.
 */
public class ToastUtil {
    private static Toast current;

    public static void show(String text, boolean replace) {
        post(text, 0, replace);
    }

    public static void show(int resId, boolean replace) {
        post(null, resId, replace);
    }

    private static void post(String text, int resId, boolean replace) {
        Context context = application();
        if (context == null) {
            return;
        }
        Runnable show = () -> {
            if (replace && current != null) {
                current.cancel();
            }
            current = text != null ? Toast.makeText(context, text, Toast.LENGTH_SHORT)
                    : Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
