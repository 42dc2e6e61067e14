/*
 * Finds NewSelectDeviceAct's tab icons, labels, tab containers and view pager in its layout and
 * stores them in the activity's fields. It also attaches ButterKnife debouncing click listeners to
 * llWifi, llLy, llEwm and ivBack, all forwarding to the activity's single onClick. Each clicked
 * view is also kept in a field of this binding, so unbind can detach its listener after the
 * activity's fields are nulled. unbind throws if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NewSelectDeviceAct_ViewBinding implements Unbinder {
    private NewSelectDeviceAct target;

    private View view7f0a0433;

    private View view7f0a03ff;

    private View view7f0a03eb;

    private View view7f0a02ca;

    public NewSelectDeviceAct_ViewBinding(NewSelectDeviceAct target) {
        // Searching from the decor view requires the activity's content view to be set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public NewSelectDeviceAct_ViewBinding(final NewSelectDeviceAct target, View source) {
        this.target = target;

        View view;
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvWifi, "field 'tvWifi'", TextView.class);
        target.ivLy = Utils.findRequiredViewAsType(source, R.id.ivLy, "field 'ivLy'", ImageView.class);
        target.tvLy = Utils.findRequiredViewAsType(source, R.id.tvLy, "field 'tvLy'", TextView.class);
        target.ivEwm = Utils.findRequiredViewAsType(source, R.id.ivEwm, "field 'ivEwm'", ImageView.class);
        target.tvEwm = Utils.findRequiredViewAsType(source, R.id.tvEwm, "field 'tvEwm'", TextView.class);
        // The description string names both the field and the onClick method, so a missing view is
        // reported with what needed it.
        view = Utils.findRequiredView(source, R.id.llWifi, "field 'llWifi' and method 'onClick'");
        target.llWifi = Utils.castView(view, R.id.llWifi, "field 'llWifi'", LinearLayout.class);
        view7f0a0433 = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap calls onClick
        // once instead of running checkLayout twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLy, "field 'llLy' and method 'onClick'");
        target.llLy = Utils.castView(view, R.id.llLy, "field 'llLy'", LinearLayout.class);
        view7f0a03ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEwm, "field 'llEwm' and method 'onClick'");
        target.llEwm = Utils.castView(view, R.id.llEwm, "field 'llEwm'", LinearLayout.class);
        view7f0a03eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // ivBack has no field in the activity, so only this binding's reference to it is kept, for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view7f0a02ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the binding mark itself cleared first and still null the activity's
        // fields.
        NewSelectDeviceAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWifi = null;
        target.tvWifi = null;
        target.ivLy = null;
        target.tvLy = null;
        target.ivEwm = null;
        target.tvEwm = null;
        target.llWifi = null;
        target.llLy = null;
        target.llEwm = null;
        target.viewPager = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners after unbinding.
        view7f0a0433.setOnClickListener(null);
        view7f0a0433 = null;
        view7f0a03ff.setOnClickListener(null);
        view7f0a03ff = null;
        view7f0a03eb.setOnClickListener(null);
        view7f0a03eb = null;
        view7f0a02ca.setOnClickListener(null);
        view7f0a02ca = null;
    }
}
