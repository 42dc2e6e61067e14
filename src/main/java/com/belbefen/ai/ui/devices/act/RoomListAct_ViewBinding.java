/*
 * Binds the activity's annotated view fields, routes clicks on both add buttons to its onClick,
 * and undoes all of this on unbind. The constructor looks up each view by id under the given root.
 * unbind nulls the fields and detaches the listeners the constructor set.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class RoomListAct_ViewBinding implements Unbinder {
  private RoomListAct target;

  private View addDeviceClickView;

  private View addDevicesClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content layout must already be
   * set.
   */
  public RoomListAct_ViewBinding(RoomListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomListAct_ViewBinding(final RoomListAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the message names the
    // field.
    target.llMore = Utils.findRequiredView(source, R.id.llMore, "field 'llMore'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addDeviceTextView, "field 'mAddDeviceTextView' and method 'onClick'");
    target.mAddDeviceTextView = Utils.castView(view, R.id.addDeviceTextView, "field 'mAddDeviceTextView'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    addDeviceClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled. Both
    // buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDevicesTextView, "field 'mAddDevicesTextView' and method 'onClick'");
    target.mAddDevicesTextView = Utils.castView(view, R.id.addDevicesTextView, "field 'mAddDevicesTextView'", TextView.class);
    addDevicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoDeviceShowView = Utils.findRequiredViewAsType(source, R.id.noDeviceShowView, "field 'mNoDeviceShowView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomListAct target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMore = null;
    target.tvTitle = null;
    target.ivCenter = null;
    target.recyclerView = null;
    target.mAddDeviceTextView = null;
    target.mAddDevicesTextView = null;
    target.mNoDeviceShowView = null;

    addDeviceClickView.setOnClickListener(null);
    addDeviceClickView = null;
    addDevicesClickView.setOnClickListener(null);
    addDevicesClickView = null;
  }
}
