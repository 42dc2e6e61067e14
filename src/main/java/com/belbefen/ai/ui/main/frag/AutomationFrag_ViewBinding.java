/*
 * Binds AutomationFrag's views for ButterKnife. It looks up rcv and add_device, routes add_device
 * clicks to AutomationFrag.onClick, and keeps that view so unbind can detach the listener and
 * clear the fields.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AutomationFrag_ViewBinding implements Unbinder {
  private AutomationFrag target;

  private View view7f0a0090;

  public AutomationFrag_ViewBinding(final AutomationFrag target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // findRequiredView throws if the layout lacks add_device. The same view is stored in
    // view7f0a0090 so unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.add_device, "field 'add_device' and method 'onClick'");
    target.add_device = view;
    view7f0a0090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutomationFrag target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.add_device = null;

    view7f0a0090.setOnClickListener(null);
    view7f0a0090 = null;
  }
}
