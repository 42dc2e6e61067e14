/*
 * Binds SpeechMethodAct's two checkboxes and its tvRight text into the activity's fields. It
 * attaches debouncing click listeners to four views (both checkboxes and the llOn and llOff rows),
 * and each listener forwards to the activity's onClick. unbind clears the fields and detaches all
 * four listeners.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SpeechMethodAct_ViewBinding implements Unbinder {
  private SpeechMethodAct target;

  private View cbOffView;

  private View cbOnView;

  private View llOnView;

  private View llOffView;

  public SpeechMethodAct_ViewBinding(SpeechMethodAct target) {
    // Lookups start from the window's decor view, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SpeechMethodAct_ViewBinding(final SpeechMethodAct target, View source) {
    this.target = target;

    View view;
    // Each checkbox is both stored and made clickable. Its reference is kept so unbind can later
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.cb_off, "field 'cb_off' and method 'onClick'");
    target.cb_off = Utils.castView(view, R.id.cb_off, "field 'cb_off'", CheckBox.class);
    cbOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_on, "field 'cb_on' and method 'onClick'");
    target.cb_on = Utils.castView(view, R.id.cb_on, "field 'cb_on'", CheckBox.class);
    cbOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvRight gets no listener here; the activity attaches its own in initView.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // llOn and llOff only get listeners and have no activity field. The private references are the
    // only handles that let unbind detach them.
    view = Utils.findRequiredView(source, R.id.llOn, "method 'onClick'");
    llOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOff, "method 'onClick'");
    llOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeechMethodAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.cb_off = null;
    target.cb_on = null;
    target.tvRight = null;

    // The anonymous listeners capture target. Detaching them stops the views from keeping the
    // activity reachable after unbind.
    cbOffView.setOnClickListener(null);
    cbOffView = null;
    cbOnView.setOnClickListener(null);
    cbOnView = null;
    llOnView.setOnClickListener(null);
    llOnView = null;
    llOffView.setOnClickListener(null);
    llOffView = null;
  }
}
