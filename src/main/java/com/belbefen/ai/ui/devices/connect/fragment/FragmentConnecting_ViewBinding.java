/*
 * Binds the CompletedView progress ring of FragmentConnecting by id, and clears it on unbind. The
 * fragment's null checks rely on that clearing.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CompletedView;

public class FragmentConnecting_ViewBinding implements Unbinder {
  private FragmentConnecting target;

  public FragmentConnecting_ViewBinding(FragmentConnecting target, View source) {
    this.target = target;

    target.completedView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'completedView'", CompletedView.class);
  }

  @Override
  public void unbind() {
    FragmentConnecting target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completedView = null;
  }
}
