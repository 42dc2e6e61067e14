/*
 * Butter Knife binding for NewSmartBulbAct. The constructor finds the grid and the right-hand
 * title button by id and writes them into the activity's fields, failing if either is missing.
 * unbind clears both fields and throws on a second call.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NewSmartBulbAct_ViewBinding implements Unbinder {
  private NewSmartBulbAct target;

  public NewSmartBulbAct_ViewBinding(NewSmartBulbAct target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewSmartBulbAct_ViewBinding(NewSmartBulbAct target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSmartBulbAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;
  }
}
