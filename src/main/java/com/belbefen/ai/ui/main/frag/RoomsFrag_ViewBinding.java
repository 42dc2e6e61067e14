/*
 * Binds RoomsFrag's list and empty-view fields from the inflated layout and fails at once if
 * either id is missing. unbind clears both fields again.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class RoomsFrag_ViewBinding implements Unbinder {
  private RoomsFrag target;

  public RoomsFrag_ViewBinding(RoomsFrag target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.noDevice = Utils.findRequiredView(source, R.id.noDevice, "field 'noDevice'");
  }

  @Override
  public void unbind() {
    RoomsFrag target = this.target;
    // Unbinding twice throws, because the target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.noDevice = null;
  }
}
