/*
 * Connects the fragment's annotated fields to views found in the source view, and routes clicks on
 * tvChangeNetwork through a DebouncingOnClickListener to the fragment's onClick. unbind nulls
 * those fields and removes the listener, and a second unbind throws IllegalStateException.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceConnectFrag2_ViewBinding implements Unbinder {
  private DeviceConnectFrag2 target;

  /**
   * Keeps the clicked view so unbind can remove its listener later.
   */
  private View view2131363655;

  public DeviceConnectFrag2_ViewBinding(final DeviceConnectFrag2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the view is missing or
    // of the wrong type, so layout mismatches surface here.
    target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tvWiFiName, "field 'tvWiFiName'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.wifiCheck = Utils.findRequiredViewAsType(source, R.id.wifiCheck, "field 'wifiCheck'", CheckBox.class);
    target.tvClickText = Utils.findRequiredViewAsType(source, R.id.tvClickText, "field 'tvClickText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ll = Utils.findRequiredView(source, R.id.ll, "field 'll'");
    view = Utils.findRequiredView(source, R.id.tvChangeNetwork, "method 'onClick'");
    view2131363655 = view;
    // The debouncing listener ignores a click that arrives immediately after another, so the
    // picker is not launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectFrag2 target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWiFiName = null;
    target.etPassword = null;
    target.wifiCheck = null;
    target.tvClickText = null;
    target.image = null;
    target.ll = null;

    view2131363655.setOnClickListener(null);
    view2131363655 = null;
  }
}
