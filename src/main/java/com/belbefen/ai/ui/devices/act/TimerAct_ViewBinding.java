/*
 * Connects the timer screen's wheel, panels and text views to TimerAct's fields by id, and routes
 * taps on the start button to its onClick through a debouncing listener. The start button is
 * looked up once, cast for its field, and also kept in tvStartView so unbind can remove its
 * listener. unbind nulls every bound field and may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class TimerAct_ViewBinding implements Unbinder {
    private TimerAct target;

    private View tvStartView;

    public TimerAct_ViewBinding(TimerAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimerAct_ViewBinding(final TimerAct target, View source) {
        this.target = target;

        target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", WheelPicker.class);
        target.rlSlide = Utils.findRequiredViewAsType(source, R.id.rlSlide, "field 'rlSlide'", RelativeLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
        target.rlCount = Utils.findRequiredViewAsType(source, R.id.rlCount, "field 'rlCount'", RelativeLayout.class);
        // One lookup serves both the field and the click binding, and the description string names
        // both if the view is missing.
        View view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onClick'");
        target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
        tvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.countDownText, "field 'countDownText'", TextView.class);
    }

    @Override
    public void unbind() {
        TimerAct target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.datePicker = null;
        target.rlSlide = null;
        target.tvCountDown = null;
        target.rlCount = null;
        target.tvStart = null;
        target.countDownText = null;

        // The listener is removed through the kept reference, since target.tvStart has just been
        // nulled.
        tvStartView.setOnClickListener(null);
        tvStartView = null;

    }
}
