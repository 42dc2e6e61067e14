/*
 * Binds ConfigureNetworkFailureActivity to its layout. The volume icon is stored in the activity's
 * mVolumeImageView and gets a click handler. The back, cancel and try-again views get click
 * handlers only. Each handler is a debounced listener that forwards to the activity's
 * onClick(View), which switches on the id. The binding keeps the four views in its own fields so
 * unbind() can remove their listeners after clearing the activity's field.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ConfigureNetworkFailureActivity_ViewBinding implements Unbinder {
  private ConfigureNetworkFailureActivity target;

  private View volumeImageView;

  private View backImageView;

  private View cancelButton;

  private View tryAgainButton;

  public ConfigureNetworkFailureActivity_ViewBinding(ConfigureNetworkFailureActivity target) {
    // The decor view is the lookup root, so the content view must already be set; a missing id
    // throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureNetworkFailureActivity_ViewBinding(final ConfigureNetworkFailureActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.volumeImageView, "field 'mVolumeImageView' and method 'onClick'");
    target.mVolumeImageView = Utils.castView(view, R.id.volumeImageView, "field 'mVolumeImageView'", ImageView.class);
    volumeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field in the activity, so the binding's private fields are their
    // only references here, and unbind() clears only their listeners.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'onClick'");
    tryAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is set to null right after the check; a second
    // unbind() throws there.
    ConfigureNetworkFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeImageView = null;

    // Detaching each listener drops its captured reference to the activity.
    volumeImageView.setOnClickListener(null);
    volumeImageView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    tryAgainButton.setOnClickListener(null);
    tryAgainButton = null;
  }
}
