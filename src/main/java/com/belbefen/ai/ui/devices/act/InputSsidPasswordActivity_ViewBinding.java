/*
 * Connects InputSsidPasswordActivity's five view fields to their layout ids and routes clicks on
 * five views to its onClick method. References to the clickable views are kept so that unbind can
 * remove their listeners, and unbind also sets the activity's view fields to null. Each listener
 * is a DebouncingOnClickListener, which passes a click on through doClick and drops clicks that
 * arrive before it re-enables itself.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class InputSsidPasswordActivity_ViewBinding implements Unbinder {
  private InputSsidPasswordActivity target;

  /**
   * Held only so that unbind can detach the listeners set in the constructor.
   */
  private View volumeClickView;
  private View eyeClickView;
  private View backClickView;
  private View changeNetworkClickView;
  private View nextClickView;

  @UiThread
  public InputSsidPasswordActivity_ViewBinding(InputSsidPasswordActivity target) {
    // Without an explicit source view, the lookups run against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputSsidPasswordActivity_ViewBinding(InputSsidPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The volume icon is both a field and a click target, so one lookup serves the cast and the
    // listener. The string names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.volumeImageView, "field 'mVolumeImageView' and method 'onClick'");
    target.mVolumeImageView = Utils.castView(view, R.id.volumeImageView, "field 'mVolumeImageView'", ImageView.class);
    volumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWiFiNameTextView = Utils.findRequiredViewAsType(source, R.id.tvWiFiName, "field 'mWiFiNameTextView'", TextView.class);
    target.mWiFiPasswordWordEditText = Utils.findRequiredViewAsType(source, R.id.tvWiFiPassWord, "field 'mWiFiPasswordWordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'mEyeImageView' and method 'onClick'");
    target.mEyeImageView = Utils.castView(view, R.id.ivEye, "field 'mEyeImageView'", ImageView.class);
    eyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.wifiCheck, "field 'mCheckBox'", CheckBox.class);
    // Back, change network and next have no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeNetwork, "method 'onClick'");
    changeNetworkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClick'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputSsidPasswordActivity target = this.target;
    // Unbinding twice throws; the activity reference is cleared before the activity's fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeImageView = null;
    target.mWiFiNameTextView = null;
    target.mWiFiPasswordWordEditText = null;
    target.mEyeImageView = null;
    target.mCheckBox = null;

    // Detaching the listeners matters, because each one holds the activity captured in the
    // constructor and would otherwise keep calling onClick after unbind.
    volumeClickView.setOnClickListener(null);
    volumeClickView = null;
    eyeClickView.setOnClickListener(null);
    eyeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    changeNetworkClickView.setOnClickListener(null);
    changeNetworkClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
