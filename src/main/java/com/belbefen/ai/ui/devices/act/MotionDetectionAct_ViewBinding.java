/*
 * Binds nine fields of a MotionDetectionAct, mostly check boxes, and sends taps on thirteen views
 * to the activity's onClick(View). The clickable views are looked up by literal integer ids, not
 * by named R.id constants, and are kept only in private fields named after those numbers. Every
 * lookup must succeed or the constructor throws IllegalStateException. unbind() clears the nine
 * fields, detaches all thirteen listeners, and can run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MotionDetectionAct_ViewBinding implements Unbinder {
  private MotionDetectionAct target;

  /**
   * The thirteen numbered references below exist only so unbind() can remove each listener; the
   * activity gets no field for these views.
   */
  private View view2131362907;

  private View view2131362908;

  private View view2131362902;

  private View view2131362869;

  private View view2131362083;

  private View view2131362070;

  private View view2131363987;

  private View view2131363768;

  private View view2131362849;

  private View view2131362089;

  private View view2131362061;

  private View view2131362062;

  private View view2131362060;

  public MotionDetectionAct_ViewBinding(MotionDetectionAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The decor-view constructor above delegates here, so the activity's layout must be in place
   * before either one runs.
   */
  public MotionDetectionAct_ViewBinding(final MotionDetectionAct target, View source) {
    this.target = target;

    View view;
    // Each CheckBox lookup checks the type, so a view of another class at one of these ids throws
    // rather than being stored.
    target.cb_switch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cb_switch'", CheckBox.class);
    target.cb_low = Utils.findRequiredViewAsType(source, R.id.cb_low, "field 'cb_low'", CheckBox.class);
    target.cb_medium = Utils.findRequiredViewAsType(source, R.id.cb_medium, "field 'cb_medium'", CheckBox.class);
    target.cb_high = Utils.findRequiredViewAsType(source, R.id.cb_high, "field 'cb_high'", CheckBox.class);
    // line and ll_alarmView are taken without a type check, as plain Views.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ch_speech = Utils.findRequiredViewAsType(source, R.id.ch_speech, "field 'ch_speech'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ch_alarm = Utils.findRequiredViewAsType(source, R.id.ch_alarm, "field 'ch_alarm'", CheckBox.class);
    target.ll_alarmView = Utils.findRequiredView(source, R.id.ll_alarmView, "field 'll_alarmView'");
    // A literal id matches only while it equals the integer assigned to the intended view. If no
    // view under source has it, findRequiredView throws. If another view has it, that view's taps
    // reach onClick. Because there is no named constant, only the number appears in the source and
    // error text.
    view = Utils.findRequiredView(source, 2131362907, "method 'onClick'");
    view2131362907 = view;
    // One tap on any debouncing listener blocks taps on all of them until the main thread runs the
    // re-enable task, so rapid taps across these thirteen views reach onClick once per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362908, "method 'onClick'");
    view2131362908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362902, "method 'onClick'");
    view2131362902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362869, "method 'onClick'");
    view2131362869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362083, "method 'onClick'");
    view2131362083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362070, "method 'onClick'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363987, "method 'onClick'");
    view2131363987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363768, "method 'onClick'");
    view2131363768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362849, "method 'onClick'");
    view2131362849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362089, "method 'onClick'");
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362061, "method 'onClick'");
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362062, "method 'onClick'");
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362060, "method 'onClick'");
    view2131362060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MotionDetectionAct target = this.target;
    // Clearing target before the rest makes a repeated unbind() throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine named fields exist on the activity, so only they are cleared here; the
    // numbered views are handled below.
    target.cb_switch = null;
    target.cb_low = null;
    target.cb_medium = null;
    target.cb_high = null;
    target.line = null;
    target.ch_speech = null;
    target.tvTime = null;
    target.ch_alarm = null;
    target.ll_alarmView = null;

    // Each listener is removed and its reference dropped, so the anonymous listeners, which
    // capture the activity, are released.
    view2131362907.setOnClickListener(null);
    view2131362907 = null;
    view2131362908.setOnClickListener(null);
    view2131362908 = null;
    view2131362902.setOnClickListener(null);
    view2131362902 = null;
    view2131362869.setOnClickListener(null);
    view2131362869 = null;
    view2131362083.setOnClickListener(null);
    view2131362083 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
    view2131363987.setOnClickListener(null);
    view2131363987 = null;
    view2131363768.setOnClickListener(null);
    view2131363768 = null;
    view2131362849.setOnClickListener(null);
    view2131362849 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
  }
}
