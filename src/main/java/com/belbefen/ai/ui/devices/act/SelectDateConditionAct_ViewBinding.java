/*
 * Looks up the date condition screen's required views by id and assigns them to the activity's
 * fields, including the three WheelPicker wheels. Clicks on tvRight and on the ll_time_item row
 * are both forwarded to the activity's single onClick through debouncing listeners. unbind nulls
 * every field, detaches both listeners and throws on a second call.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class SelectDateConditionAct_ViewBinding implements Unbinder {
  private SelectDateConditionAct target;

  /**
   * tvRightView and llTimeItemView are kept so that unbind can remove their click listeners;
   * ll_time_item has no activity field at all.
   */
  private View tvRightView;
  private View llTimeItemView;

  public SelectDateConditionAct_ViewBinding(SelectDateConditionAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateConditionAct_ViewBinding(SelectDateConditionAct target, View source) {
    this.target = target;

    View view;
    // tvRight is both a field and a click target: it is found once as a plain View, then cast to
    // TextView with castView for the field.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivExpandTime = Utils.findRequiredViewAsType(source, R.id.iv_expand_time, "field 'ivExpandTime'", ImageView.class);
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wp_hour, "field 'wpHour'", WheelPicker.class);
    target.wpMinutes = Utils.findRequiredViewAsType(source, R.id.wp_minute, "field 'wpMinutes'", WheelPicker.class);
    target.wpAp = Utils.findRequiredViewAsType(source, R.id.wp_ap, "field 'wpAp'", WheelPicker.class);
    // The message names only the handler because this view is bound for clicks, not to a field.
    view = Utils.findRequiredView(source, R.id.ll_time_item, "method 'onClick'");
    llTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateConditionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.calendarView = null;
    target.llTime = null;
    target.tvTime = null;
    target.vLine = null;
    target.ivExpandTime = null;
    target.wpHour = null;
    target.wpMinutes = null;
    target.wpAp = null;

    // Clearing both listeners drops the anonymous classes' references to the activity, which were
    // captured through target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llTimeItemView.setOnClickListener(null);
    llTimeItemView = null;
  }
}
