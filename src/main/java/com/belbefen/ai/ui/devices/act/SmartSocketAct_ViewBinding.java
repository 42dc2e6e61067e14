/*
 * Binds SmartSocketAct's views for three switch rows (an edit text, a label and a time label
 * each), plus the switch, schedule and power tabs, the content layout and a few containers. Eleven
 * views get a debouncing click listener, and every one of them forwards to the activity's single
 * onClick. Each clickable view is also kept in a private field, which lets unbind detach every
 * listener. This includes iv_edt1 and iv_edt2, which have no field on the activity.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SmartSocketAct_ViewBinding implements Unbinder {
    private SmartSocketAct target;

    /**
     * These eleven references exist only so unbind can remove the listeners. iv_edt1 and iv_edt2
     * are reachable through nothing else.
     */
    private View ivEdt3View;
    private View tvSwitchView;
    private View tvScheduleView;
    private View tvPowerView;
    private View ivSwitch1View;
    private View ivSwitch2View;
    private View ivSwitch3View;
    private View contentView;
    private View llMoreView;
    private View ivEdt1View;
    private View ivEdt2View;

    public SmartSocketAct_ViewBinding(SmartSocketAct target) {
        // Lookups start from the window's decor view, so the layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SmartSocketAct_ViewBinding(final SmartSocketAct target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view. It is captured into its private
        // field before being overwritten by the next lookup.
        View view;
        // A lookup throws, with a message naming the field, when the id is missing or the view is
        // not the requested class.
        target.et_switch1 = Utils.findRequiredViewAsType(source, R.id.et_switch1, "field 'et_switch1'", EditText.class);
        target.tv_switch1 = Utils.findRequiredViewAsType(source, R.id.tv_switch1, "field 'tv_switch1'", TextView.class);
        target.tv_switch3 = Utils.findRequiredViewAsType(source, R.id.tv_switch3, "field 'tv_switch3'", TextView.class);
        target.tv_switch2 = Utils.findRequiredViewAsType(source, R.id.tv_switch2, "field 'tv_switch2'", TextView.class);
        target.et_switch2 = Utils.findRequiredViewAsType(source, R.id.et_switch2, "field 'et_switch2'", EditText.class);
        target.et_switch3 = Utils.findRequiredViewAsType(source, R.id.et_switch3, "field 'et_switch3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_edt3, "field 'iv_edt3' and method 'onClick'");
        target.iv_edt3 = Utils.castView(view, R.id.iv_edt3, "field 'iv_edt3'", ImageView.class);
        ivEdt3View = view;
        // Every listener calls the same onClick, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
        target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
        tvSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'tv_schedule' and method 'onClick'");
        target.tv_schedule = Utils.castView(view, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
        tvScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_power, "field 'tv_power' and method 'onClick'");
        // tv_power is stored without a cast, so the activity's field must be declared as View or a
        // supertype.
        target.tv_power = view;
        tvPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three time labels are display-only and get no listener.
        target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_switch1, "field 'iv_switch1' and method 'onClick'");
        target.iv_switch1 = Utils.castView(view, R.id.iv_switch1, "field 'iv_switch1'", ImageView.class);
        ivSwitch1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch2, "field 'iv_switch2' and method 'onClick'");
        target.iv_switch2 = Utils.castView(view, R.id.iv_switch2, "field 'iv_switch2'", ImageView.class);
        ivSwitch2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch3, "field 'iv_switch3' and method 'onClick'");
        target.iv_switch3 = Utils.castView(view, R.id.iv_switch3, "field 'iv_switch3'", ImageView.class);
        ivSwitch3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The content ConstraintLayout is clickable as well, so taps that no child consumes reach
        // onClick with this view.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", ConstraintLayout.class);
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
        // llMore is also stored uncast as a View, unlike most of the other views.
        target.llMore = view;
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_switch3 and bottomGroup are bound as plain Views without listeners.
        target.ll_switch3 = Utils.findRequiredView(source, R.id.ll_switch3, "field 'll_switch3'");
        target.bottomGroup = Utils.findRequiredView(source, R.id.bottomGroup, "field 'bottomGroup'");
        // Only a listener is attached here, with no activity field. The private reference is the
        // sole handle that lets unbind detach it.
        view = Utils.findRequiredView(source, R.id.iv_edt1, "method 'onClick'");
        ivEdt1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edt2, "method 'onClick'");
        ivEdt2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmartSocketAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind throw instead of nulling
        // fields twice.
        this.target = null;

        // All twenty activity fields set above are cleared, so the activity must not use them
        // after unbind.
        target.et_switch1 = null;
        target.tv_switch1 = null;
        target.tv_switch3 = null;
        target.tv_switch2 = null;
        target.et_switch2 = null;
        target.et_switch3 = null;
        target.iv_edt3 = null;
        target.tv_switch = null;
        target.tv_schedule = null;
        target.tv_power = null;
        target.tv_time1 = null;
        target.tv_time2 = null;
        target.tv_time3 = null;
        target.iv_switch1 = null;
        target.iv_switch2 = null;
        target.iv_switch3 = null;
        target.content = null;
        target.llMore = null;
        target.ll_switch3 = null;
        target.bottomGroup = null;

        // Each anonymous listener captures target. Removing the listeners keeps the views from
        // holding the activity after unbind.
        ivEdt3View.setOnClickListener(null);
        ivEdt3View = null;
        tvSwitchView.setOnClickListener(null);
        tvSwitchView = null;
        tvScheduleView.setOnClickListener(null);
        tvScheduleView = null;
        tvPowerView.setOnClickListener(null);
        tvPowerView = null;
        ivSwitch1View.setOnClickListener(null);
        ivSwitch1View = null;
        ivSwitch2View.setOnClickListener(null);
        ivSwitch2View = null;
        ivSwitch3View.setOnClickListener(null);
        ivSwitch3View = null;
        contentView.setOnClickListener(null);
        contentView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
        ivEdt1View.setOnClickListener(null);
        ivEdt1View = null;
        ivEdt2View.setOnClickListener(null);
        ivEdt2View = null;
    }
}
