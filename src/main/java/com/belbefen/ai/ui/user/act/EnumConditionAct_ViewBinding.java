/*
 * Finds EnumConditionAct's done button, list and city label in the layout and assigns them to the
 * activity's fields. unbind clears them again and throws if called a second time.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class EnumConditionAct_ViewBinding implements Unbinder {
  private EnumConditionAct target;

  public EnumConditionAct_ViewBinding(EnumConditionAct target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EnumConditionAct_ViewBinding(EnumConditionAct target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
  }

  @Override
  public void unbind() {
    EnumConditionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.rcv = null;
    target.tvCityName = null;
  }
}
