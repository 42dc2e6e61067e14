/*
 * Binds DeviceSearchConnectionResultsAct's annotated fields to views found by id, and routes
 * btnNext clicks to the activity's onClick. The constructor fills every field and attaches the
 * click listener. unbind reverses this once by clearing the fields and detaching the listener, and
 * a second unbind throws.
 */
package com.belbefen.ai.ui.devices.connect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CustomViewPager;

public class DeviceSearchConnectionResultsAct_ViewBinding implements Unbinder {
  private DeviceSearchConnectionResultsAct target;

  private View view7f0a00e2;

  public DeviceSearchConnectionResultsAct_ViewBinding(DeviceSearchConnectionResultsAct target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSearchConnectionResultsAct_ViewBinding(final DeviceSearchConnectionResultsAct target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type, and the
    // message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    // The button is kept so unbind can remove the listener it is given here.
    view7f0a00e2 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btnAgain, "field 'btnAgain'", Button.class);
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.tvAddSuccess = Utils.findRequiredViewAsType(source, R.id.tvAddSuccess, "field 'tvAddSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSearchConnectionResultsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivRight = null;
    target.btnNext = null;
    target.btnAgain = null;
    target.parent = null;
    target.tvAddSuccess = null;

    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
  }
}
