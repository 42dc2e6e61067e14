/*
 * Fills MemoryCardAct's one recyclerView field from the given root, throwing if the id is missing
 * or not a RecyclerView; unbind() clears it once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MemoryCardAct_ViewBinding implements Unbinder {
  private MemoryCardAct target;

  public MemoryCardAct_ViewBinding(MemoryCardAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemoryCardAct_ViewBinding(MemoryCardAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemoryCardAct target = this.target;
    // A second unbind() throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
