/*
 * Connects the backImageView and goToSetButton views of an EnableLocationAccessActivity so that
 * their clicks reach its onClick, and can undo that link. The constructor finds each required
 * view, keeps it in a field and attaches a debouncing listener. unbind detaches both listeners and
 * drops the references.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class EnableLocationAccessActivity_ViewBinding implements Unbinder {
  private EnableLocationAccessActivity target;

  private View view7f0a00af;

  private View view7f0a026d;

  public EnableLocationAccessActivity_ViewBinding(EnableLocationAccessActivity target) {
    // Uses the window's decor view as the search root, so both ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EnableLocationAccessActivity_ViewBinding(final EnableLocationAccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goToSetButton, "method 'onClick'");
    view7f0a026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is nulled first and that null marks the binding as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
  }
}
