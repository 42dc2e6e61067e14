/*
 * Connects RoomManagementAct's layout to the activity: it looks up rcv, tvRight and btnAddRoom
 * into the activity's fields and sends clicks on tvRight, btnAddRoom and ivBack to the activity's
 * onClick. unbind clears the fields and the listeners again.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class RoomManagementAct_ViewBinding implements Unbinder {
  private RoomManagementAct target;

  private View view2131363746;

  private View view2131362003;

  private View view2131362506;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public RoomManagementAct_ViewBinding(RoomManagementAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butterknife's findRequiredView throws when an id is missing; the quoted text names the field
   * or method in that error.
   */
  public RoomManagementAct_ViewBinding(final RoomManagementAct target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view2131363746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddRoom, "field 'btnAddRoom' and method 'onClick'");
    target.btnAddRoom = Utils.castView(view, R.id.btnAddRoom, "field 'btnAddRoom'", TextView.class);
    view2131362003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack gets only a listener; the view2131362506 field is what lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131362506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomManagementAct target = this.target;
    // A second unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;
    target.btnAddRoom = null;

    view2131363746.setOnClickListener(null);
    view2131363746 = null;
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131362506.setOnClickListener(null);
    view2131362506 = null;
  }
}
