/*
 * Links ActPickFade's recyclerView field to the recyclerView view in its layout and clears the
 * field on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActPickFade_ViewBinding implements Unbinder {
  private ActPickFade target;

  public ActPickFade_ViewBinding(ActPickFade target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActPickFade_ViewBinding(ActPickFade target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActPickFade target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
