/*
 * Connects AdActivity's view fields to views found by id under a root view, and sends clicks on
 * the ad image to onClick through a debounced listener. unbind clears those fields and the
 * listener, and works once per binding.
 */
package com.belbefen.ai.ui.main.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CustomProgressBar;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View advertisingImageView;

  public AdActivity_ViewBinding(AdActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    target.mCustomProgressBar = Utils.findRequiredViewAsType(source, R.id.customProgressBar, "field 'mCustomProgressBar'", CustomProgressBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    // A required view that is missing throws, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.advertisingImageView, "field 'mAdvertisingImageView' and method 'onClick'");
    target.mAdvertisingImageView = Utils.castView(view, R.id.advertisingImageView, "field 'mAdvertisingImageView'", ImageView.class);
    advertisingImageView = view;
    // Debouncing ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomProgressBar = null;
    target.mTextView = null;
    target.mAdvertisingImageView = null;

    advertisingImageView.setOnClickListener(null);
    advertisingImageView = null;
  }
}
