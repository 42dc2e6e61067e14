/*
 * Binds the activity's recycleView field to the RecyclerView with id recycle_view, and clears that
 * field again on unbind. The one-argument constructor searches the activity window's decor view,
 * so the layout must be set before binding.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SceneBackgroundAct_ViewBinding implements Unbinder {
  private SceneBackgroundAct target;

  public SceneBackgroundAct_ViewBinding(SceneBackgroundAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneBackgroundAct_ViewBinding(SceneBackgroundAct target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneBackgroundAct target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
