/*
 * Connects MapsActivity's cancel and confirm views to its onClick handler through ButterKnife's
 * debouncing listeners, and detaches both again in unbind. The constructor has to run before
 * unbind, and unbind may run only once, since a second call finds the target already cleared and
 * throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View view7f0a0161;

  private View view7f0a00fe;

  public MapsActivity_ViewBinding(MapsActivity target) {
    // Uses the window's decor view as the lookup root, so both ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view7f0a0161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, then the view
    // references are released too.
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a0161.setOnClickListener(null);
    view7f0a0161 = null;
  }
}
