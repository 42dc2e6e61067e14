/*
 * Looks up the schedule setting screen's required views by id and assigns them to the activity's
 * fields. Clicks on the more row go to the activity's onClick through a debouncing listener.
 * unbind nulls every bound field, detaches that listener and throws if called again.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ScheduleSettingAct_ViewBinding implements Unbinder {
  private ScheduleSettingAct target;

  /**
   * Kept apart from target.llMore so that unbind can still detach the listener after the
   * activity's fields are nulled.
   */
  private View llMoreView;

  public ScheduleSettingAct_ViewBinding(ScheduleSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleSettingAct_ViewBinding(ScheduleSettingAct target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler, so a missing llMore view in the layout
    // fails here with a clear error.
    view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
    target.llMore = view;
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.driver3 = Utils.findRequiredView(source, R.id.driver3, "field 'driver3'");
    target.tvSwitch1 = Utils.findRequiredViewAsType(source, R.id.tvSwitch1, "field 'tvSwitch1'", TextView.class);
    target.tvSwitch2 = Utils.findRequiredViewAsType(source, R.id.tvSwitch2, "field 'tvSwitch2'", TextView.class);
    target.tvSwitch3 = Utils.findRequiredViewAsType(source, R.id.tvSwitch3, "field 'tvSwitch3'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleSettingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMore = null;
    target.driver3 = null;
    target.tvSwitch1 = null;
    target.tvSwitch2 = null;
    target.tvSwitch3 = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
