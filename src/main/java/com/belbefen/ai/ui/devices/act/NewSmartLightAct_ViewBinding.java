/*
 * Connects the light-control screen's fields to views in its layout and disconnects them again.
 * The two-argument constructor looks up each of the thirteen required views by id inside the given
 * source view, casts each one to its field's type, and keeps the activity so that unbind can later
 * null every field. The one-argument constructor uses the window's decor view as the source, so it
 * needs the activity's content to be in place already. unbind may run only once.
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

public class NewSmartLightAct_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null after that marks the bindings as cleared.
   */
  private NewSmartLightAct target;

  public NewSmartLightAct_ViewBinding(NewSmartLightAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSmartLightAct_ViewBinding(NewSmartLightAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.iv_bulb = Utils.findRequiredViewAsType(source, R.id.iv_bulb, "field 'iv_bulb'", ImageView.class);
    target.sm_colorPick = Utils.findRequiredViewAsType(source, R.id.sm_colorPick, "field 'sm_colorPick'", SmartColorPickView.class);
    // The field name and the id differ here: mGridView is filled from gd_selectColors.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gd_selectColors, "field 'mGridView'", GridView.class);
    target.sb_sat = Utils.findRequiredViewAsType(source, R.id.sb_sat, "field 'sb_sat'", SeekBar.class);
    target.sb_bright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'sb_bright'", SeekBar.class);
    target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
    target.tv_speed_progress = Utils.findRequiredViewAsType(source, R.id.tv_speed_progress, "field 'tv_speed_progress'", TextView.class);
    target.tv_sat_progress = Utils.findRequiredViewAsType(source, R.id.tv_sat_progress, "field 'tv_sat_progress'", TextView.class);
    target.tv_bright_progress = Utils.findRequiredViewAsType(source, R.id.tv_bright_progress, "field 'tv_bright_progress'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    // toolBarSave is filled from the id toolBarRightSave.
    target.toolBarSave = Utils.findRequiredViewAsType(source, R.id.toolBarRightSave, "field 'toolBarSave'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSmartLightAct target = this.target;
    // The field is copied to a local and then cleared, so any later call fails this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.toolBarSave = null;
    target.tvDelete = null;
  }
}
