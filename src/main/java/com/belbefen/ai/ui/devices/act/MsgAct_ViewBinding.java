/*
 * Fills MsgAct's viewPager and commonTab fields from the given root, throwing if either id is
 * missing or has the wrong type; unbind() clears both once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.flyco.tablayout.CommonTabLayout;

public class MsgAct_ViewBinding implements Unbinder {
  private MsgAct target;

  public MsgAct_ViewBinding(MsgAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgAct_ViewBinding(MsgAct target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.commonTab, "field 'commonTab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MsgAct target = this.target;
    // target is nulled after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.commonTab = null;
  }
}
