/*
 * Binds PowerManagerAct's annotated view fields, following the ButterKnife pattern: the
 * constructor looks up each view id in the given root and assigns it to the matching field, and
 * unbind clears those fields again.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class PowerManagerAct_ViewBinding implements Unbinder {
  private PowerManagerAct target;

  public PowerManagerAct_ViewBinding(PowerManagerAct target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PowerManagerAct_ViewBinding(PowerManagerAct target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent; the typed
    // lookups also throw when the view has another type.
    target.llMore = Utils.findRequiredView(source, R.id.llMore, "field 'llMore'");
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.tv_current_num = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tv_current_num'", TextView.class);
    target.tv_power_num = Utils.findRequiredViewAsType(source, R.id.tv_power_num, "field 'tv_power_num'", TextView.class);
    target.tv_voltage_num = Utils.findRequiredViewAsType(source, R.id.tv_voltage_num, "field 'tv_voltage_num'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PowerManagerAct target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMore = null;
    target.tv_center = null;
    target.tv_total_num = null;
    target.tv_current_num = null;
    target.tv_power_num = null;
    target.tv_voltage_num = null;
    target.recycle_view = null;
  }
}
