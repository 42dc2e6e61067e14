/*
 * Binds DeviceResetModeAct's image and three step texts, and routes clicks on the Next button to
 * its onClick. The button view is kept in a field so that unbind can remove the listener set here.
 * After unbind the activity's fields are null, and a second unbind throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceResetModeAct_ViewBinding implements Unbinder {
  private DeviceResetModeAct target;

  private View view7f0a00e2;

  public DeviceResetModeAct_ViewBinding(DeviceResetModeAct act) {
    this(act, act.getWindow().getDecorView());
  }

  public DeviceResetModeAct_ViewBinding(final DeviceResetModeAct target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // The button is found without a type check because only setOnClickListener is needed; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    view7f0a00e2 = view;
    // The debouncing listener ignores clicks that arrive right after one has been handled, which
    // helps keep a quick double tap from starting ConnectWIFIAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceResetModeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Removing the listener drops its reference to the activity along with the stored view
    // reference.
    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
  }
}
