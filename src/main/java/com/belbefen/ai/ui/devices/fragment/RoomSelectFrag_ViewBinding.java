/*
 * Binds RoomSelectFrag's tag layout, device icon and name field by id, failing with a descriptive
 * error when a view is missing or has the wrong type. unbind clears those fields and throws if it
 * is called a second time.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;

public class RoomSelectFrag_ViewBinding implements Unbinder {
  private RoomSelectFrag target;

  public RoomSelectFrag_ViewBinding(RoomSelectFrag target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", MyTagFlowLayout.class);
    target.ivDeviceTypeOk = Utils.findRequiredViewAsType(source, R.id.ivDeviceTypeOk, "field 'ivDeviceTypeOk'", ImageView.class);
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
  }

  @Override
  public void unbind() {
    RoomSelectFrag target = this.target;
    // Nulling target first is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
    target.ivDeviceTypeOk = null;
    target.etDeviceName = null;
  }
}
