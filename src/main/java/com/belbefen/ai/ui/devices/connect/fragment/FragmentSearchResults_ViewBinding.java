/*
 * Copies the RecyclerView of a FragmentSearchResults from the given view into its field, and nulls
 * that field on unbind.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragmentSearchResults_ViewBinding implements Unbinder {
  private FragmentSearchResults target;

  /**
   * The source must contain the recyclerView id; otherwise the lookup throws.
   */
  public FragmentSearchResults_ViewBinding(FragmentSearchResults target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentSearchResults target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
