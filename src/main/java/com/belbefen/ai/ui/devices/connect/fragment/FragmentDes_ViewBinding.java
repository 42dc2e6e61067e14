/*
 * Connects a FragmentDes to its inflated views. The constructor finds each bound id in the source
 * view and assigns the result to the matching fragment field, throwing if a view is missing or has
 * the wrong type. unbind clears those same fields and can only succeed once.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragmentDes_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private FragmentDes target;

  public FragmentDes_ViewBinding(FragmentDes target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws here, while the
    // fragment is being bound. circle4 is looked up as a plain View, so no type check applies to
    // it.
    target.mEZLayout = Utils.findRequiredViewAsType(source, R.id.EZLayout, "field 'mEZLayout'", ConstraintLayout.class);
    target.mAPLayout = Utils.findRequiredViewAsType(source, R.id.APLayout, "field 'mAPLayout'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.circle4 = Utils.findRequiredView(source, R.id.circle4, "field 'circle4'");
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.ivDeviceType, "field 'ivDeviceType'", ImageView.class);
    target.threeTimesBulbImageView = Utils.findRequiredViewAsType(source, R.id.threeTimesBulbImageView, "field 'threeTimesBulbImageView'", ImageView.class);
    target.plusThreeTimesBulbImageView = Utils.findRequiredViewAsType(source, R.id.plusThreeTimesBulbImageView, "field 'plusThreeTimesBulbImageView'", ImageView.class);
    target.threeTimesBulbTextView = Utils.findRequiredViewAsType(source, R.id.threeTimesBulbTextView, "field 'threeTimesBulbTextView'", TextView.class);
    target.plusThreeTimesBulbTextView = Utils.findRequiredViewAsType(source, R.id.plusThreeTimesBulbTextView, "field 'plusThreeTimesBulbTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before the views are cleared, so a second unbind finds null
    // and throws instead of clearing twice.
    FragmentDes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so it no longer holds
    // views after unbind.
    target.mEZLayout = null;
    target.mAPLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.circle4 = null;
    target.ivDeviceType = null;
    target.threeTimesBulbImageView = null;
    target.plusThreeTimesBulbImageView = null;
    target.threeTimesBulbTextView = null;
    target.plusThreeTimesBulbTextView = null;
  }
}
