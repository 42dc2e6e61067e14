/*
 * Routes clicks from backImageView, arriveTextView and leaveTextView in ArriveOrLeaveActivity's
 * layout to its single onClick method. No fields are injected. The three views are kept only so
 * unbind can detach their listeners, and a second unbind throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ArriveOrLeaveActivity_ViewBinding implements Unbinder {
  private ArriveOrLeaveActivity target;

  private View backImageViewView;

  private View arriveTextViewView;

  private View leaveTextViewView;

  public ArriveOrLeaveActivity_ViewBinding(ArriveOrLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is absent from source; the one-argument constructor uses the
   * window's decor view as source.
   */
  public ArriveOrLeaveActivity_ViewBinding(final ArriveOrLeaveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arriveTextView, "method 'onClick'");
    arriveTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveTextView, "method 'onClick'");
    leaveTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArriveOrLeaveActivity target = this.target;
    // target is nulled before the listeners are cleared, so repeated calls stop at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
    arriveTextViewView.setOnClickListener(null);
    arriveTextViewView = null;
    leaveTextViewView.setOnClickListener(null);
    leaveTextViewView = null;
  }
}
