/*
 * Connects ImageAct's imageView and tvRight fields to the views with matching ids, and clears them
 * again on unbind.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.belbefen.ai.R;

public class ImageAct_ViewBinding implements Unbinder {
  private ImageAct target;

  @UiThread
  public ImageAct_ViewBinding(ImageAct target) {
    // Without an explicit source view, the lookups run against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageAct_ViewBinding(ImageAct target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PhotoView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageAct target = this.target;
    // A second unbind call throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvRight = null;
  }
}
