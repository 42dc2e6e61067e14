/*
 * Binds a FeedbackActivity's seven view fields and sends taps on four views to its onClick(View),
 * finding every id under the given root in one constructor pass. A missing id or a wrong view type
 * throws IllegalStateException during construction. unbind() nulls the fields, detaches the four
 * listeners, and can run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These references exist so unbind() can detach the listeners; backImageView,
   * occurrenceTimeLayout and sendButton are held nowhere else.
   */
  private View mSelectTheFaultyDeviceTextViewView;

  private View backImageViewView;

  private View occurrenceTimeLayoutView;

  private View sendButtonView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The layout ids drop the m prefix that the fields carry, so rootLayout fills mRootLayout; the
    // error strings quote the field names.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    target.mShowInputLengthTextView = Utils.findRequiredViewAsType(source, R.id.showInputLengthTextView, "field 'mShowInputLengthTextView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.selectTheFaultyDeviceTextView, "field 'mSelectTheFaultyDeviceTextView' and method 'onClick'");
    target.mSelectTheFaultyDeviceTextView = Utils.castView(view, R.id.selectTheFaultyDeviceTextView, "field 'mSelectTheFaultyDeviceTextView'", TextView.class);
    mSelectTheFaultyDeviceTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUploadImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.uploadImageRecyclerView, "field 'mUploadImageRecyclerView'", RecyclerView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'mTimeTextView'", TextView.class);
    // The type check is only for TextView, so any TextView subclass at this id, including an
    // EditText, passes and is stored.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'mEmailEditText'", TextView.class);
    // Only a listener is attached here, so the view stays uncast.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.occurrenceTimeLayout, "method 'onClick'");
    occurrenceTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onClick'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled right after this check, which makes the binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mShowInputLengthTextView = null;
    target.mEditText = null;
    target.mSelectTheFaultyDeviceTextView = null;
    target.mUploadImageRecyclerView = null;
    target.mTimeTextView = null;
    target.mEmailEditText = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    mSelectTheFaultyDeviceTextViewView.setOnClickListener(null);
    mSelectTheFaultyDeviceTextViewView = null;
    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
    occurrenceTimeLayoutView.setOnClickListener(null);
    occurrenceTimeLayoutView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
