/*
 * Binds the fragment's tvHelp field to the required TextView under the source view, throwing if it
 * is missing or of the wrong type; unbind nulls it.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceConnectFrag1_ViewBinding implements Unbinder {
    private DeviceConnectFrag1 target;

    @UiThread
    public DeviceConnectFrag1_ViewBinding(DeviceConnectFrag1 target, View source) {
        this.target = target;

        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceConnectFrag1 target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHelp = null;
    }
}
