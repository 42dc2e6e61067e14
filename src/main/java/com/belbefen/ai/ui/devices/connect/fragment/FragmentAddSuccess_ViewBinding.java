/*
 * Connects FragmentAddSuccess to its layout. It assigns the three view fields by id and routes
 * ivEdit clicks to the fragment's onClick. unbind clears those references and the listener.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragmentAddSuccess_ViewBinding implements Unbinder {
  private FragmentAddSuccess target;

  private View viewIvEdit;

  public FragmentAddSuccess_ViewBinding(final FragmentAddSuccess target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'editText'", EditText.class);
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.ivDeviceType, "field 'ivDeviceType'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    viewIvEdit = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAddSuccess target = this.target;
    // A second unbind call fails fast because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.ivDeviceType = null;
    target.recyclerView = null;

    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
  }
}
