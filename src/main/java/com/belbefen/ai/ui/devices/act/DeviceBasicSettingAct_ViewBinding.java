/*
 * Binds tvTalkWay of DeviceBasicSettingAct from the given view, or from the activity's decor view
 * when none is given, and clears it on unbind.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceBasicSettingAct_ViewBinding implements Unbinder {
    private DeviceBasicSettingAct target;

    public DeviceBasicSettingAct_ViewBinding(DeviceBasicSettingAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceBasicSettingAct_ViewBinding(DeviceBasicSettingAct target, View source) {
        this.target = target;

        // Throws if the layout has no tvTalkWay view or if that view is not a TextView.
        target.tvTalkWay = Utils.findRequiredViewAsType(source, R.id.tvTalkWay, "field 'tvTalkWay'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceBasicSettingAct target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTalkWay = null;
    }
}
