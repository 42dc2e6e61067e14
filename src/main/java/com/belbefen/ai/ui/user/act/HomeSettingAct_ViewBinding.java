/*
 * Implements ButterKnife's Unbinder for HomeSettingAct: the constructor looks up the activity's
 * views by id, stores them in its fields, and wires nine clickable views to the activity's single
 * onClick(View) method, which tells them apart by the view passed in. The binding keeps its own
 * reference to each clicked view so that unbind() can later detach the listeners. unbind() then
 * clears the activity's view fields and the binding's own references. Construction must come
 * first, and unbind() may run only once.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

/**
 * Holds the bound activity plus one reference per clickable view; both are kept only until
 * unbind().
 */
public class HomeSettingAct_ViewBinding implements Unbinder {
  private HomeSettingAct target;

  private View tvRightView;

  private View btnRemoveView;

  private View llHomeNameView;

  private View llSharingView;

  private View llAddMemberView;

  private View llRoomManagementView;

  private View ivBackView;

  private View llLocationView;

  private View llTransformView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found by id.
   */
  public HomeSettingAct_ViewBinding(HomeSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSettingAct_ViewBinding(final HomeSettingAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a RecyclerView; the quoted text names the field in that error message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tvHomeName, "field 'tvHomeName'", TextView.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tvRoomCount, "field 'tvRoomCount'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // One local is reused for each clickable view: it is looked up, stored for unbind, then given
    // a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    // tvRight is both assigned to a field and clickable, so the view is found once and then cast,
    // instead of being looked up twice.
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a double tap calls onClick only once.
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
    // These views are only clickable and are not exposed as fields, so only the binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.llHomeName, "method 'onClick'");
    llHomeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSharing, "method 'onClick'");
    llSharingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddMember, "method 'onClick'");
    llAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRoomManagement, "method 'onClick'");
    llRoomManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTransform, "method 'onClick'");
    llTransformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSettingAct target = this.target;
    // Throws on a second call, because the target has already been set to null and the field
    // references below would be stale.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views that are no longer valid after
    // teardown.
    target.rcv = null;
    target.tvHomeName = null;
    target.tvRoomCount = null;
    target.tvLocation = null;
    target.tvRight = null;
    target.btnRemove = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity through the anonymous listeners.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    llHomeNameView.setOnClickListener(null);
    llHomeNameView = null;
    llSharingView.setOnClickListener(null);
    llSharingView = null;
    llAddMemberView.setOnClickListener(null);
    llAddMemberView = null;
    llRoomManagementView.setOnClickListener(null);
    llRoomManagementView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llTransformView.setOnClickListener(null);
    llTransformView = null;
  }
}
