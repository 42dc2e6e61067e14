/*
 * Binds SelectDeviceAct's RecyclerView field from R.id.rcv and clears it on unbind. The
 * one-argument constructor searches the activity's window decor view. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SelectDeviceAct_ViewBinding implements Unbinder {
  private SelectDeviceAct target;

  public SelectDeviceAct_ViewBinding(SelectDeviceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceAct_ViewBinding(SelectDeviceAct target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
