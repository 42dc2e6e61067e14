/*
 * Binds SearchDeviceFrag's confirm button and search image by id, failing when either view is
 * missing or has the wrong type. Button clicks pass through a DebouncingOnClickListener, which
 * drops rapid repeats, before reaching the fragment's onClick. The button view is kept so unbind
 * can detach that listener; unbind also clears the fragment fields and throws if it is called
 * twice.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SearchDeviceFrag_ViewBinding implements Unbinder {
  private SearchDeviceFrag target;

  private View btnConfirmView;

  public SearchDeviceFrag_ViewBinding(final SearchDeviceFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.ivSearch = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields have been
    // cleared.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
