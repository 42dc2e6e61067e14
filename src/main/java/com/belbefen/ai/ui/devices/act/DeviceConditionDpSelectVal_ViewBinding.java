/*
 * Looks up each view by its layout id, assigns it to the matching field of
 * DeviceConditionDpSelectVal, and sets those fields back to null on unbind.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class DeviceConditionDpSelectVal_ViewBinding implements Unbinder {
  private DeviceConditionDpSelectVal target;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public DeviceConditionDpSelectVal_ViewBinding(DeviceConditionDpSelectVal target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConditionDpSelectVal_ViewBinding(DeviceConditionDpSelectVal target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wp_value, "field 'wheelPicker'", WheelPicker.class);
    target.llSaturation = Utils.findRequiredView(source, R.id.llSaturation, "field 'llSaturation'");
    target.llBrightness = Utils.findRequiredView(source, R.id.llBrightness, "field 'llBrightness'");
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tvBrightness, "field 'tvBrightness'", TextView.class);
    target.tvSaturation = Utils.findRequiredViewAsType(source, R.id.tvSaturation, "field 'tvSaturation'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sbBrightness, "field 'sbBrightness'", SeekBar.class);
    target.sbSaturation = Utils.findRequiredViewAsType(source, R.id.sbSaturation, "field 'sbSaturation'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DeviceConditionDpSelectVal target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.wheelPicker = null;
    target.llSaturation = null;
    target.llBrightness = null;
    target.tvBrightness = null;
    target.tvSaturation = null;
    target.tvRight = null;
    target.sbBrightness = null;
    target.sbSaturation = null;
  }
}
