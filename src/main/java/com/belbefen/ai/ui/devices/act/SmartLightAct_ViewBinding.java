/*
 * Looks up thirteen views of SmartLightAct by id and stores each one in a field of the activity.
 * These are the bulb image, the colour picker, the colour grid, three seek bars with their
 * progress labels, a speed label, the more row, and the delete and save texts. No click listeners
 * are attached here, so unbind only clears the fields.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.colorpick.SmartColorPickView;

public class SmartLightAct_ViewBinding implements Unbinder {
  private SmartLightAct target;

  /**
   * Starts lookups from the window's decor view, so the activity's layout must already be set when
   * this constructor runs.
   */
  public SmartLightAct_ViewBinding(SmartLightAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartLightAct_ViewBinding(SmartLightAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not the requested
    // class, and the message names the field.
    target.iv_bulb = Utils.findRequiredViewAsType(source, R.id.iv_bulb, "field 'iv_bulb'", ImageView.class);
    target.sm_colorPick = Utils.findRequiredViewAsType(source, R.id.sm_colorPick, "field 'sm_colorPick'", SmartColorPickView.class);
    // The id and the field name differ here: gd_selectColors is stored in mGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gd_selectColors, "field 'mGridView'", GridView.class);
    target.sb_sat = Utils.findRequiredViewAsType(source, R.id.sb_sat, "field 'sb_sat'", SeekBar.class);
    target.sb_bright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'sb_bright'", SeekBar.class);
    target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
    target.tv_speed_progress = Utils.findRequiredViewAsType(source, R.id.tv_speed_progress, "field 'tv_speed_progress'", TextView.class);
    target.tv_sat_progress = Utils.findRequiredViewAsType(source, R.id.tv_sat_progress, "field 'tv_sat_progress'", TextView.class);
    target.tv_bright_progress = Utils.findRequiredViewAsType(source, R.id.tv_bright_progress, "field 'tv_bright_progress'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    // The id and the field name also differ here: toolBarRightSave is stored in toolBarSave.
    target.toolBarSave = Utils.findRequiredViewAsType(source, R.id.toolBarRightSave, "field 'toolBarSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartLightAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw instead of running
    // twice.
    this.target = null;

    // After unbind, every one of these fields is null, so activity code that runs afterwards must
    // not touch them.
    target.iv_bulb = null;
    target.sm_colorPick = null;
    target.mGridView = null;
    target.sb_sat = null;
    target.sb_bright = null;
    target.sb_speed = null;
    target.tv_speed_progress = null;
    target.tv_sat_progress = null;
    target.tv_bright_progress = null;
    target.tv_speed = null;
    target.llMore = null;
    target.tvDelete = null;
    target.toolBarSave = null;
  }
}
