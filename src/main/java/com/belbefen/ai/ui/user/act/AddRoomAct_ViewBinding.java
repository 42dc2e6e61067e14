/*
 * Binds an AddRoomAct screen's right-hand text, list and room-name field to its fields, then
 * clears them again. The one-argument constructor searches the window's decor view. Each lookup is
 * required and typed, so a missing id or a view of the wrong class fails at bind time rather than
 * later.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AddRoomAct_ViewBinding implements Unbinder {
  private AddRoomAct target;

  @UiThread
  public AddRoomAct_ViewBinding(AddRoomAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoomAct_ViewBinding(AddRoomAct target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomAct target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.etRoomName = null;
  }
}
