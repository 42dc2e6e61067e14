/*
 * Looks up the two wheel pickers and the title bar's right-hand text view of a TimeLapseAct by id
 * and stores them in its fields. unbind nulls those fields again. The one-argument constructor
 * searches under the activity's decor view.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class TimeLapseAct_ViewBinding implements Unbinder {
    private TimeLapseAct target;

    public TimeLapseAct_ViewBinding(TimeLapseAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeLapseAct_ViewBinding(TimeLapseAct target, View source) {
        this.target = target;

        target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", WheelPicker.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", WheelPicker.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeLapseAct target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.minus = null;
        target.second = null;
        target.tvRight = null;
    }
}
