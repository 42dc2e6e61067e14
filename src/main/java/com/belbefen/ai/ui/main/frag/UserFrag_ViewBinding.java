/*
 * Binds a UserFrag to its layout and routes its taps to the fragment. The constructor finds each
 * view by id and stores typed views in the fragment's fields. It attaches click listeners that all
 * call target.onClick, plus one long-click listener that calls target.onLongClick. Each view that
 * gets a listener is also kept in this object's own fields, because unbind needs them to remove
 * those listeners after it has nulled the fragment's fields. The constructor and unbind come as a
 * pair, and unbind may be called only once.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbefen.ai.R;

public class UserFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means already unbound, so a second unbind
   * throws.
   */
  private UserFrag target;

  /**
   * Each of these holds a view that was given a listener, whether or not the fragment also has a
   * field for it, and only unbind reads them, to detach every listener it set.
   */
  private View ivHeadImgView;
  private View tvNickNameView;
  private View tvAccountView;
  private View llNetWorkView;
  private View llLocationView;
  private View llUnitView;
  private View llCacheView;
  private View llVersionView;
  private View llUpdateView;
  private View llPrivacyView;
  private View llPsdView;
  private View llTerminateView;
  private View llMsgView;
  private View btnLogoutView;
  private View llSmartView;
  private View ivEditView;

  public UserFrag_ViewBinding(UserFrag target, View source) {
    this.target = target;

    // This scratch variable is reused for each listener-bearing view: the view is looked up once
    // as a plain View, cast for the fragment field where there is one, saved and given its
    // listener, so a failed lookup's message names both the field and the method.
    View view;
    view = Utils.findRequiredView(source, R.id.ivHeadImg, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = Utils.castView(view, R.id.ivHeadImg, "field 'ivHeadImg'", ImageView.class);
    ivHeadImgView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the view's
    // queue has run, so a quick double tap gives one onClick. The anonymous class captures the
    // target parameter, not this.target, so it keeps calling the fragment after unbind unless the
    // listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'onClick'");
    target.tvNickName = Utils.castView(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account text reacts to a long press rather than a tap, and the boolean from
    // target.onLongClick goes back to Android, where true marks the press as consumed.
    view = Utils.findRequiredView(source, R.id.tvAccount, "field 'tvAccount' and method 'onLongClick'");
    target.tvAccount = Utils.castView(view, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    // These display-only views get fields but no listeners, so none of them is saved here, and
    // unbind only nulls their fields.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    target.tvTempUnit = Utils.findRequiredViewAsType(source, R.id.tvTempUnit, "field 'tvTempUnit'", TextView.class);
    target.cbSound = Utils.findRequiredViewAsType(source, R.id.cbSound, "field 'cbSound'", CheckBox.class);
    target.cbNotice = Utils.findRequiredViewAsType(source, R.id.cbNotice, "field 'cbNotice'", CheckBox.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // msgTip is bound as a plain View with no cast, so any widget type in the layout is accepted
    // for it.
    target.msgTip = Utils.findRequiredView(source, R.id.msgTip, "field 'msgTip'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here on each row is bound only for its click: the fragment gets no field, only the
    // listener and the saved view, and every row shares target.onClick, which is passed the tapped
    // view.
    view = Utils.findRequiredView(source, R.id.llNetWork, "method 'onClick'");
    llNetWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocation, "method 'onClick'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUnit, "method 'onClick'");
    llUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCache, "method 'onClick'");
    llCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVersion, "method 'onClick'");
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdate, "method 'onClick'");
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onClick'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPsd, "method 'onClick'");
    llPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTerminate, "method 'onClick'");
    llTerminateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMsg, "method 'onClick'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Logout goes through the same onClick as the settings rows, with the same debounce against
    // repeated taps.
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSmart, "method 'onClick'");
    llSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read and cleared first, so a second call throws here rather than calling
    // setOnClickListener on the view fields already nulled below.
    UserFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views the fragment has fields for are cleared here; rows such as llNetWork, bound only
    // for clicks, are handled below.
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.tvAccount = null;
    target.tvLocation = null;
    target.tvTimeZone = null;
    target.tvTempUnit = null;
    target.cbSound = null;
    target.cbNotice = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.msgTip = null;
    target.appbar = null;
    target.toolbar_title = null;
    target.collapsing = null;
    target.toolbar = null;

    // Removing each listener breaks the link from the views back to the fragment, since the
    // listeners hold the constructor's target directly; tvAccountView needs
    // setOnLongClickListener(null) to match how it was bound.
    ivHeadImgView.setOnClickListener(null);
    ivHeadImgView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    tvAccountView.setOnLongClickListener(null);
    tvAccountView = null;
    llNetWorkView.setOnClickListener(null);
    llNetWorkView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llUnitView.setOnClickListener(null);
    llUnitView = null;
    llCacheView.setOnClickListener(null);
    llCacheView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    llPsdView.setOnClickListener(null);
    llPsdView = null;
    llTerminateView.setOnClickListener(null);
    llTerminateView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    llSmartView.setOnClickListener(null);
    llSmartView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
