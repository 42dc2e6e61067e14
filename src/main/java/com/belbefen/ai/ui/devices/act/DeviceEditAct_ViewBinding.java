/*
 * Binds the views of a DeviceEditAct screen to eighteen activity fields and sends taps on nine
 * views to the activity's onClick(View), all in the two-argument constructor. Each lookup either
 * returns a view of the expected type or throws IllegalStateException, so a constructed binding
 * has filled every field. Tappable views get a debouncing listener and a private reference to it.
 * unbind() uses those references to detach the listeners after clearing the fields, and it refuses
 * to run twice.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceEditAct_ViewBinding implements Unbinder {
  private DeviceEditAct target;

  /**
   * The nine views holding listeners are kept here only so unbind() can detach them. The last four
   * (ll_groupShare, ll_groupManage, btnReset, llDeviceName) have no activity field, so these are
   * their only references.
   */
  private View llUpdateView;

  private View llGroupView;

  private View llSharingView;

  private View llInfoView;

  private View btnRemoveView;

  private View ll_groupShareView;

  private View ll_groupManageView;

  private View btnResetView;

  private View llDeviceNameView;

  /**
   * The decor view is searched, so this must run after the activity has set its layout.
   */
  public DeviceEditAct_ViewBinding(DeviceEditAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceEditAct_ViewBinding(final DeviceEditAct target, View source) {
    this.target = target;

    View view;
    // The field is qualified with target, so it does not clash with the local variable named view
    // declared above; the layout view with id view is stored on the activity as a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.offlineNotificationLayout = Utils.findRequiredViewAsType(source, R.id.offlineNotificationLayout, "field 'offlineNotificationLayout'", LinearLayout.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // The view is found once, then cast to LinearLayout, so the stored field and the listener
    // share one instance.
    view = Utils.findRequiredView(source, R.id.llUpdate, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = Utils.castView(view, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    // Taps are debounced across all such listeners until the main thread's next re-enable task
    // runs, so a quick double tap calls onClick once; onClick must branch on the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llFeedBack is stored but gets no listener from this binding, unlike the rows around it.
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llGroup, "field 'llGroup' and method 'onClick'");
    target.llGroup = Utils.castView(view, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
    llGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSharing, "field 'llSharing' and method 'onClick'");
    target.llSharing = Utils.castView(view, R.id.llSharing, "field 'llSharing'", LinearLayout.class);
    llSharingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightArrowsImageView = Utils.findRequiredViewAsType(source, R.id.rightArrowsImageView, "field 'rightArrowsImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llInfo, "field 'llInfo' and method 'onClick'");
    target.llInfo = Utils.castView(view, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'onClick'");
    target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupLeftHint = Utils.findRequiredViewAsType(source, R.id.tvGroupLeftHint, "field 'tvGroupLeftHint'", TextView.class);
    // The four Driver views are taken without a type check and stored as plain Views.
    target.llInfoDriver = Utils.findRequiredView(source, R.id.llInfoDriver, "field 'llInfoDriver'");
    target.llFeedBackDriver = Utils.findRequiredView(source, R.id.llFeedBackDriver, "field 'llFeedBackDriver'");
    target.llSharingDriver = Utils.findRequiredView(source, R.id.llSharingDriver, "field 'llSharingDriver'");
    target.llGroupDriver = Utils.findRequiredView(source, R.id.llGroupDriver, "field 'llGroupDriver'");
    // These ids are bound for clicks only; the error text names only the method, since no field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.ll_groupShare, "method 'onClick'");
    ll_groupShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_groupManage, "method 'onClick'");
    ll_groupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'onClick'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeviceName, "method 'onClick'");
    llDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceEditAct target = this.target;
    // Clearing target first makes any repeat unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.offlineNotificationLayout = null;
    target.toggleButton = null;
    target.tvDeviceName = null;
    target.tvRoomName = null;
    target.ivIcon = null;
    target.llUpdate = null;
    target.llFeedBack = null;
    target.llGroup = null;
    target.llSharing = null;
    target.rightArrowsImageView = null;
    target.llInfo = null;
    target.btnRemove = null;
    target.tvGroupLeftHint = null;
    target.llInfoDriver = null;
    target.llFeedBackDriver = null;
    target.llSharingDriver = null;
    target.llGroupDriver = null;

    // Listeners are removed after the fields are cleared; each private reference is then nulled so
    // the binding no longer holds the views.
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llGroupView.setOnClickListener(null);
    llGroupView = null;
    llSharingView.setOnClickListener(null);
    llSharingView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    ll_groupShareView.setOnClickListener(null);
    ll_groupShareView = null;
    ll_groupManageView.setOnClickListener(null);
    ll_groupManageView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    llDeviceNameView.setOnClickListener(null);
    llDeviceNameView = null;
  }
}
