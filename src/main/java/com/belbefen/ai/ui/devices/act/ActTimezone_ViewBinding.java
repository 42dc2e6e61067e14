/*
 * Binds ActTimezone's list and search box. The constructor finds the rcv and etSearch views in the
 * given root, by default the window's decor view, and assigns them to the activity's fields.
 * unbind nulls them and throws if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActTimezone_ViewBinding implements Unbinder {
  private ActTimezone target;

  public ActTimezone_ViewBinding(ActTimezone target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActTimezone_ViewBinding(ActTimezone target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    ActTimezone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
  }
}
