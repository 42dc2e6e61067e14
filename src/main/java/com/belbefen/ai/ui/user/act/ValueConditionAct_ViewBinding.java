/*
 * Connects ValueConditionAct's annotated fields and its onClick handler to views in the layout,
 * and disconnects them again. The constructor finds each required view by id under a root view and
 * casts it into the activity's field. For the three clickable ids it installs a debounced listener
 * that forwards to onClick. unbind then nulls those fields and listeners.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class ValueConditionAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ValueConditionAct target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View tvRightView;

  private View tvCityNameView;

  private View tvAwayModeView;

  public ValueConditionAct_ViewBinding(ValueConditionAct target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ValueConditionAct_ViewBinding(final ValueConditionAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCityName, "field 'tvCityName' and method 'onClick'");
    target.tvCityName = Utils.castView(view, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    tvCityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", CheckBox.class);
    target.wpOperators = Utils.findRequiredViewAsType(source, R.id.wpOperators, "field 'wpOperators'", WheelPicker.class);
    target.wpDegree = Utils.findRequiredViewAsType(source, R.id.wpDegree, "field 'wpDegree'", WheelPicker.class);
    target.wp_ap = Utils.findRequiredViewAsType(source, R.id.wp_ap, "field 'wp_ap'", WheelPicker.class);
    // tv_awayMode has no field, so its view is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_awayMode, "method 'onClick'");
    tvAwayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ValueConditionAct target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvCityName = null;
    target.tv_name = null;
    target.ivSwitch = null;
    target.wpOperators = null;
    target.wpDegree = null;
    target.wp_ap = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvCityNameView.setOnClickListener(null);
    tvCityNameView = null;
    tvAwayModeView.setOnClickListener(null);
    tvAwayModeView = null;
  }
}
