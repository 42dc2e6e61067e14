/*
 * Binds AddSharedUserAct's completed button, name field, country label and history list to its
 * fields. Clicks on the completed button, back button and country row go to its single onClick.
 * Each required lookup fails at once if the layout lacks the id. The three clickable views are
 * kept so unbind can detach their listeners after nulling the activity's fields.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AddSharedUserAct_ViewBinding implements Unbinder {
  private AddSharedUserAct target;

  /**
   * Kept only for unbind; ivBack and llChoiceCountry have no matching field in the activity.
   */
  private View tvRightView;

  private View ivBackView;

  private View llChoiceCountryView;

  @UiThread
  public AddSharedUserAct_ViewBinding(AddSharedUserAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSharedUserAct_ViewBinding(final AddSharedUserAct target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.etAccountName, "field 'etAccountName'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChoiceCountry, "method 'onClick'");
    llChoiceCountryView = view;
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
    AddSharedUserAct target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etAccountName = null;
    target.tvCountry = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // handler holds through the captured target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChoiceCountryView.setOnClickListener(null);
    llChoiceCountryView = null;
  }
}
