/*
 * Binds seven NewDeviceConnectAct fields and sends taps on btnNext, btnBack and tvCancel to the
 * activity's onClick(View), in one constructor pass that throws on any missing or mistyped view.
 * unbind() nulls the fields, detaches the three listeners, and can run once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class NewDeviceConnectAct_ViewBinding implements Unbinder {
  private NewDeviceConnectAct target;

  private View btnNextView;

  private View btnBackView;

  private View tvCancelView;

  public NewDeviceConnectAct_ViewBinding(NewDeviceConnectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceConnectAct_ViewBinding(final NewDeviceConnectAct target, View source) {
    this.target = target;

    View view;
    // Found once as a View, then cast, so the field, the kept reference and the listener all share
    // one instance.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced across all such listeners, so a double tap on Next or Back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The type check is against CustomViewPager, so a plain ViewPager at this id throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.commonTab, "field 'commonTab'", CommonTabLayout.class);
    // No type is required here, so llBottom is stored as a plain View.
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.ivVolume, "field 'ivVolume'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewDeviceConnectAct target = this.target;
    // A second unbind() throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnBack = null;
    target.viewPager = null;
    target.commonTab = null;
    target.llBottom = null;
    target.tvCancel = null;
    target.ivVolume = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
