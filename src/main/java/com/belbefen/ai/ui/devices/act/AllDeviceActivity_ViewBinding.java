/*
 * Connects AllDeviceActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up listView and addButton, stores them in the activity, and routes clicks on
 * addButton and backImageView to onClick through debouncing listeners. unbind reverses this and
 * may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AllDeviceActivity_ViewBinding implements Unbinder {
  private AllDeviceActivity target;

  private View addButtonView;

  private View backImageViewView;

  public AllDeviceActivity_ViewBinding(AllDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when its id is absent from source, so the layout must contain all
   * three ids; the one-argument constructor passes the window's decor view.
   */
  public AllDeviceActivity_ViewBinding(final AllDeviceActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addButton, "field 'mAddButton' and method 'onClick'");
    target.mAddButton = Utils.castView(view, R.id.addButton, "field 'mAddButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllDeviceActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mAddButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
  }
}
