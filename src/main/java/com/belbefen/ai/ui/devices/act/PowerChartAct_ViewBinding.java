/*
 * Copies the two text views of a PowerChartAct from its layout into its fields, and nulls those
 * fields again on unbind. Each lookup throws when the id is missing or the view has another type.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class PowerChartAct_ViewBinding implements Unbinder {
  private PowerChartAct target;

  public PowerChartAct_ViewBinding(PowerChartAct target) {
    // Searches the whole activity window, through its decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public PowerChartAct_ViewBinding(PowerChartAct target, View source) {
    this.target = target;

    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerChartAct target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_center = null;
    target.tv_title = null;
  }
}
