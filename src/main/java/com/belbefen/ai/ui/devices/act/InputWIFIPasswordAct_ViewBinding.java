/*
 * Connects InputWIFIPasswordAct's two EditText fields to their layout ids and sends clicks on
 * btnNext, through a DebouncingOnClickListener, to the activity's onClick. unbind sets the fields
 * to null and removes that listener.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class InputWIFIPasswordAct_ViewBinding implements Unbinder {
  private InputWIFIPasswordAct target;

  /**
   * Kept only so that unbind can remove the listener.
   */
  private View nextClickView;

  @UiThread
  public InputWIFIPasswordAct_ViewBinding(InputWIFIPasswordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputWIFIPasswordAct_ViewBinding(InputWIFIPasswordAct target, View source) {
    this.target = target;

    View view;
    target.etWiFiName = Utils.findRequiredViewAsType(source, R.id.etWiFiName, "field 'etWiFiName'", EditText.class);
    target.etWiFiPassword = Utils.findRequiredViewAsType(source, R.id.etWiFiPswd, "field 'etWiFiPassword'", EditText.class);
    // btnNext has no field, so only the view lookup is needed to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputWIFIPasswordAct target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWiFiName = null;
    target.etWiFiPassword = null;

    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
