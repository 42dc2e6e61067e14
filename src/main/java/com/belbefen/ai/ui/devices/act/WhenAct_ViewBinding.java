/*
 * Binds WhenAct's annotated view fields and its click handler. The constructor looks up the
 * trigger and root views and puts a debouncing listener on each of the five option views; each
 * listener forwards to WhenAct.onClick. unbind reverses all of it.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class WhenAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws IllegalStateException.
     */
    private WhenAct target;

    private View viewSmartIntegration;
    private View viewSchedule;
    private View viewDevice;
    private View viewEnvironment;
    private View viewLocation;

    @UiThread
    public WhenAct_ViewBinding(WhenAct target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhenAct_ViewBinding(final WhenAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The quoted text names the
        // field or method in that error.
        target.ll_trigger = Utils.findRequiredView(source, R.id.ll_trigger, "field 'll_trigger'");
        target.mRoomLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRoomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_smart_integration, "method 'onClick'");
        viewSmartIntegration = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one it has
        // accepted, so a quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_schedule, "method 'onClick'");
        viewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device, "method 'onClick'");
        viewDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_environment, "method 'onClick'");
        viewEnvironment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "method 'onClick'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target first so that a repeated call fails fast. It then nulls the bound fields
        // and removes all five listeners, so the views stop referring to the activity.
        WhenAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_trigger = null;
        target.mRoomLayout = null;

        viewSmartIntegration.setOnClickListener(null);
        viewSmartIntegration = null;
        viewSchedule.setOnClickListener(null);
        viewSchedule = null;
        viewDevice.setOnClickListener(null);
        viewDevice = null;
        viewEnvironment.setOnClickListener(null);
        viewEnvironment = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
    }
}
