/*
 * Wires the back and save views of a MapActivity to its onClick through debounced listeners,
 * without storing any view fields in the activity. unbind detaches both listeners and throws on a
 * second call.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View backImageView;
  private View saveTextView;

  public MapActivity_ViewBinding(MapActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, so if this id is missing, the exception reports that
    // the onClick binding failed.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveTextView, "method 'onClick'");
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the check above.
    target = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
  }
}
