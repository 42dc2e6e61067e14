/*
 * Copies the RecyclerView of a SubmitFaultAct from its layout into its field, and nulls that field
 * on unbind.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SubmitFaultAct_ViewBinding implements Unbinder {
  private SubmitFaultAct target;

  public SubmitFaultAct_ViewBinding(SubmitFaultAct target) {
    // Looks the id up anywhere in the activity window, through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitFaultAct_ViewBinding(SubmitFaultAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubmitFaultAct target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
