/*
 * Binds the single iconPwd field of ActAlexaVerificationCode from the source view and clears it on
 * unbind; no click handlers are attached.
 */
package com.belbefen.ai.ui.alex;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ActAlexaVerificationCode_ViewBinding implements Unbinder {
    private ActAlexaVerificationCode target;

    public ActAlexaVerificationCode_ViewBinding(ActAlexaVerificationCode target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActAlexaVerificationCode_ViewBinding(ActAlexaVerificationCode target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an ImageView, and the message names the field.
        target.iconPwd = Utils.findRequiredViewAsType(source, R.id.iconPwd, "field 'iconPwd'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActAlexaVerificationCode target = this.target;
        // A second unbind throws rather than clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconPwd = null;
    }
}
