/*
 * Connects the pairing screen's Next button to the activity's onClick and removes that link on
 * unbind. The constructor finds the required button and keeps it in view7f0a00e2 so unbind can
 * detach the listener. The listener is a debouncing one, so rapid repeat taps are dropped before
 * they reach target.onClick.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class PairNetworkAct_ViewBinding implements Unbinder {
  private PairNetworkAct target;

  private View view7f0a00e2;

  public PairNetworkAct_ViewBinding(PairNetworkAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairNetworkAct_ViewBinding(final PairNetworkAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    view7f0a00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
  }
}
