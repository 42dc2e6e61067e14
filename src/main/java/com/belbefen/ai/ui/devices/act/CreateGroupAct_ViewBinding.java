/*
 * Binds the layout's views to CreateGroupAct: it looks up tvRight and rcv and stores them in the
 * activity's fields, and routes clicks on tvRight and ivBack to the activity's onClick through
 * debouncing listeners. unbind undoes this by clearing the fields and both click listeners.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class CreateGroupAct_ViewBinding implements Unbinder {
  private CreateGroupAct target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View view7f0a07a2;

  private View view7f0a02ca;

  public CreateGroupAct_ViewBinding(CreateGroupAct target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupAct_ViewBinding(final CreateGroupAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view7f0a07a2 = view;
    // The debouncing listener passes the tapped view on, so onClick can tell save from back by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f0a02ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupAct target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rcv = null;

    view7f0a07a2.setOnClickListener(null);
    view7f0a07a2 = null;
    view7f0a02ca.setOnClickListener(null);
    view7f0a02ca = null;
  }
}
