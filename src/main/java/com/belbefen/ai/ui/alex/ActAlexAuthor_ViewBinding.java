/*
 * Links ActAlexAuthor's webView field to the webView view in its layout and clears the field on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.belbefen.ai.ui.alex;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActAlexAuthor_ViewBinding implements Unbinder {
  private ActAlexAuthor target;

  public ActAlexAuthor_ViewBinding(ActAlexAuthor target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActAlexAuthor_ViewBinding(ActAlexAuthor target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ActAlexAuthor target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
