/*
 * Connects AddScheduleAct's wheel pickers, text views, circle view and seven day labels to views
 * in its layout. Taps on five views are routed to the target's single onClick. Views that take a
 * click are also kept in fields here, so unbind can remove their listeners after clearing the
 * target's view fields. Build this only after the layout is set, and unbind it once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CircleView;
import com.belbefen.ai.views.WheelPicker;

public class AddScheduleAct_ViewBinding implements Unbinder {
  private AddScheduleAct target;

  /**
   * These fields hold the clickable views only so unbind can detach their listeners; nothing else
   * reads them.
   */
  private View tvRightView;

  /**
   * Holds the view looked up by a numeric id; the target has no field for it, only its click.
   */
  private View view2131362506;

  private View llRepeatView;

  private View llSwitchView;

  private View llTopView;

  public AddScheduleAct_ViewBinding(AddScheduleAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddScheduleAct_ViewBinding(final AddScheduleAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view is of another type.
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wpHour, "field 'wpHour'", WheelPicker.class);
    target.wpMinute = Utils.findRequiredViewAsType(source, R.id.wpMinute, "field 'wpMinute'", WheelPicker.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.wpAp = Utils.findRequiredViewAsType(source, R.id.wpAp, "field 'wpAp'", WheelPicker.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleView.class);
    target.wpTime = Utils.findRequiredViewAsType(source, R.id.wpTime, "field 'wpTime'", WheelPicker.class);
    target.tvFade = Utils.findRequiredViewAsType(source, R.id.tvFade, "field 'tvFade'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // tvRight is both a field and a click source, so it is found once, cast for the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which must tell the views apart by their id.
        target.onClick(p0);
      }
    });
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", TextView.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", TextView.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", TextView.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", TextView.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", TextView.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'rb6'", TextView.class);
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'rb7'", TextView.class);
    // Looked up by its numeric id and bound for the click only.
    view = Utils.findRequiredView(source, 2131362506, "method 'onClick'");
    view2131362506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRepeat, "method 'onClick'");
    llRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSwitch, "method 'onClick'");
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTop, "method 'onClick'");
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // half-running.
    this.target = null;

    target.wpHour = null;
    target.wpMinute = null;
    target.tv_switch = null;
    target.wpAp = null;
    target.tvRepeat = null;
    target.tvSwitch = null;
    target.circleView = null;
    target.wpTime = null;
    target.tvFade = null;
    target.tvStatus = null;
    target.tvDes = null;
    target.hint = null;
    target.tvRight = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;

    // Listeners are removed so the views stop holding the target after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    view2131362506.setOnClickListener(null);
    view2131362506 = null;
    llRepeatView.setOnClickListener(null);
    llRepeatView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
  }
}
