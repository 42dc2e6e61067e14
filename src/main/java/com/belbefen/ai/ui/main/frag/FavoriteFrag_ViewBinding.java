/*
 * Wires FavoriteFrag to its layout by looking up the RecyclerView and both add-device text views
 * in the source view. Clicks on either text view go through a debouncing listener to the
 * fragment's onClick. unbind releases all of it, and a second call throws because the target is
 * already cleared.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FavoriteFrag_ViewBinding implements Unbinder {
  private FavoriteFrag target;

  /**
   * The two clickable views are kept so unbind can remove their click listeners.
   */
  private View view2131361936;

  private View view2131361930;

  public FavoriteFrag_ViewBinding(final FavoriteFrag target, View source) {
    this.target = target;

    View view;
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    // findRequiredView fails with the quoted field and method names if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.add_device, "field 'add_device' and method 'onClick'");
    target.add_device = Utils.castView(view, R.id.add_device, "field 'add_device'", TextView.class);
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDevice, "field 'addDevice' and method 'onClick'");
    target.addDevice = Utils.castView(view, R.id.addDevice, "field 'addDevice'", TextView.class);
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteFrag target = this.target;
    // The target reference doubles as the bound flag, which is why the check comes before it is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
    target.add_device = null;
    target.addDevice = null;

    // Listeners are removed as well as the fields nulled, so the views no longer call into the
    // fragment.
    view2131361936.setOnClickListener(null);
    view2131361936 = null;
    view2131361930.setOnClickListener(null);
    view2131361930 = null;
  }
}
