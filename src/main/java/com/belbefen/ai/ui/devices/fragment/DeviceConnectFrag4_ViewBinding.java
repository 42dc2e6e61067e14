/*
 * Looks up the five view fields of DeviceConnectFrag4 by id in the inflated layout, and unbind
 * sets them back to null. Each lookup is required, so a layout lacking one of these ids fails at
 * bind time.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CompletedView;

public class DeviceConnectFrag4_ViewBinding implements Unbinder {
  private DeviceConnectFrag4 target;

  public DeviceConnectFrag4_ViewBinding(DeviceConnectFrag4 target, View source) {
    this.target = target;

    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
    target.llProgress = Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress'");
    target.ll_qr = Utils.findRequiredView(source, R.id.ll_qr, "field 'll_qr'");
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CompletedView.class);
    target.tvHeard = Utils.findRequiredViewAsType(source, R.id.tvHeard, "field 'tvHeard'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceConnectFrag4 target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQR = null;
    target.llProgress = null;
    target.ll_qr = null;
    target.cv = null;
    target.tvHeard = null;
  }
}
