/*
 * Binds ActShareDetail's recycler view and two text views from a source view. It routes clicks on
 * the add-share button and the remark row to the activity's onClick through
 * DebouncingOnClickListener. The click views are kept so unbind can clear their listeners along
 * with the fields.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActShareDetail_ViewBinding implements Unbinder {
    private ActShareDetail target;

    private View btnAddShareView;
    private View llRemarkView;

    public ActShareDetail_ViewBinding(ActShareDetail target) {
        // With only the activity given, the window's decor view is used as the root to search for
        // the views.
        this(target, target.getWindow().getDecorView());
    }

    public ActShareDetail_ViewBinding(final ActShareDetail target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        // Both click views send the clicked view to the same onClick, which tells them apart by
        // id.
        view = Utils.findRequiredView(source, R.id.btn_addShare, "method 'onClick'");
        btnAddShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
        llRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActShareDetail target = this.target;
        // Unbinding clears target first, so a second call throws instead of touching views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_name = null;
        target.tv_remark = null;

        btnAddShareView.setOnClickListener(null);
        btnAddShareView = null;
        llRemarkView.setOnClickListener(null);
        llRemarkView = null;
    }
}
