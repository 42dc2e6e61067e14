/*
 * Copies the RecyclerView and ImageView of a NavigationFrag from the given view into its fields,
 * and nulls both on unbind.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NavigationFrag_ViewBinding implements Unbinder {
  private NavigationFrag target;

  /**
   * Both ids must be inside the source view; either lookup throws when its view is missing.
   */
  public NavigationFrag_ViewBinding(NavigationFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavigationFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw before it touches the fields.
    this.target = null;

    target.recyclerView = null;
    target.ivNav = null;
  }
}
