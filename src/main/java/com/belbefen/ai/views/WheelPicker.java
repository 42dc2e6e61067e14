package com.belbefen.ai.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's wheel of items (hours, minutes, values): the library's wheel under the name the
 * layouts and screens use.
 */
public class WheelPicker<T> extends com.ycuwq.datepicker.WheelPicker<T> {
    /**
     * These constructors only forward, and all wheel behaviour comes from the library.
     */
    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
