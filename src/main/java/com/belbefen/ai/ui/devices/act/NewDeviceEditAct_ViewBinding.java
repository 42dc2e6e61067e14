/*
 * Finds the recycler view and remove button in a NewDeviceEditAct's layout and stores them in the
 * activity's fields, routing taps on the button to the activity's onClick through a ButterKnife
 * debouncing listener. unbind clears those fields and detaches the listener, and it can be called
 * only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NewDeviceEditAct_ViewBinding implements Unbinder {
    private NewDeviceEditAct target;

    private View view7f0a00e5;

    public NewDeviceEditAct_ViewBinding(NewDeviceEditAct target) {
        // The window's decor view is used as the root to search, so the activity's content view
        // must already be set when this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public NewDeviceEditAct_ViewBinding(final NewDeviceEditAct target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'onClick'");
        target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
        // The button is kept here because unbind nulls the activity's field and still has to reach
        // the view to remove its listener.
        view7f0a00e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewDeviceEditAct target = this.target;
        // A second unbind call fails here instead of passing without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnRemove = null;

        view7f0a00e5.setOnClickListener(null);
        view7f0a00e5 = null;
    }
}
