/*
 * Fills the ad image, start image and ViewPager fields of StartPageAct from a root view, and sets
 * them back to null on unbind.
 */
package com.belbefen.ai.ui.main.act;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class StartPageAct_ViewBinding implements Unbinder {
  private StartPageAct target;

  @UiThread
  public StartPageAct_ViewBinding(StartPageAct target) {
    // The window's decor view serves as the root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPageAct_ViewBinding(StartPageAct target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or has the wrong view type.
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAd'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StartPageAct target = this.target;
    // Calling unbind again throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.ivStart = null;
    target.viewPager = null;
  }
}
