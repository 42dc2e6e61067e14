/*
 * Implements ButterKnife's Unbinder for MySharingAct: it binds the list, the right-hand header
 * text and the no-share image to the activity's fields, and routes btnAddRoom clicks to the
 * activity's onClick(View). The binding keeps its own reference to btnAddRoom so that unbind() can
 * remove that listener, and unbind() then clears every bound field. unbind() throws if called
 * twice.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MySharingAct_ViewBinding implements Unbinder {
  private MySharingAct target;

  private View btnAddRoomView;

  public MySharingAct_ViewBinding(MySharingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySharingAct_ViewBinding(final MySharingAct target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // findRequiredView without a type is enough here because the ivNoShare field is declared as a
    // plain View.
    target.ivNoShare = Utils.findRequiredView(source, R.id.ivNoShare, "field 'ivNoShare'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnAddRoom, "method 'onClick'");
    btnAddRoomView = view;
    // The debouncing listener ignores a second tap on btnAddRoom that arrives before clicks are
    // re-enabled, which keeps a double tap from opening the share list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySharingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;
    target.ivNoShare = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // view reference is cleared.
    btnAddRoomView.setOnClickListener(null);
    btnAddRoomView = null;
  }
}
