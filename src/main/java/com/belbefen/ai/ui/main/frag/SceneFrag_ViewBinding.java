/*
 * Binds SceneFrag's views: the constructor finds rcv and add_device in the source view, stores
 * them in the fragment's fields, and routes add_device clicks to onClick through a debouncing
 * listener. unbind undoes this, clearing the fields and removing the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SceneFrag_ViewBinding implements Unbinder {
  private SceneFrag target;

  /**
   * Keeps the add_device view so unbind can still detach its listener after the fragment's fields
   * are cleared.
   */
  private View view7f0a0090;

  @UiThread
  public SceneFrag_ViewBinding(final SceneFrag target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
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
  @CallSuper
  public void unbind() {
    SceneFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.add_device = null;

    view7f0a0090.setOnClickListener(null);
    view7f0a0090 = null;
  }
}
