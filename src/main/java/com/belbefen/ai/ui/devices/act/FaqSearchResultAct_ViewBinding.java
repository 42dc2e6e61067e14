/*
 * Fills FaqSearchResultAct.recyclerView with the required recycle_view view, checked as a
 * RecyclerView. unbind may run only once, and it leaves that field null.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FaqSearchResultAct_ViewBinding implements Unbinder {
  private FaqSearchResultAct target;

  public FaqSearchResultAct_ViewBinding(FaqSearchResultAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqSearchResultAct_ViewBinding(FaqSearchResultAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so that the field is nulled before the activity's view reference is
    // cleared.
    FaqSearchResultAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
