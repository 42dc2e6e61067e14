/*
 * Connects DeviceSharingAct's annotated view fields and its onClick handler to the views of a
 * layout, and undoes that in unbind. The constructor looks up each view by id under the given root
 * and assigns the activity's fields. It also keeps its own reference to every clickable view so
 * that unbind can detach the listeners. All four click listeners forward to the single onClick
 * method, which tells the views apart by id.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceSharingAct_ViewBinding implements Unbinder {
  private DeviceSharingAct target;

  private View tvRightView;

  private View btnAddView;

  private View ivBackView;

  private View btnNoShareAddView;

  public DeviceSharingAct_ViewBinding(DeviceSharingAct target) {
    // With only an activity, the window's decor view is the root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSharingAct_ViewBinding(final DeviceSharingAct target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoShare = Utils.findRequiredView(source, R.id.ivNoShare, "field 'ivNoShare'");
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = view;
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack and btnNoShareAdd get listeners but no activity field, so this class holds their only
    // references.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNoShareAdd, "method 'onClick'");
    btnNoShareAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSharingAct target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;
    target.ivNoShare = null;
    target.btnAdd = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnNoShareAddView.setOnClickListener(null);
    btnNoShareAddView = null;
  }
}
