/*
 * Connects the authorize, cancel and back-image views of LinkWithGoogleAppFlipAct to its onClick,
 * which branches on the view id, and releases them in unbind. Construct it after the activity's
 * layout is inflated, and call unbind at most once.
 */
package com.belbefen.ai.ui.google;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class LinkWithGoogleAppFlipAct_ViewBinding implements Unbinder {
  private LinkWithGoogleAppFlipAct target;

  private View btnAuthView;

  private View btnCancelView;

  private View ivBackImageView;

  public LinkWithGoogleAppFlipAct_ViewBinding(LinkWithGoogleAppFlipAct target) {
    // When only the activity is passed, the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public LinkWithGoogleAppFlipAct_ViewBinding(final LinkWithGoogleAppFlipAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing under source, so all three views must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnAuth, "method 'onClick'");
    btnAuthView = view;
    // The listener drops later clicks until a re-enable posted to the view runs, which normally
    // limits a fast double tap on authorize to one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackImage, "method 'onClick'");
    ivBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws, and clearing the three listeners lets the views stop referring to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivBackImageView.setOnClickListener(null);
    ivBackImageView = null;
  }
}
