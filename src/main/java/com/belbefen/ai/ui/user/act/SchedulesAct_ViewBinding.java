/*
 * Binds SchedulesAct's views by id and routes their clicks to its onClick. The constructor looks
 * up rcv, tvRight and scrollView, each of which must exist. It also attaches debouncing click
 * listeners to tvRight, llAddSchedule, addSchedule and addTimer. unbind reverses all of this by
 * clearing the activity's fields and each listener, and it can run only once.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SchedulesAct_ViewBinding implements Unbinder {
  private SchedulesAct target;

  private View tvRightView;

  private View llAddScheduleView;

  private View addScheduleView;

  private View addTimerView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public SchedulesAct_ViewBinding(SchedulesAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchedulesAct_ViewBinding(final SchedulesAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the description string names the field in that error.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // These three views are kept here only so their listeners can be detached later; the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.llAddSchedule, "method 'onClick'");
    llAddScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addSchedule, "method 'onClick'");
    addScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTimer, "method 'onClick'");
    addTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;
    target.scrollView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llAddScheduleView.setOnClickListener(null);
    llAddScheduleView = null;
    addScheduleView.setOnClickListener(null);
    addScheduleView = null;
    addTimerView.setOnClickListener(null);
    addTimerView = null;
  }
}
