/*
 * Connects ActAlexConnectSuccess to its layout. The constructor looks up tvRight and two clickable
 * views in the source view and routes their clicks to the activity's onClick, and unbind releases
 * all of it. An instance can be unbound once, and it keeps the clickable views so their listeners
 * can be cleared.
 */
package com.belbefen.ai.ui.alex;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActAlexConnectSuccess_ViewBinding implements Unbinder {
    private ActAlexConnectSuccess target;

    private View view2131363776;

    private View view2131362006;

    public ActAlexConnectSuccess_ViewBinding(ActAlexConnectSuccess target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ActAlexConnectSuccess_ViewBinding(final ActAlexConnectSuccess target, View source) {
        this.target = target;

        View view;
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvUnable, "method 'onClick'");
        view2131363776 = view;
        // DebouncingOnClickListener drops a click that arrives right after a previous one, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view2131362006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActAlexConnectSuccess target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        view2131363776.setOnClickListener(null);
        view2131363776 = null;
        view2131362006.setOnClickListener(null);
        view2131362006 = null;
    }
}
