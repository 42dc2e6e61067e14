/*
 * Connects the three clickable views of ActRegisterLogin's layout to its onClick method and can
 * disconnect them again. The constructor looks up each view under a root view, which is the window
 * decor view by default, and installs a debouncing listener that forwards the click. unbind clears
 * the target and the listeners, and a second call throws.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActRegisterLogin_ViewBinding implements Unbinder {
  private ActRegisterLogin target;
  private View btnRegisterView;
  private View btnLoginView;
  private View tvPrivacyView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public ActRegisterLogin_ViewBinding(ActRegisterLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActRegisterLogin_ViewBinding(final ActRegisterLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    btnRegisterView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target shows that the bindings were already cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
