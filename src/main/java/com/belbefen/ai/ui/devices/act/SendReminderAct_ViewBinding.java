/*
 * Wires up SendReminderAct's views and clicks. It fills ivSwitch and tvRight, and routes taps on
 * tvRight and on the tv_controlDevice row to the activity's onClick. It does this through
 * ButterKnife's DebouncingOnClickListener, which ignores a tap that comes right after another. The
 * clicked views are kept in fields so unbind can detach their listeners. unbind nulls the activity
 * fields and throws IllegalStateException if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SendReminderAct_ViewBinding implements Unbinder {
  private SendReminderAct target;

  private View tvRightView;

  private View controlDeviceView;

  public SendReminderAct_ViewBinding(SendReminderAct act) {
    this(act, act.getWindow().getDecorView());
  }

  public SendReminderAct_ViewBinding(final SendReminderAct target, View source) {
    this.target = target;

    View view;
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_controlDevice has no matching field in the activity; the view is held here only so its
    // listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.tv_controlDevice, "method 'onClick'");
    controlDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendReminderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;
    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    controlDeviceView.setOnClickListener(null);
    controlDeviceView = null;
  }
}
