/*
 * Binds WebViewAct's webview and title bar to the views with those ids, found under either the
 * window's decor view or a given root. unbind nulls both fields and throws if it is called twice.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class WebViewAct_ViewBinding implements Unbinder {
  private WebViewAct target;

  public WebViewAct_ViewBinding(WebViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewAct_ViewBinding(WebViewAct target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The title bar is bound as a plain View because only its background is changed.
    target.mRelativeLayout = Utils.findRequiredView(source, R.id.titleRl, "field 'mRelativeLayout'");
  }

  @Override
  public void unbind() {
    WebViewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.mRelativeLayout = null;
  }
}
