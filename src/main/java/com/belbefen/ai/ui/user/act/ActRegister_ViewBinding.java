/*
 * Connects ActRegister's view fields and click handling to its layout. The location-code text and
 * the eye icon are assigned to fields and are also clickable, the four sign-up inputs are assigned
 * to fields only, and the sign-up button only forwards clicks. Each click goes through a
 * debouncing listener to target.onClick. unbind nulls the activity's fields and detaches the three
 * listeners, and it may run only once.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActRegister_ViewBinding implements Unbinder {
  private ActRegister target;
  private View locationCodeView;
  private View signUpEyeView;
  private View signUpButtonView;

  public ActRegister_ViewBinding(ActRegister target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActRegister_ViewBinding(final ActRegister target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location_code, "field 'tv_location_code' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the field description
    // otherwise.
    target.tv_location_code = Utils.castView(view, R.id.tv_location_code, "field 'tv_location_code'", TextView.class);
    locationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSignUpEye, "field 'ivSignUpEye' and method 'onClick'");
    target.ivSignUpEye = Utils.castView(view, R.id.ivSignUpEye, "field 'ivSignUpEye'", ImageView.class);
    signUpEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input fields get no listener, so this class keeps no reference to them beyond the
    // target's fields.
    target.etSignUpFirst = Utils.findRequiredViewAsType(source, R.id.etSignUpFirst, "field 'etSignUpFirst'", EditText.class);
    target.etSignUpLast = Utils.findRequiredViewAsType(source, R.id.etSignUpLast, "field 'etSignUpLast'", EditText.class);
    target.etSignUpEmail = Utils.findRequiredViewAsType(source, R.id.etSignUpEmail, "field 'etSignUpEmail'", EditText.class);
    target.etSignUpPassword = Utils.findRequiredViewAsType(source, R.id.etSignUpPswd, "field 'etSignUpPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'onClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the target's fields be cleared after this.target has been set to null.
    ActRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referencing views after unbinding.
    target.tv_location_code = null;
    target.ivSignUpEye = null;
    target.etSignUpFirst = null;
    target.etSignUpLast = null;
    target.etSignUpEmail = null;
    target.etSignUpPassword = null;

    // Removing each listener lets the views drop their references to the activity.
    locationCodeView.setOnClickListener(null);
    locationCodeView = null;
    signUpEyeView.setOnClickListener(null);
    signUpEyeView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
