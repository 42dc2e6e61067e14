/*
 * Helpers for the soft keyboard: showing it for a view, hiding it by window token or for an
 * activity's focused window, and testing whether a touch lies outside a text field so a screen can
 * decide to hide it.
 */
package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and tells whether a touch fell outside the focused text
 * field.
 */
public class SoftInputUtils {

    public static void showInputSoft(View view, Context context) {
        // The view is made focusable and given focus first, since the keyboard attaches to the
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(IBinder token, Context context) {
        // Without a token there is no window to close the keyboard for, so nothing happens.
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the activity's window token.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view.getWindowToken(), activity);
    }

    /**
     * True when v is a text field and the event lies outside its bounds on screen.
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Both sides use screen coordinates, so scrolled parents don't skew the test; a touch
        // exactly on an edge, e.g. x = left + width, counts as inside.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        return isShouldHideKeyBord(v, event);
    }
}
