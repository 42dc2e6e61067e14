/*
 * Binds SmartBulbAct's rcv and tvRight fields to the views with matching ids in the source view,
 * by default the activity's decor view, and fails if a view is missing or of the wrong type;
 * unbind clears them.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SmartBulbAct_ViewBinding implements Unbinder {
    private SmartBulbAct target;

    public SmartBulbAct_ViewBinding(SmartBulbAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartBulbAct_ViewBinding(SmartBulbAct target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartBulbAct target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.tvRight = null;
    }
}
