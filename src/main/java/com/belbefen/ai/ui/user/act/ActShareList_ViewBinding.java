/*
 * Binds ActShareList's recycler view and right-hand text view, and sends taps on that text view to
 * the activity's onClick through DebouncingOnClickListener. unbind clears the fields and the
 * listener and may run only once.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActShareList_ViewBinding implements Unbinder {
    private ActShareList target;

    private View tvRightView;

    public ActShareList_ViewBinding(ActShareList target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public ActShareList_ViewBinding(final ActShareList target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        // tvRight is both a bound field and a click source, so a single lookup serves both and is
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActShareList target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvRight = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
