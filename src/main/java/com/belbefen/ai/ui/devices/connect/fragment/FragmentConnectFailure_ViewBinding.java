/*
 * Binds the two alternative failure layouts of FragmentConnectFailure by id, and clears both
 * references when unbound.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragmentConnectFailure_ViewBinding implements Unbinder {
  private FragmentConnectFailure target;

  public FragmentConnectFailure_ViewBinding(FragmentConnectFailure target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type.
    target.mEZLayout = Utils.findRequiredViewAsType(source, R.id.EZLayout, "field 'mEZLayout'", ConstraintLayout.class);
    target.mAPLayout = Utils.findRequiredViewAsType(source, R.id.APLayout, "field 'mAPLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentConnectFailure target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEZLayout = null;
    target.mAPLayout = null;
  }
}
