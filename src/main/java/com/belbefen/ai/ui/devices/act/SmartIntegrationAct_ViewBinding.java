/*
 * Binds the activity's tvRight view into its textView field and forwards that view's clicks to the
 * activity's onClick. unbind reverses both steps.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SmartIntegrationAct_ViewBinding implements Unbinder {
  private SmartIntegrationAct target;

  private View tvRightView;

  public SmartIntegrationAct_ViewBinding(SmartIntegrationAct target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SmartIntegrationAct_ViewBinding(final SmartIntegrationAct target, View source) {
    this.target = target;

    View view;
    // If tvRight is missing from the layout, this throws an exception whose message uses the
    // description string.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'textView' and method 'onClick'");
    target.textView = Utils.castView(view, R.id.tvRight, "field 'textView'", TextView.class);
    // The view is kept here so unbind can detach the listener later.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartIntegrationAct target = this.target;
    // target is cleared first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
