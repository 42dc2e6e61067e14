/*
 * Wires the two clickable views of AlreadyLinkedWithGoogleAct to its onClick and removes that
 * wiring in unbind. The constructor looks views up by id, so it must run after the activity's
 * layout is set, and unbind must run at most once.
 */
package com.belbefen.ai.ui.google;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class AlreadyLinkedWithGoogleAct_ViewBinding implements Unbinder {
  private AlreadyLinkedWithGoogleAct target;

  private View btnBackView;

  private View tvUnableView;

  public AlreadyLinkedWithGoogleAct_ViewBinding(AlreadyLinkedWithGoogleAct target) {
    // When only the activity is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AlreadyLinkedWithGoogleAct_ViewBinding(final AlreadyLinkedWithGoogleAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and its message names the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the view runs, so a
    // fast double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUnable, "method 'onClick'");
    tvUnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, and clearing the listeners below drops their references to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvUnableView.setOnClickListener(null);
    tvUnableView = null;
  }
}
