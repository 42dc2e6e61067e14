/*
 * Binds the two check-mark images and the two clickable rows of a SwitchOnOffAct screen, and
 * clears them again on unbind. The constructor looks up each view by id under a source view. It
 * stores the images directly in the activity's fields. It wires both rows to the same activity
 * onClick through debouncing listeners. unbind may run only once, after which the row references
 * and their listeners are dropped.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SwitchOnOffAct_ViewBinding implements Unbinder {
    private SwitchOnOffAct target;

    private View llOnView;
    private View llOffView;

    /**
     * Uses the activity window's decor view as the search root, so the content layout must already
     * be set when this runs.
     */
    public SwitchOnOffAct_ViewBinding(SwitchOnOffAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchOnOffAct_ViewBinding(final SwitchOnOffAct target, View source) {
        this.target = target;

        target.ivOn = Utils.findRequiredViewAsType(source, R.id.ivCheckOn, "field 'ivOn'", ImageView.class);
        target.ivOff = Utils.findRequiredViewAsType(source, R.id.ivCheckOff, "field 'ivOff'", ImageView.class);
        // The row views are kept in fields rather than on the activity, because unbind needs them
        // to remove the listeners.
        llOnView = Utils.findRequiredView(source, R.id.ll_on, "method 'onClick'");
        llOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llOffView = Utils.findRequiredView(source, R.id.ll_off, "method 'onClick'");
        llOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SwitchOnOffAct target = this.target;
        // A second unbind call fails here, because the first call nulls target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivOn = null;
        target.ivOff = null;

        llOnView.setOnClickListener(null);
        llOnView = null;
        llOffView.setOnClickListener(null);
        llOffView = null;

    }
}
