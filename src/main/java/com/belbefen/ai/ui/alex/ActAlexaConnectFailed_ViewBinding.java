/*
 * Wires the three buttons of ActAlexaConnectFailed. The constructor finds tvUnable, btnCancel and
 * btnRetry in the source view and routes each one to the activity's onClick, and unbind detaches
 * them. No view fields of the activity are filled; the click targets are kept here only so unbind
 * can reach them.
 */
package com.belbefen.ai.ui.alex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActAlexaConnectFailed_ViewBinding implements Unbinder {
    private ActAlexaConnectFailed target;

    /**
     * Held so unbind can remove the tvUnable listener. The next two fields do the same for
     * btnCancel and btnRetry.
     */
    private View view2131363776;

    private View view2131362007;

    private View view2131362023;

    public ActAlexaConnectFailed_ViewBinding(ActAlexaConnectFailed target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActAlexaConnectFailed_ViewBinding(final ActAlexaConnectFailed target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the onClick method if the id is absent, so
        // all three ids must exist in the view being bound.
        view = Utils.findRequiredView(source, R.id.tvUnable, "method 'onClick'");
        view2131363776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        view2131362007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
        view2131362023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActAlexaConnectFailed target = this.target;
        // target is cleared before the listeners, so any later call to unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131363776.setOnClickListener(null);
        view2131363776 = null;
        view2131362007.setOnClickListener(null);
        view2131362007 = null;
        view2131362023.setOnClickListener(null);
        view2131362023 = null;
    }
}
