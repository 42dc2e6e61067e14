/*
 * Routes clicks on tvUnable and btnLogin in the view of ActToAlexDes to its onClick, and keeps
 * both views so unbind can detach their listeners; the activity has no bound fields.
 */
package com.belbefen.ai.ui.alex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActToAlexDes_ViewBinding implements Unbinder {
    private ActToAlexDes target;

    private View view2131363776;

    private View view2131362016;

    public ActToAlexDes_ViewBinding(ActToAlexDes target) {
        // Searches the decor view of the activity's window, so the content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ActToAlexDes_ViewBinding(final ActToAlexDes target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvUnable, "method 'onClick'");
        view2131363776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        view2131362016 = view;
        // Debounced like tvUnable, so a quick double tap on login starts ActAlexAuthor once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActToAlexDes target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the listeners are cleared, so unbind works only once.
        this.target = null;

        view2131363776.setOnClickListener(null);
        view2131363776 = null;
        view2131362016.setOnClickListener(null);
        view2131362016 = null;
    }
}
