/*
 * Connects DeviceConnectingAct's Butter Knife fields to views found in a source view, and sends
 * clicks on btnNext, btnAgain and moreImageView to its onClick through debouncing listeners. The
 * constructor binds everything at once; unbind reverses it by nulling the activity's fields and
 * removing the three listeners.
 */
package com.belbefen.ai.ui.devices.connect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CustomViewPager;

public class DeviceConnectingAct_ViewBinding implements Unbinder {
  private DeviceConnectingAct target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View btnNextView;
  private View btnAgainView;
  private View moreImageClickView;

  public DeviceConnectingAct_ViewBinding(DeviceConnectingAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Each required lookup throws if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConnectingAct_ViewBinding(final DeviceConnectingAct target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener shares one static enabled flag, so any click that arrives before
    // the previous click has been handled is dropped, across all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAgain, "field 'btnAgain' and method 'onClick'");
    target.btnAgain = Utils.castView(view, R.id.btnAgain, "field 'btnAgain'", Button.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    view = Utils.findRequiredView(source, R.id.moreImageView, "field 'moreImageView' and method 'onClick'");
    target.moreImageView = Utils.castView(view, R.id.moreImageView, "field 'moreImageView'", ImageView.class);
    moreImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectingAct target = this.target;
    // A second call finds target null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivRight = null;
    target.btnNext = null;
    target.btnAgain = null;
    target.parent = null;
    target.moreImageView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    moreImageClickView.setOnClickListener(null);
    moreImageClickView = null;
  }
}
