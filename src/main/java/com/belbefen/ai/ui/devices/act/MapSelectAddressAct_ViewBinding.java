/*
 * Hooks the cancel and confirm views of a MapSelectAddressAct to its onClick through debounced
 * listeners and binds no view fields. unbind detaches both listeners and throws if it is called
 * twice.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MapSelectAddressAct_ViewBinding implements Unbinder {
  private MapSelectAddressAct target;

  private View cancelView;
  private View confirmView;

  public MapSelectAddressAct_ViewBinding(MapSelectAddressAct target) {
    // The window's decor view is the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MapSelectAddressAct_ViewBinding(final MapSelectAddressAct target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws with a message naming the onClick method.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    // The debounced listener lets one click through until clicks are re-enabled on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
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
    // target is nulled before the listeners are removed, so a repeated call fails on the check
    // above.
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
