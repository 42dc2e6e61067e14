/*
 * Binds AutomationScheduleAct's tv_sunset field and routes clicks on tv_sunset, tv_time and
 * tv_date to its onClick method through debouncing listeners. unbind clears the field, detaches
 * all three listeners and throws if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AutomationScheduleAct_ViewBinding implements Unbinder {
  private AutomationScheduleAct target;

  private View tvSunsetView;

  private View tvTimeView;

  private View tvDateView;

  public AutomationScheduleAct_ViewBinding(AutomationScheduleAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tv_sunset is both injected into the activity and made clickable, so its lookup is cast to
   * TextView; the other two views only get listeners.
   */
  public AutomationScheduleAct_ViewBinding(final AutomationScheduleAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sunset, "field 'tv_sunset' and method 'onClick'");
    target.tv_sunset = Utils.castView(view, R.id.tv_sunset, "field 'tv_sunset'", TextView.class);
    tvSunsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'onClick'");
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onClick'");
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The injected field is cleared along with the listeners so the activity holds no view after
   * unbinding.
   */
  @Override
  public void unbind() {
    AutomationScheduleAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sunset = null;

    tvSunsetView.setOnClickListener(null);
    tvSunsetView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
