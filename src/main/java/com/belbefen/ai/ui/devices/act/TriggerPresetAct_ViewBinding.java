/*
 * Binds TriggerPresetAct's recyclerView and tvRight to the views with those ids, found under
 * either the window's decor view or a given root. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class TriggerPresetAct_ViewBinding implements Unbinder {
  private TriggerPresetAct target;

  public TriggerPresetAct_ViewBinding(TriggerPresetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TriggerPresetAct_ViewBinding(TriggerPresetAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    TriggerPresetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRight = null;
  }
}
