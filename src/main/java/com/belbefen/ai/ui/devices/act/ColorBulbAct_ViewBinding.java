/*
 * Wires ColorBulbAct to its layout: the constructor looks up each required view by id, stores it
 * in the activity's package-visible fields and attaches click handlers. Every clickable view gets
 * its own DebouncingOnClickListener, and each one forwards to the single target.onClick(View), so
 * the activity must tell the views apart by id. The binding keeps its own references to the
 * clickable views in private fields. unbind() can then detach those listeners after it has cleared
 * the activity's fields. A binding is meant to be unbound exactly once, after the views are no
 * longer in use.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.ArcProgressView;
import com.belbefen.ai.views.CircleView;
import com.belbefen.ai.views.colorpick.ColorPickView;

public class ColorBulbAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the binding is already
   * released, so a second unbind() throws.
   */
  private ColorBulbAct target;

  /**
   * The private View fields below hold the raw clicked views apart from the activity's fields,
   * because unbind() nulls those first and still needs the views to remove their listeners.
   */
  private View llScheduleView;

  private View llSceneView;

  private View llSwitchView;

  private View llRhythmView;

  private View ivWhiteBulbView;

  private View llMoreView;

  private View toolBarSaveView;

  private View color1View;

  private View color2View;

  private View color3View;

  private View staticColorView;

  private View flAddView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups below fail.
   */
  public ColorBulbAct_ViewBinding(ColorBulbAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist under source: a missing id makes Utils throw IllegalStateException,
   * with the quoted description naming the field. castView also throws if the view has a different
   * class than the one given.
   */
  public ColorBulbAct_ViewBinding(final ColorBulbAct target, View source) {
    this.target = target;

    target.ivPicker = Utils.findRequiredViewAsType(source, R.id.ivPicker, "field 'ivPicker'", ColorPickView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", CircleView.class);
    // One local is reused for each view that needs both a field and a click handler, so each such
    // block stores it into a private field before the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.llSchedule, "field 'llSchedule' and method 'onClick'");
    target.llSchedule = Utils.castView(view, R.id.llSchedule, "field 'llSchedule'", LinearLayout.class);
    llScheduleView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.colorContent = Utils.findRequiredViewAsType(source, R.id.colorContent, "field 'colorContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.llScene, "field 'llScene' and method 'onClick'");
    target.llScene = Utils.castView(view, R.id.llScene, "field 'llScene'", LinearLayout.class);
    llSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSwitch, "field 'llSwitch' and method 'onClick'");
    target.llSwitch = Utils.castView(view, R.id.llSwitch, "field 'llSwitch'", LinearLayout.class);
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRhythm, "field 'llRhythm' and method 'onClick'");
    target.llRhythm = Utils.castView(view, R.id.llRhythm, "field 'llRhythm'", LinearLayout.class);
    llRhythmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWhiteBulb, "field 'ivWhiteBulb' and method 'onClick'");
    target.ivWhiteBulb = Utils.castView(view, R.id.ivWhiteBulb, "field 'ivWhiteBulb'", ImageView.class);
    ivWhiteBulbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.brightnessView = Utils.findRequiredViewAsType(source, R.id.brightnessView, "field 'brightnessView'", ArcProgressView.class);
    target.saturationView = Utils.findRequiredViewAsType(source, R.id.saturationView, "field 'saturationView'", ArcProgressView.class);
    view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.llMore, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBarSave, "field 'toolBarSave' and method 'onClick'");
    target.toolBarSave = Utils.castView(view, R.id.toolBarSave, "field 'toolBarSave'", TextView.class);
    toolBarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTouchValue = Utils.findRequiredViewAsType(source, R.id.llTouchValue, "field 'llTouchValue'", LinearLayout.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.ivSchedule = Utils.findRequiredViewAsType(source, R.id.ivSchedule, "field 'ivSchedule'", ImageView.class);
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.ivScene, "field 'ivScene'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    target.mRhythmImageView = Utils.findRequiredViewAsType(source, R.id.rhythmImageView, "field 'mRhythmImageView'", ImageView.class);
    // bottom, ll_select and llColor are bound without a type, so the activity sees them only as
    // plain View.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.navStub = Utils.findRequiredViewAsType(source, R.id.navStub, "field 'navStub'", ViewStub.class);
    target.ll_select = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select'");
    view = Utils.findRequiredView(source, R.id.color1, "field 'color1' and method 'onClick'");
    target.color1 = Utils.castView(view, R.id.color1, "field 'color1'", CircleView.class);
    color1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color2, "field 'color2' and method 'onClick'");
    target.color2 = Utils.castView(view, R.id.color2, "field 'color2'", CircleView.class);
    color2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "field 'color3' and method 'onClick'");
    target.color3 = Utils.castView(view, R.id.color3, "field 'color3'", CircleView.class);
    color3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staticColor, "field 'staticColor' and method 'onClick'");
    target.staticColor = Utils.castView(view, R.id.staticColor, "field 'staticColor'", CircleView.class);
    staticColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llColor = Utils.findRequiredView(source, R.id.llColor, "field 'llColor'");
    // fl_add has a click handler but no field in the activity, so only this binding's flAddView
    // refers to it, and unbind() clears no activity field for it.
    view = Utils.findRequiredView(source, R.id.fl_add, "method 'onClick'");
    flAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local because this.target is cleared on the next lines and the activity's fields
    // are still nulled through it.
    ColorBulbAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any release work so that a repeated unbind() fails at the check above rather
    // than dereferencing nulled views.
    this.target = null;

    // Dropping the activity's view references lets the views be collected even if the activity
    // object outlives its layout.
    target.ivPicker = null;
    target.view = null;
    target.llSchedule = null;
    target.colorContent = null;
    target.llScene = null;
    target.llSwitch = null;
    target.llRhythm = null;
    target.ivWhiteBulb = null;
    target.brightnessView = null;
    target.saturationView = null;
    target.llMore = null;
    target.toolBarSave = null;
    target.llTouchValue = null;
    target.ivShow = null;
    target.tvShow = null;
    target.ivSchedule = null;
    target.ivScene = null;
    target.ivSwitch = null;
    target.mRhythmImageView = null;
    target.bottom = null;
    target.navStub = null;
    target.ll_select = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.staticColor = null;
    target.llColor = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // activity after unbinding.
    llScheduleView.setOnClickListener(null);
    llScheduleView = null;
    llSceneView.setOnClickListener(null);
    llSceneView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
    llRhythmView.setOnClickListener(null);
    llRhythmView = null;
    ivWhiteBulbView.setOnClickListener(null);
    ivWhiteBulbView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    toolBarSaveView.setOnClickListener(null);
    toolBarSaveView = null;
    color1View.setOnClickListener(null);
    color1View = null;
    color2View.setOnClickListener(null);
    color2View = null;
    color3View.setOnClickListener(null);
    color3View = null;
    staticColorView.setOnClickListener(null);
    staticColorView = null;
    flAddView.setOnClickListener(null);
    flAddView = null;
  }
}
