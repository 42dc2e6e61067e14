/*
 * Binds the fragment's rootLayout and rcv fields to views found under the source view. A view that
 * is missing or of the wrong type makes the lookup throw. unbind nulls both fields.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AddNewDeviceFrag_ViewBinding implements Unbinder {
    private AddNewDeviceFrag target;

    @UiThread
    public AddNewDeviceFrag_ViewBinding(AddNewDeviceFrag target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewDeviceFrag target = this.target;
        // The target reference is dropped on the first unbind, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.rcv = null;
    }
}
