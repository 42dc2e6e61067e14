/*
 * Binds the AutomationSettingAct screen's views to its fields and forwards clicks on seven of them
 * to the activity's single onClick. Those views include the condition and action lists, a name
 * field, a SmartImageView, enable and favourite checkboxes, an effective row and a delete button.
 * A view that is both a field and a click target is found once with findRequiredView and then
 * cast, so one lookup serves both; iv_addThen and ivType are click targets only. Each lookup is
 * required and typed, so a missing id or a wrong view class fails at bind time. unbind nulls the
 * sixteen fields, then clears and drops the seven listener views.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.SmartImageView;

public class AutomationSettingAct_ViewBinding implements Unbinder {
  private AutomationSettingAct target;

  /**
   * These seven fields hold clicked views only so unbind can remove their listeners; they are not
   * visible to the activity.
   */
  private View tv_condition_desView;

  private View iv_addWhenView;

  private View rv_backColorView;

  private View llEffectiveView;

  private View deleteSceneView;

  private View ivAddThenView;

  private View ivTypeView;

  @UiThread
  public AutomationSettingAct_ViewBinding(AutomationSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutomationSettingAct_ViewBinding(final AutomationSettingAct target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // The message names both the field and onClick, so a missing view reports every binding that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_condition_des, "field 'tv_condition_des' and method 'onClick'");
    target.tv_condition_des = Utils.castView(view, R.id.tv_condition_des, "field 'tv_condition_des'", TextView.class);
    tv_condition_desView = view;
    // Each handler is a DebouncingOnClickListener, so a fast second tap on any bound view is
    // ignored until the first has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addWhen, "field 'iv_addWhen' and method 'onClick'");
    target.iv_addWhen = Utils.castView(view, R.id.iv_addWhen, "field 'iv_addWhen'", ImageView.class);
    iv_addWhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcvCondition = Utils.findRequiredViewAsType(source, R.id.rcvCondition, "field 'rcvCondition'", RecyclerView.class);
    target.tvConditionDes = Utils.findRequiredViewAsType(source, R.id.tvConditionDes, "field 'tvConditionDes'", TextView.class);
    target.rcvActions = Utils.findRequiredViewAsType(source, R.id.rcvActions, "field 'rcvActions'", RecyclerView.class);
    target.tvActionDes = Utils.findRequiredViewAsType(source, R.id.tvActionDes, "field 'tvActionDes'", TextView.class);
    // The layout id tv_name is bound to the field etName and must be an EditText, not a TextView.
    target.etName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_backColor, "field 'rv_backColor' and method 'onClick'");
    // The cast demands the app's SmartImageView class, so a plain ImageView with this id fails
    // here.
    target.rv_backColor = Utils.castView(view, R.id.rv_backColor, "field 'rv_backColor'", SmartImageView.class);
    rv_backColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_enable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tv_enable'", TextView.class);
    target.ivEnableSwitch = Utils.findRequiredViewAsType(source, R.id.ivEnableSwitch, "field 'ivEnableSwitch'", CheckBox.class);
    target.tv_favorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tv_favorite'", TextView.class);
    target.ivFavoriteSwitch = Utils.findRequiredViewAsType(source, R.id.ivFavoriteSwitch, "field 'ivFavoriteSwitch'", CheckBox.class);
    // llEffective is stored as a plain View, so it needs no castView step.
    view = Utils.findRequiredView(source, R.id.llEffective, "field 'llEffective' and method 'onClick'");
    target.llEffective = view;
    llEffectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEffective = Utils.findRequiredViewAsType(source, R.id.tvEffective, "field 'tvEffective'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteScene, "field 'deleteScene' and method 'onClick'");
    target.deleteScene = Utils.castView(view, R.id.deleteScene, "field 'deleteScene'", Button.class);
    deleteSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is set for iv_addThen or ivType; only the view is kept so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.iv_addThen, "method 'onClick'");
    ivAddThenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType, "method 'onClick'");
    ivTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomationSettingAct target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the local copy of target, since this.target is already null at this
    // point.
    target.tvRight = null;
    target.tv_condition_des = null;
    target.iv_addWhen = null;
    target.rcvCondition = null;
    target.tvConditionDes = null;
    target.rcvActions = null;
    target.tvActionDes = null;
    target.etName = null;
    target.rv_backColor = null;
    target.tv_enable = null;
    target.ivEnableSwitch = null;
    target.tv_favorite = null;
    target.ivFavoriteSwitch = null;
    target.llEffective = null;
    target.tvEffective = null;
    target.deleteScene = null;

    // Detaching the listeners drops the views' references to the activity, which each anonymous
    // handler holds through the captured final target.
    tv_condition_desView.setOnClickListener(null);
    tv_condition_desView = null;
    iv_addWhenView.setOnClickListener(null);
    iv_addWhenView = null;
    rv_backColorView.setOnClickListener(null);
    rv_backColorView = null;
    llEffectiveView.setOnClickListener(null);
    llEffectiveView = null;
    deleteSceneView.setOnClickListener(null);
    deleteSceneView = null;
    ivAddThenView.setOnClickListener(null);
    ivAddThenView = null;
    ivTypeView.setOnClickListener(null);
    ivTypeView = null;
  }
}
