/*
 * Binds the ActEffective screen's widgets and clicks. The constructor looks up four checkboxes,
 * four text views and six click-only containers in a root view. It stores the checkboxes and text
 * views in the activity's fields and sends every click, from checkboxes and containers alike, to
 * the activity's single onClick(View). The ten clickable views are also kept in fields of this
 * binding so unbind can detach their listeners. Create the binding after the layout is in place
 * and call unbind once when the screen is torn down.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActEffective_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is also how a second unbind is
   * detected.
   */
  private ActEffective target;

  /**
   * This field and the nine after it hold the clickable views, so unbind can clear their listeners
   * without looking them up again.
   */
  private View viewCbAll;

  private View viewCbDay;

  private View viewCbNight;

  private View viewCbCustom;

  private View viewClAll;

  private View viewClDay;

  private View viewClNight;

  private View viewClCustom;

  private View viewLlRepeat;

  private View viewLlCity;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public ActEffective_ViewBinding(ActEffective target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActEffective_ViewBinding(final ActEffective target, View source) {
    this.target = target;

    View view;
    // Each checkbox is both a field and a click target. It is found as a plain View, cast to
    // CheckBox for the field, and kept as a View for unbinding.
    view = Utils.findRequiredView(source, R.id.ch_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = Utils.castView(view, R.id.ch_all, "field 'cbAll'", CheckBox.class);
    viewCbAll = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick forwards the view
    // to the activity, which tells the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_day, "field 'cbDay' and method 'onClick'");
    target.cbDay = Utils.castView(view, R.id.ch_day, "field 'cbDay'", CheckBox.class);
    viewCbDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_night, "field 'cbNight' and method 'onClick'");
    target.cbNight = Utils.castView(view, R.id.ch_night, "field 'cbNight'", CheckBox.class);
    viewCbNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_custom, "field 'cbCustom' and method 'onClick'");
    target.cbCustom = Utils.castView(view, R.id.ch_custom, "field 'cbCustom'", CheckBox.class);
    viewCbCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views are only assigned to fields and get no listener, so this binding does not
    // keep its own reference to them.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvLoops = Utils.findRequiredViewAsType(source, R.id.tvLoops, "field 'tvLoops'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvCustomDes = Utils.findRequiredViewAsType(source, R.id.tvCustomDes, "field 'tvCustomDes'", TextView.class);
    // The six containers from here on are bound for clicks only. The activity has no field for
    // them, so this binding's fields are their only reference.
    view = Utils.findRequiredView(source, R.id.clAll, "method 'onClick'");
    viewClAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clDay, "method 'onClick'");
    viewClDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clNight, "method 'onClick'");
    viewClNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCustom, "method 'onClick'");
    viewClCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repeat, "method 'onClick'");
    viewLlRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCity, "method 'onClick'");
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing the field so the activity's fields can still be nulled
    // through it.
    ActEffective target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.cbDay = null;
    target.cbNight = null;
    target.cbCustom = null;
    target.tvCity = null;
    target.tvLoops = null;
    target.tvRight = null;
    target.tvCustomDes = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    viewCbAll.setOnClickListener(null);
    viewCbAll = null;
    viewCbDay.setOnClickListener(null);
    viewCbDay = null;
    viewCbNight.setOnClickListener(null);
    viewCbNight = null;
    viewCbCustom.setOnClickListener(null);
    viewCbCustom = null;
    viewClAll.setOnClickListener(null);
    viewClAll = null;
    viewClDay.setOnClickListener(null);
    viewClDay = null;
    viewClNight.setOnClickListener(null);
    viewClNight = null;
    viewClCustom.setOnClickListener(null);
    viewClCustom = null;
    viewLlRepeat.setOnClickListener(null);
    viewLlRepeat = null;
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
  }
}
