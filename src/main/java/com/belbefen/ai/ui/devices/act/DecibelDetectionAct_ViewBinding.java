/*
 * Connects DecibelDetectionAct to its views: each bound view is looked up in a root view and cast
 * into the activity's field, and clicks on nine views all go to the activity's single onClick,
 * which tells them apart by id. Each clicked view is also held in a field so that unbind can later
 * remove its listener and clear the activity's fields. unbind may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DecibelDetectionAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null and uses that to reject a second
     * call.
     */
    private DecibelDetectionAct target;

    /**
     * Each of these fields holds one view that was given a click listener, kept only so unbind can
     * detach it.
     */
    private View view7f0a0123;
    private View view7f0a010c;
    private View view7f0a010d;
    private View view7f0a07b8;
    private View view7f0a0116;
    private View view7f0a0435;
    private View view7f0a0456;
    private View view7f0a045b;
    private View view7f0a0893;

    public DecibelDetectionAct_ViewBinding(DecibelDetectionAct target) {
        // Without an explicit root, views are searched from the activity window's decor view, so
        // the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DecibelDetectionAct_ViewBinding(final DecibelDetectionAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the text passed names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.ch_alarm, "field 'ch_alarm' and method 'onClick'");
        target.ch_alarm = Utils.castView(view, R.id.ch_alarm, "field 'ch_alarm'", CheckBox.class);
        view7f0a0123 = view;
        // Debounced listener: rapid repeated clicks are collapsed so that onClick runs once for
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_high, "field 'cb_high' and method 'onClick'");
        target.cb_high = Utils.castView(view, R.id.cb_high, "field 'cb_high'", CheckBox.class);
        view7f0a010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_low, "field 'cb_low' and method 'onClick'");
        target.cb_low = Utils.castView(view, R.id.cb_low, "field 'cb_low'", CheckBox.class);
        view7f0a010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is only shown and hidden, so it gets no listener and is not kept for unbind.
        target.ll_alarmView = Utils.findRequiredView(source, R.id.ll_alarmView, "field 'll_alarmView'");
        view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        view7f0a07b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cb_switch' and method 'onClick'");
        target.cb_switch = Utils.castView(view, R.id.cb_switch, "field 'cb_switch'", CheckBox.class);
        view7f0a0116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Rows and labels without a field get only a listener; in onClick, ll_alarm, ll_high and
        // ll_low drive their checkboxes and tv_switch acts like cb_switch.
        view = Utils.findRequiredView(source, R.id.ll_alarm, "method 'onClick'");
        view7f0a0435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_high, "method 'onClick'");
        view7f0a0456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_low, "method 'onClick'");
        view7f0a045b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onClick'");
        view7f0a0893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be cleared first; a second call finds null and
        // throws.
        DecibelDetectionAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners leaves neither the views nor their listeners holding
        // the activity.
        target.ch_alarm = null;
        target.cb_high = null;
        target.cb_low = null;
        target.ll_alarmView = null;
        target.tvTime = null;
        target.cb_switch = null;

        view7f0a0123.setOnClickListener(null);
        view7f0a0123 = null;
        view7f0a010c.setOnClickListener(null);
        view7f0a010c = null;
        view7f0a010d.setOnClickListener(null);
        view7f0a010d = null;
        view7f0a07b8.setOnClickListener(null);
        view7f0a07b8 = null;
        view7f0a0116.setOnClickListener(null);
        view7f0a0116 = null;
        view7f0a0435.setOnClickListener(null);
        view7f0a0435 = null;
        view7f0a0456.setOnClickListener(null);
        view7f0a0456 = null;
        view7f0a045b.setOnClickListener(null);
        view7f0a045b = null;
        view7f0a0893.setOnClickListener(null);
        view7f0a0893 = null;
    }
}
