/*
 * Binds WeekAct's rcv and tvRight to the views with those ids and routes tvRight clicks to
 * WeekAct.onClick through a debouncing listener. unbind nulls both fields, detaches the listener
 * and throws if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class WeekAct_ViewBinding implements Unbinder {
  private WeekAct target;

  /**
   * Keeps the clicked view so unbind can still remove its listener after tvRight on the target has
   * been nulled.
   */
  private View tvRightView;

  public WeekAct_ViewBinding(WeekAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekAct_ViewBinding(final WeekAct target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset is
    // processed, so a quick double tap on Save calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WeekAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvRight = null;

    // Removing the listener drops its reference to the target, so the finished screen can be
    // released.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
