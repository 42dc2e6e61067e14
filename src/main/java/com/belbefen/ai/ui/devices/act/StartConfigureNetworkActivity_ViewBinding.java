/*
 * Connects StartConfigureNetworkActivity's annotated fields and click handler to its inflated
 * layout, in ButterKnife's binding style. The constructor finds each view by id, assigns the
 * activity fields and attaches click listeners. Those listeners forward to the activity's single
 * onClick, which branches on the view id. unbind undoes all of this.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CompletedView;

public class StartConfigureNetworkActivity_ViewBinding implements Unbinder {
  private StartConfigureNetworkActivity target;

  private View volumeImageView;

  private View backImageView;

  @UiThread
  public StartConfigureNetworkActivity_ViewBinding(StartConfigureNetworkActivity target) {
    // Activity form: searches the window's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartConfigureNetworkActivity_ViewBinding(final StartConfigureNetworkActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.volumeImageView, "field 'mVolumeImageView' and method 'onClick'");
    target.mVolumeImageView = Utils.castView(view, R.id.volumeImageView, "field 'mVolumeImageView'", ImageView.class);
    volumeImageView = view;
    // The debouncing listener drops a repeat click that arrives right after the previous one, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCompletedView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCompletedView'", CompletedView.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartConfigureNetworkActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeImageView = null;
    target.mCompletedView = null;

    // Listeners are removed so the views stop referring to the activity.
    volumeImageView.setOnClickListener(null);
    volumeImageView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
