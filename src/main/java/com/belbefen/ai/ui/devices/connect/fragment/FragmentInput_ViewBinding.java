/*
 * Connects FragmentInput to its layout. The constructor looks up each required view by ID in the
 * source view and stores it in the fragment's fields. It routes clicks on tvClickText, ivEye and
 * tvChangeNetwork to FragmentInput.onClick through DebouncingOnClickListener, which drops a click
 * arriving right after another. unbind() reverses this and may be called once.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragmentInput_ViewBinding implements Unbinder {
  private FragmentInput target;

  private View viewTvClickText;
  private View viewIvEye;
  private View viewTvChangeNetwork;

  /**
   * Each lookup throws when the layout lacks the ID or the view has another type; the strings only
   * name the field or method in that message. Clickable views are also kept here so unbind can
   * detach their listeners.
   */
  public FragmentInput_ViewBinding(final FragmentInput target, View source) {
    this.target = target;

    View view;
    target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tvWiFiName, "field 'tvWiFiName'", TextView.class);
    target.tvWiFiPassWord = Utils.findRequiredViewAsType(source, R.id.tvWiFiPassWord, "field 'tvWiFiPassWord'", EditText.class);
    target.wifiCheck = Utils.findRequiredViewAsType(source, R.id.wifiCheck, "field 'wifiCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvClickText, "field 'tvClickText' and method 'onClick'");
    target.tvClickText = Utils.castView(view, R.id.tvClickText, "field 'tvClickText'", TextView.class);
    viewTvClickText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.ivEye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredView(source, R.id.ll, "field 'll'");
    view = Utils.findRequiredView(source, R.id.tvChangeNetwork, "method 'onClick'");
    viewTvChangeNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches the three listeners, so the old view hierarchy
   * is no longer referenced. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FragmentInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWiFiName = null;
    target.tvWiFiPassWord = null;
    target.wifiCheck = null;
    target.tvClickText = null;
    target.ivEye = null;
    target.ll = null;

    viewTvClickText.setOnClickListener(null);
    viewTvClickText = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewTvChangeNetwork.setOnClickListener(null);
    viewTvChangeNetwork = null;
  }
}
