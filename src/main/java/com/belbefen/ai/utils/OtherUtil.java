package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Assorted helpers of the screens: window dimming and bars, keyboard, GPS and network checks,
 * hex padding and splitting for light data points, light colours, and the rating prompt.
 */
public class OtherUtil {
    /**
     * One shared generator for all random colours.
     */
    private static final Random RANDOM = new Random();
    /** Warm and cool ends of a white light's colour temperature. */
    private static final int WARM_WHITE = Color.rgb(255, 169, 87);
    private static final int COOL_WHITE = Color.rgb(235, 243, 255);

    /**
     * Dims the activity's window: 1 is normal, lower values darken it behind a popup.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Restores the window alpha when a popup closes.
     */
    public static PopupWindow.OnDismissListener popupDismissListener(final Activity activity, final float alpha) {
        // alpha is the value to restore, normally 1, not the dimmed one.
        return () -> setBackgroundAlpha(activity, alpha);
    }

    public static void setNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the bar-background flag set; otherwise
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Gives the placeholder view the height of the status bar, so content below it is not hidden.
     */
    public static void createBarView(Activity activity, View barView) {
        if (barView == null) {
            return;
        }
        // The system's own dimension; when it is not found the height is 0 and the placeholder
        // collapses.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = barView.getLayoutParams();
        // A view not yet laid out has no params and is left as it is.
        if (params != null) {
            params.height = height;
            barView.setLayoutParams(params);
        }
    }

    /**
     * Hides the navigation keys until the user swipes them back.
     */
    public static void hideNavKey(Activity activity) {
        // With IMMERSIVE_STICKY a swipe shows the keys only for a moment, after which they hide
        // again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void openBrowser(Context context, String url) {
        IntentUtils.openBrowserIntent(context, url);
    }

    public static void hideSoftInput(Activity activity) {
        SoftInputUtils.hideSoftInput(activity);
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        return SoftInputUtils.isShouldHideKeyBord(v, event);
    }

    /**
     * True when either GPS or network location is enabled.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // The INTERNET capability means the network claims internet access; the connection may
        // still fail.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * True when one ping to the address is answered within a second. Blocks: call it off the
     * main thread.
     */
    public static boolean isAvailableByPing(String address) {
        try {
            // "-c 1" sends one packet and "-w 1" stops after one second; ping exits with 0 only
            // when an answer came. A failure to start ping or an interrupt counts as no answer.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", address});
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pads the text on the left with zeros to the length, e.g. ("1f", 4) gives "001f"; longer
     * text stays as it is.
     */
    public static String addZeroForNumLeft(String str, int strLength) {
        // A strLength at or below the text length returns the text as it is.
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < strLength) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * Splits the text into pieces of the length; the last piece may be shorter.
     */
    public static List<String> getStringList(String str, int length) {
        List<String> list = new ArrayList<>();
        if (str == null || length <= 0) {
            return list;
        }
        // E.g. ("abcde", 2) gives ["ab", "cd", "e"]; an empty string gives an empty list.
        for (int i = 0; i < str.length(); i += length) {
            list.add(str.substring(i, Math.min(i + length, str.length())));
        }
        return list;
    }

    public static int getRandomColor() {
        // Each channel is 0..255 and alpha is always 255.
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /**
     * Drops the cameras from the device list.
     */
    public static void removeCameraData(List<DeviceBean> devices) {
        if (devices == null) {
            return;
        }
        // Removing through the iterator keeps the walk from throwing
        // ConcurrentModificationException; the list must support removal.
        Iterator<DeviceBean> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceBean bean = iterator.next();
            if (bean != null && DataUtil.isCamera(bean)) {
                iterator.remove();
            }
        }
    }

    /**
     * The colour shown for a white light point: warm to cool white by colour temperature (0 to
     * 1000), or plain white for a single-colour bulb, faded by brightness (0 to 1000).
     */
    public static int accordingBrightAndColourTempGetColor(Context context, int bright, int colourTemp, boolean singleBulb) {
        return accordingBrightAndColourTempGetColor(Color.WHITE, bright, colourTemp, singleBulb);
    }

    /**
     * As above, with baseColor as the colour of a single-colour bulb.
     */
    public static int accordingBrightAndColourTempGetColor(int baseColor, int bright, int colourTemp, boolean singleBulb) {
        // The ratio runs from 0 (warm) to 1 (cool); colourTemp 500 gives rgb(245, 206, 171).
        int color = singleBulb ? baseColor : blend(WARM_WHITE, COOL_WHITE, clamp(colourTemp) / 1000f);
        // Alpha never drops below 10%: bright 0 gives 25, 500 gives 140 and 1000 gives 255.
        int alpha = (int) (255 * (0.1f + 0.9f * clamp(bright) / 1000f));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int clamp(int value) {
        // Keeps values within 0..1000, so a device reporting more or less cannot push a ratio
        // outside 0..1.
        return Math.max(0, Math.min(1000, value));
    }

    private static int blend(int from, int to, float ratio) {
        // The casts truncate, so channels are rounded down.
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    /**
     * Asks the user to rate the app; confirming opens its page in the app store.
     */
    public static void displayEvaluatePopupWindow(final Activity activity, View rootView) {
        // A finishing activity gets no popup, since its window is going away.
        if (activity.isFinishing() || rootView == null) {
            return;
        }
        int padding = DisplayUtil.dip2px(activity, 20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding / 2);
        TextView message = new TextView(activity);
        message.setText(R.string.evaluate_tip);
        message.setTextColor(Color.BLACK);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(activity, R.string.cancel, padding);
        TextView confirm = button(activity, R.string.confirm, padding);
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);

        final PopupWindow popupWindow = new PopupWindow(content,
                WindowUtils.getWindowWidthHeight(activity).widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any way of closing, the buttons included, restores full window alpha.
        popupWindow.setOnDismissListener(popupDismissListener(activity, 1f));
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            popupWindow.dismiss();
            try {
                // The market scheme needs a store app; without one the exception is caught and
                // nothing opens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        // Dimming happens just before the popup shows, so the dismiss listener always undoes it.
        setBackgroundAlpha(activity, 0.65f);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private static TextView button(Context context, int textRes, int padding) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        // No right padding, so the last button lines up with the content's own padding.
        button.setPadding(padding, padding / 2, 0, padding / 2);
        return button;
    }
}
