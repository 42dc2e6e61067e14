/*
 * Connects the Wi-Fi prompt's settings button to the activity's onClick and undoes this on unbind.
 * The button is looked up as a required view and kept in view7f0a00de. It gets a debouncing
 * listener that forwards each accepted click to target.onClick.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class PleaseEnableWIFIAct_ViewBinding implements Unbinder {
  private PleaseEnableWIFIAct target;

  private View view7f0a00de;

  public PleaseEnableWIFIAct_ViewBinding(PleaseEnableWIFIAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PleaseEnableWIFIAct_ViewBinding(final PleaseEnableWIFIAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnGoSetting, "method 'onClick'");
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous listener that captures the activity, so the view
    // no longer refers back to it.
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}
