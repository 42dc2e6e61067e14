/*
 * Binds a home management activity's views and click handlers, in the style of ButterKnife's
 * generated binders. The constructor looks up each required view in the source view, assigns the
 * target's fields and routes both clicks to the target's onClick. unbind() reverses this and may
 * run only once.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class HomeManagementAct_ViewBinding implements Unbinder {
    private HomeManagementAct target;

    /**
     * Views held here only so unbind can detach their listeners; ivBack has no matching field on
     * the target.
     */
    private View btnAddFamilyView;
    private View ivBackView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public HomeManagementAct_ViewBinding(HomeManagementAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeManagementAct_ViewBinding(final HomeManagementAct target, View source) {
        this.target = target;

        View view;
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAddFamily, "field 'btnAddFamily' and method 'onClick'");
        target.btnAddFamily = Utils.castView(view, R.id.btnAddFamily, "field 'btnAddFamily'", Button.class);
        btnAddFamilyView = view;
        // The debouncing listener drops rapid repeat taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeManagementAct target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.btnAddFamily = null;

        btnAddFamilyView.setOnClickListener(null);
        btnAddFamilyView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
