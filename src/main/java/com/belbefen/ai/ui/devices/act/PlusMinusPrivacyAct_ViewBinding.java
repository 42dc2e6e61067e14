/*
 * Fills the tv field of a PlusMinusPrivacyAct with the TextView whose id is tv_privacy, and clears
 * it again in unbind, which throws if called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class PlusMinusPrivacyAct_ViewBinding implements Unbinder {
  private PlusMinusPrivacyAct target;

  public PlusMinusPrivacyAct_ViewBinding(PlusMinusPrivacyAct target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlusMinusPrivacyAct_ViewBinding(PlusMinusPrivacyAct target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_privacy is missing or is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlusMinusPrivacyAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
