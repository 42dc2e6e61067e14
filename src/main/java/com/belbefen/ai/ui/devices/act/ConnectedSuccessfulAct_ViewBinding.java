/*
 * Connects ConnectedSuccessfulAct's views with ButterKnife. The constructor fills five view fields
 * from the layout, including the tagFlowLayout id into the recyclerView field. It also gives the
 * done button and the back icon debounced click listeners that call the activity's onClick. unbind
 * nulls those fields and removes both listeners; a second call throws IllegalStateException.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ConnectedSuccessfulAct_ViewBinding implements Unbinder {
    private ConnectedSuccessfulAct target;

    private View view;

    private View view2;

    @UiThread
    public ConnectedSuccessfulAct_ViewBinding(ConnectedSuccessfulAct target) {
        // Uses the decor view, so the activity's layout must already be inflated or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectedSuccessfulAct_ViewBinding(final ConnectedSuccessfulAct target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'recyclerView'", RecyclerView.class);
        target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
        // btnDone is both a field and a click target, so one lookup serves both. castView then
        // checks that the found view is a Button before assigning it.
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        // The back icon has no field, only a listener, so only the view2 reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ConnectedSuccessfulAct connectedSuccessfulAct = this.target;
        if (connectedSuccessfulAct != null) {
            this.target = null;
            connectedSuccessfulAct.recyclerView = null;
            connectedSuccessfulAct.etDeviceName = null;
            connectedSuccessfulAct.btnDone = null;
            connectedSuccessfulAct.ivDevice = null;
            connectedSuccessfulAct.tvDeviceName = null;
            // The listeners are removed before the references are dropped, so the views no longer
            // call into the released activity.
            this.view.setOnClickListener(null);
            this.view = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
