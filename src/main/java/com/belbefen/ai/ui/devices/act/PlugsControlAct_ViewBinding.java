/*
 * Connects a PlugsControlAct to the views of its layout. The constructor looks up each required
 * view by id and stores six of them in the activity's fields. It also gives six clickable views a
 * listener that forwards to the activity's single onClick method. The view fields keep those
 * clickable views so that unbind can later detach their listeners. Construction must come after
 * the layout is in place, and unbind may run only once, because a second call throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

/**
 * Holds the activity plus one reference per clickable view; together these are the state that
 * unbind tears down.
 */
public class PlugsControlAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is what marks the bindings as
   * cleared.
   */
  private PlugsControlAct target;

  /**
   * Kept only so that unbind can remove the click listener on ivImg; the other view fields below
   * do the same for their own views.
   */
  private View view7f0a02eb;

  private View view7f0a0400;

  private View view7f0a0422;

  private View view7f0a03e3;

  private View view7f0a0417;

  private View view7f0a0423;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the lookups fail.
   */
  public PlugsControlAct_ViewBinding(PlugsControlAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException, naming the field or method in its
   * message, when the id is absent. castView throws when the view is of another class, so a layout
   * that lacks any of these ids fails here rather than later.
   */
  public PlugsControlAct_ViewBinding(final PlugsControlAct target, View source) {
    this.target = target;

    View view;
    view =Utils.findRequiredView(source,R.id.ivImg,"field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.ivImg, "field 'ivImg'", ImageView.class);
    view7f0a02eb = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick and passes the clicked view as p0, so the activity
        // can tell the six views apart only from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.llMore, "field 'llMore'", LinearLayout.class);
    view7f0a0400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // countDownText has no click handler, so no view field is kept for it.
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.countDownText, "field 'countDownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llStat, "field 'llStat' and method 'onClick'");
    target.llStat = Utils.castView(view, R.id.llStat, "field 'llStat'", LinearLayout.class);
    view7f0a0422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // bottomLl is assigned as a plain View, with no cast and no listener.
    target.bottomLl = Utils.findRequiredView(source, R.id.bottomLl, "field 'bottomLl'");
    // llCountDown, llSchedule and llSwitch get click handlers but no activity field, so the view
    // fields are the only references to them here.
    view = Utils.findRequiredView(source, R.id.llCountDown, "method 'onClick'");
    view7f0a03e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSchedule, "method 'onClick'");
    view7f0a0417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSwitch, "method 'onClick'");
    view7f0a0423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlugsControlAct target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the views after unbinding.
    target.ivImg = null;
    target.llMore = null;
    target.countDownText = null;
    target.llStat = null;
    target.recyclerView = null;
    target.bottomLl = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference itself is cleared.
    view7f0a02eb.setOnClickListener(null);
    view7f0a02eb = null;
    view7f0a0400.setOnClickListener(null);
    view7f0a0400 = null;
    view7f0a0422.setOnClickListener(null);
    view7f0a0422 = null;
    view7f0a03e3.setOnClickListener(null);
    view7f0a03e3 = null;
    view7f0a0417.setOnClickListener(null);
    view7f0a0417 = null;
    view7f0a0423.setOnClickListener(null);
    view7f0a0423 = null;
  }
}
