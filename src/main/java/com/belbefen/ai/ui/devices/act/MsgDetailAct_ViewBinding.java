/*
 * Binds MsgDetailAct's tvTime, recyclerView and tvRight fields to views found by id in a source
 * view, which defaults to the window's decor view, and clears them on unbind.
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MsgDetailAct_ViewBinding implements Unbinder {
  private MsgDetailAct target;

  public MsgDetailAct_ViewBinding(MsgDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgDetailAct_ViewBinding(MsgDetailAct target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailAct target = this.target;
    // target is nulled just below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.recyclerView = null;
    target.tvRight = null;
  }
}
