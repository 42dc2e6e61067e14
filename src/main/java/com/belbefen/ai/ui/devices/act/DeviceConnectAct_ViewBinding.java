/*
 * Connects the views of a DeviceConnectAct screen to that activity's fields, and sends taps on six
 * views to its single onClick(View) method, using ButterKnife's lookup helpers. The two-argument
 * constructor does all the work. For each id it searches the given root, checks the type where the
 * field needs one, and stores the view on the target. For tappable views it also keeps a private
 * reference and installs a debouncing listener. unbind() reverses this by clearing each field it
 * set and detaching the six listeners, and it can succeed only once per binding.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.CompletedView;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;

public class DeviceConnectAct_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is non-null from construction until unbind(), which sets it to
   * null so that a second unbind() fails fast instead of clearing twice.
   */
  private DeviceConnectAct target;

  /**
   * These six private references hold the views that got a click listener, so unbind() can detach
   * it. For btnNext and tvChangeNetwork they are the only references, because the activity gets no
   * field for those views.
   */
  private View btnBackView;

  private View tvCancelView;

  private View tvReTryView;

  private View tvHelpView;

  private View btnNextView;

  private View tvChangeNetworkView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise the first required lookup cannot find its id and throws IllegalStateException.
   */
  public DeviceConnectAct_ViewBinding(DeviceConnectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and each one throws if its id is missing or its view has the wrong
   * type. A failure partway through leaves the earlier fields assigned and the earlier listeners
   * attached. The quoted strings only feed those exception messages.
   */
  public DeviceConnectAct_ViewBinding(final DeviceConnectAct target, View source) {
    this.target = target;

    View view;
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
    // A view that needs both a field and a listener is found once as a plain View and then cast.
    // The same instance is therefore stored on the target, kept for unbind(), and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener drops any tap that arrives before the main thread runs its
    // re-enable task, and that block is shared by every such listener. So a double tap, or taps on
    // two bound views in one frame, reach onClick only once. onClick tells the views apart by its
    // View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.ivDeviceType, "field 'ivDeviceType'", ImageView.class);
    target.ivDeviceTypeOk = Utils.findRequiredViewAsType(source, R.id.ivDeviceTypeOk, "field 'ivDeviceTypeOk'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", MyTagFlowLayout.class);
    target.rlAddRoom = Utils.findRequiredViewAsType(source, R.id.rlAddRoom, "field 'rlAddRoom'", RelativeLayout.class);
    target.wifiCheck = Utils.findRequiredViewAsType(source, R.id.wifiCheck, "field 'wifiCheck'", CheckBox.class);
    target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tvWiFiName, "field 'tvWiFiName'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // The id and field name differ here: the view with id llPsd fills llPassword, and any error
    // text quotes the field name.
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPsd, "field 'llPassword'", LinearLayout.class);
    target.tvGhz = Utils.findRequiredViewAsType(source, R.id.tvGhz, "field 'tvGhz'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CompletedView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.flProgress, "field 'flProgress'", FrameLayout.class);
    // There is no type argument, so any view with this id is accepted as a plain View; llSmartHint
    // below works the same way.
    target.llNormal = Utils.findRequiredView(source, R.id.llNormal, "field 'llNormal'");
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.llFailed, "field 'llFailed'", RelativeLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.llCheck, "field 'llCheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvReTry, "field 'tvReTry' and method 'onClick'");
    target.tvReTry = Utils.castView(view, R.id.tvReTry, "field 'tvReTry'", Button.class);
    tvReTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFailedBtn = Utils.findRequiredViewAsType(source, R.id.llFailedBtn, "field 'llFailedBtn'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHelp, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tvHelp, "field 'tvHelp'", Button.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.whiteRv = Utils.findRequiredViewAsType(source, R.id.whiteRv, "field 'whiteRv'", LinearLayout.class);
    target.whiteLl = Utils.findRequiredViewAsType(source, R.id.whiteLl, "field 'whiteLl'", LinearLayout.class);
    target.ivSmart = Utils.findRequiredViewAsType(source, R.id.ivSmart, "field 'ivSmart'", ImageView.class);
    target.llSmart = Utils.findRequiredViewAsType(source, R.id.llSmart, "field 'llSmart'", LinearLayout.class);
    target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tvErrorHint, "field 'tvErrorHint'", TextView.class);
    target.llSmartHint = Utils.findRequiredView(source, R.id.llSmartHint, "field 'llSmartHint'");
    target.llReset = Utils.findRequiredViewAsType(source, R.id.llReset, "field 'llReset'", LinearLayout.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.ivVolume, "field 'ivVolume'", ImageView.class);
    target.tvClickText = Utils.findRequiredViewAsType(source, R.id.tvClickText, "field 'tvClickText'", TextView.class);
    // This id needs only a listener, so the view is never cast and the error text names only the
    // method.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeNetwork, "method 'onClick'");
    tvChangeNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectAct target = this.target;
    // A second call finds target already null and throws, rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity still exists, but every bound field reads null, so activity
    // code that runs later must not use these views.
    target.etDeviceName = null;
    target.btnBack = null;
    target.ivDeviceType = null;
    target.ivDeviceTypeOk = null;
    target.tagFlowLayout = null;
    target.rlAddRoom = null;
    target.wifiCheck = null;
    target.tvWiFiName = null;
    target.etPassword = null;
    target.llPassword = null;
    target.tvGhz = null;
    target.rl = null;
    target.cv = null;
    target.tvCancel = null;
    target.flProgress = null;
    target.llNormal = null;
    target.llFailed = null;
    target.llType = null;
    target.ivType = null;
    target.llBtn = null;
    target.llCheck = null;
    target.tvReTry = null;
    target.llFailedBtn = null;
    target.tvTips = null;
    target.tvHelp = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.whiteRv = null;
    target.whiteLl = null;
    target.ivSmart = null;
    target.llSmart = null;
    target.tvErrorHint = null;
    target.llSmartHint = null;
    target.llReset = null;
    target.ivVolume = null;
    target.tvClickText = null;

    // Detaching releases the anonymous listeners, which capture the target activity. Nulling the
    // private fields then drops this binding's own hold on the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvReTryView.setOnClickListener(null);
    tvReTryView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvChangeNetworkView.setOnClickListener(null);
    tvChangeNetworkView = null;
  }
}
