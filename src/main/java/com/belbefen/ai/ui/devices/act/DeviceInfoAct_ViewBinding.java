/*
 * Binds DeviceInfoAct's eight TextView fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one accepts
 * any root view. unbind may run once: after it the activity's view fields are null, and a second
 * call throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceInfoAct_ViewBinding implements Unbinder {
  private DeviceInfoAct target;

  public DeviceInfoAct_ViewBinding(DeviceInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoAct_ViewBinding(DeviceInfoAct target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under the source view or the view is not a TextView,
    // so the layout must contain all eight ids.
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tvDeviceId, "field 'tvDeviceId'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tvIp, "field 'tvIp'", TextView.class);
    target.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_timeZone = Utils.findRequiredViewAsType(source, R.id.tv_timeZone, "field 'tv_timeZone'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail the check above instead of
    // clearing twice.
    this.target = null;

    target.tvDeviceId = null;
    target.tvDeviceName = null;
    target.tvIp = null;
    target.tv_mac = null;
    target.tv_ip = null;
    target.tv_version = null;
    target.tv_timeZone = null;
    target.tv_wifi = null;
  }
}
