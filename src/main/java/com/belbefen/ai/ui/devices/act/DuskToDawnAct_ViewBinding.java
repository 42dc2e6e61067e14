/*
 * Attaches DuskToDawnAct's view fields and its click handler to the views of a layout, and
 * releases them in unbind. The constructor resolves every id under the given root in one pass.
 * Plain fields are assigned directly, while the four checkboxes and the city selector also get a
 * click listener that forwards to target.onClick. Each clickable view is also held here, because
 * unbind needs it to detach the listener. Construction must come before the activity uses any of
 * these fields, and unbind may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.WheelPicker;

public class DuskToDawnAct_ViewBinding implements Unbinder {
  private DuskToDawnAct target;

  /**
   * Held only so unbind can remove the listener; the same checkbox is also stored on the activity.
   */
  private View cbSunriseTimeView;

  private View cbSunriseView;

  private View cbSunsetView;

  private View cbSunsetTimeView;

  /**
   * The city selector has a listener but no activity field, so this is its only reference.
   */
  private View llSelectCityView;

  public DuskToDawnAct_ViewBinding(DuskToDawnAct target) {
    // Uses the window's decor view as the root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public DuskToDawnAct_ViewBinding(final DuskToDawnAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent, or, for typed
    // lookups, if the view is not of the given class.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.llCity = Utils.findRequiredView(source, R.id.llCity, "field 'llCity'");
    // Ids and field names are spelled differently: the wp_ss_* ids fill the wpSunset* fields and
    // the wp_sr_* ids fill the wpSunrise* fields. Keep both in step when renaming.
    target.wpSunsetHour = Utils.findRequiredViewAsType(source, R.id.wp_ss_hour, "field 'wpSunsetHour'", WheelPicker.class);
    target.wpSunsetMinute = Utils.findRequiredViewAsType(source, R.id.wp_ss_minute, "field 'wpSunsetMinute'", WheelPicker.class);
    target.wpSunsetAp = Utils.findRequiredViewAsType(source, R.id.wp_ss_ap, "field 'wpSunsetAp'", WheelPicker.class);
    target.wpSunriseHour = Utils.findRequiredViewAsType(source, R.id.wp_sr_hour, "field 'wpSunriseHour'", WheelPicker.class);
    target.wpSunriseMinute = Utils.findRequiredViewAsType(source, R.id.wp_sr_minute, "field 'wpSunriseMinute'", WheelPicker.class);
    target.wpSunriseAp = Utils.findRequiredViewAsType(source, R.id.wp_sr_ap, "field 'wpSunriseAp'", WheelPicker.class);
    target.llSunset = Utils.findRequiredViewAsType(source, R.id.ll_sunset, "field 'llSunset'", LinearLayout.class);
    target.llSunsetTime = Utils.findRequiredViewAsType(source, R.id.ll_ss_time, "field 'llSunsetTime'", LinearLayout.class);
    target.llSunrise = Utils.findRequiredViewAsType(source, R.id.ll_sunrise, "field 'llSunrise'", LinearLayout.class);
    target.llSunriseTime = Utils.findRequiredViewAsType(source, R.id.ll_sr_time, "field 'llSunriseTime'", LinearLayout.class);
    // For each clickable field the view is found once and cast for the activity field. The same
    // instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cb_sr_time, "field 'cbSunriseTime' and method 'onClick'");
    target.cbSunriseTime = Utils.castView(view, R.id.cb_sr_time, "field 'cbSunriseTime'", CheckBox.class);
    cbSunriseTimeView = view;
    // Every click on these views, whichever checkbox it is, lands in the one onClick, which must
    // switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sunrise, "field 'cbSunrise' and method 'onClick'");
    target.cbSunrise = Utils.castView(view, R.id.cb_sunrise, "field 'cbSunrise'", CheckBox.class);
    cbSunriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sunset, "field 'cbSunset' and method 'onClick'");
    target.cbSunset = Utils.castView(view, R.id.cb_sunset, "field 'cbSunset'", CheckBox.class);
    cbSunsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_ss_time, "field 'cbSunsetTime' and method 'onClick'");
    target.cbSunsetTime = Utils.castView(view, R.id.cb_ss_time, "field 'cbSunsetTime'", CheckBox.class);
    cbSunsetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Seven day labels, one for each id from tv_sunday to tv_saturday, each typed as TextView.
    target.tvSun = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'tvSun'", TextView.class);
    target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'tvMon'", TextView.class);
    target.tvTues = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'tvTues'", TextView.class);
    target.tvWed = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'tvWed'", TextView.class);
    target.tvThur = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'tvThur'", TextView.class);
    target.tvFri = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'tvFri'", TextView.class);
    target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'tvSat'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    // The naming crosses over: id tv_ss_time fills tvTurnOnAt and id tv_sr_time fills tvTurnOffAt.
    target.tvTurnOnAt = Utils.findRequiredViewAsType(source, R.id.tv_ss_time, "field 'tvTurnOnAt'", TextView.class);
    target.tvTurnOffAt = Utils.findRequiredViewAsType(source, R.id.tv_sr_time, "field 'tvTurnOffAt'", TextView.class);
    // These wheel containers and divider lines are bound as plain Views, with no type check.
    target.rlSunriseTimeWheel = Utils.findRequiredView(source, R.id.rl_sr_time_wp, "field 'rlSunriseTimeWheel'");
    target.vSunriseLine = Utils.findRequiredView(source, R.id.v_sr_line, "field 'vSunriseLine'");
    target.rlSunsetTimeWheel = Utils.findRequiredView(source, R.id.rl_ss_time_wp, "field 'rlSunsetTimeWheel'");
    target.vSunsetLine = Utils.findRequiredView(source, R.id.v_ss_line, "field 'vSunsetLine'");
    // The image with id iv_dusk_to_dawn is bound to duskToDawnAnim as an ImageView.
    target.duskToDawnAnim = Utils.findRequiredViewAsType(source, R.id.iv_dusk_to_dawn, "field 'duskToDawnAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llSelectCity, "method 'onClick'");
    llSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DuskToDawnAct target = this.target;
    // Clearing target before anything else makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field bound above is set to null so the activity no longer holds the views
    // after unbinding.
    target.tvRight = null;
    target.llCity = null;
    target.wpSunsetHour = null;
    target.wpSunsetMinute = null;
    target.wpSunsetAp = null;
    target.wpSunriseHour = null;
    target.wpSunriseMinute = null;
    target.wpSunriseAp = null;
    target.llSunset = null;
    target.llSunsetTime = null;
    target.llSunrise = null;
    target.llSunriseTime = null;
    target.cbSunriseTime = null;
    target.cbSunrise = null;
    target.cbSunset = null;
    target.cbSunsetTime = null;
    target.tvSun = null;
    target.tvMon = null;
    target.tvTues = null;
    target.tvWed = null;
    target.tvThur = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvCityName = null;
    target.tvTurnOnAt = null;
    target.tvTurnOffAt = null;
    target.rlSunriseTimeWheel = null;
    target.vSunriseLine = null;
    target.rlSunsetTimeWheel = null;
    target.vSunsetLine = null;
    target.duskToDawnAnim = null;

    // Listeners are removed from the kept views first, then those references are dropped as well.
    cbSunriseTimeView.setOnClickListener(null);
    cbSunriseTimeView = null;
    cbSunriseView.setOnClickListener(null);
    cbSunriseView = null;
    cbSunsetView.setOnClickListener(null);
    cbSunsetView = null;
    cbSunsetTimeView.setOnClickListener(null);
    cbSunsetTimeView = null;
    llSelectCityView.setOnClickListener(null);
    llSelectCityView = null;
  }
}
