/*
 * Binds btnLink and tvUnable of LinkWithGoogleAppToAppAct to its single onClick and detaches both
 * in unbind. The constructor needs the activity's layout already inflated.
 */
package com.belbefen.ai.ui.google;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class LinkWithGoogleAppToAppAct_ViewBinding implements Unbinder {
  private LinkWithGoogleAppToAppAct target;

  private View btnLinkView;

  private View tvUnableView;

  public LinkWithGoogleAppToAppAct_ViewBinding(LinkWithGoogleAppToAppAct target) {
    // Without a source view, the ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LinkWithGoogleAppToAppAct_ViewBinding(final LinkWithGoogleAppToAppAct target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if btnLink is absent, rather than failing later when it is clicked.
    view = Utils.findRequiredView(source, R.id.btnLink, "method 'onClick'");
    btnLinkView = view;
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
    // Guards against a second unbind, and afterwards the views keep no listener that refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
    tvUnableView.setOnClickListener(null);
    tvUnableView = null;
  }
}
