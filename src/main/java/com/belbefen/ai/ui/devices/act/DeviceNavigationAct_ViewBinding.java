/*
 * Binds DeviceNavigationAct's volume icon, pager, dot row and skip button to views under a root
 * view, which is the activity's decor view by default. Every lookup must succeed or the binding
 * throws. unbind clears all four fields once and throws if it is called again.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceNavigationAct_ViewBinding implements Unbinder {
  private DeviceNavigationAct target;

  public DeviceNavigationAct_ViewBinding(DeviceNavigationAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNavigationAct_ViewBinding(DeviceNavigationAct target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.llDot, "field 'llDot'", LinearLayout.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNavigationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first so that a repeated unbind fails the check above instead of clearing
    // twice.
    this.target = null;

    target.ivRight = null;
    target.viewPager = null;
    target.llDot = null;
    target.tvSkip = null;
  }
}
