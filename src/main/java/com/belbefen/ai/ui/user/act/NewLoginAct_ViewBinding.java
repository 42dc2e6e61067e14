/*
 * Connects NewLoginAct's layout to the activity: it looks up the required views, stores them in
 * the activity's fields and sends their clicks to the activity's single onClick. The constructor
 * does all lookups in one pass, and unbind undoes it. Each clickable view is also kept in a
 * view2131… field so unbind can detach its listener, even for views the activity has no field for.
 * The activity's onClick therefore has to tell the ten clickable views apart by id.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.VerifyCodeView;

/**
 * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
 */
public class NewLoginAct_ViewBinding implements Unbinder {
    private NewLoginAct target;

    private View view2131362545;

    private View view2131362569;

    private View view2131363887;

    private View view2131362036;

    private View view2131362016;

    private View view2131363689;

    private View view2131362025;

    private View view2131362796;

    private View view2131362802;

    private View view2131363929;

    /**
     * Searches from the window's decor view, so the whole activity layout is covered; the content
     * view must already be set, or the required lookups fail.
     */
    public NewLoginAct_ViewBinding(NewLoginAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Writes straight into the activity's fields, so those fields cannot be private. Butterknife's
     * findRequiredView and castView throw when an id is absent or has the wrong type, and the
     * quoted text names the field or method in that error.
     */
    public NewLoginAct_ViewBinding(final NewLoginAct target, View source) {
        this.target = target;

        View view;
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.llLogin = Utils.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
        target.llSignUp = Utils.findRequiredView(source, R.id.llSignUp, "field 'llSignUp'");
        target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.etLoginEmail, "field 'etLoginEmail'", EditText.class);
        // The layout id (etLoginPswd) and the field name (etLoginPassword) differ; the description
        // string uses the field name.
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPswd, "field 'etLoginPassword'", EditText.class);
        target.etSignUpFirst = Utils.findRequiredViewAsType(source, R.id.etSignUpFirst,"field 'etSignUpFirst'",EditText.class);
        target.etSignUpLast = Utils.findRequiredViewAsType(source, R.id.etSignUpLast,"field 'etSignUpLast'",EditText.class);
        target.etSignUpEmail = Utils.findRequiredViewAsType(source, R.id.etSignUpEmail, "field 'etSignUpEmail'", EditText.class);
        target.etSignUpPassword = Utils.findRequiredViewAsType(source, R.id.etSignUpPswd,"field 'etSignUpPassword'",EditText.class);
        // For views that are both fields and click targets, one lookup serves both: the found view
        // is cast into the field and then gets the listener.
        view = Utils.findRequiredView(source, R.id.ivLoginEye, "field 'ivLoginEye' and method 'onClick'");
        target.ivLoginEye = Utils.castView(view, R.id.ivLoginEye, "field 'ivLoginEye'", ImageView.class);
        view2131362545 = view;
        // Butterknife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // reaches onClick once; every listener here forwards the tapped view so onClick can switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSignUpEye, "field 'ivSignUpEye' and method 'onClick'");
        target.ivSignUpEye = Utils.castView(view, R.id.ivSignUpEye, "field 'ivSignUpEye'", ImageView.class);
        view2131362569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_code, "field 'tv_location_code' and method 'onClick'");
        target.tv_location_code = Utils.castView(view, R.id.tv_location_code, "field 'tv_location_code'", TextView.class);
        view2131363887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // verifyCodeView is bound as a field only and gets no click listener here.
        target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCodeView, "field 'verifyCodeView'", VerifyCodeView.class);
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onClick'");
        target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
        view2131362036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views are found only to attach a listener; the activity keeps no field for
        // them, so the view2131… fields are the only references unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        view2131362016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetPasd, "method 'onClick'");
        view2131363689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'onClick'");
        view2131362025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFacebook, "method 'onClick'");
        view2131362796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGoogle, "method 'onClick'");
        view2131362802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        view2131363929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and every listener set above, so the views stop holding
     * the anonymous listeners that capture the activity.
     */
    @Override
    public void unbind() {
        NewLoginAct target = this.target;
        // A second unbind call fails fast instead of touching already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;
        target.llLogin = null;
        target.llSignUp = null;
        target.etLoginEmail = null;
        target.etLoginPassword = null;
        target.etSignUpFirst = null;
        target.etSignUpLast = null;
        target.etSignUpEmail = null;
        target.etSignUpPassword = null;
        target.ivLoginEye = null;
        target.ivSignUpEye = null;
        target.tv_location_code = null;
        target.verifyCodeView = null;
        target.btn_verify = null;

        // Each stored view loses its listener before its field is nulled; the order matters
        // because the field is the only handle to the view.
        view2131362545.setOnClickListener(null);
        view2131362545 = null;
        view2131362569.setOnClickListener(null);
        view2131362569 = null;
        view2131363887.setOnClickListener(null);
        view2131363887 = null;
        view2131362036.setOnClickListener(null);
        view2131362036 = null;
        view2131362016.setOnClickListener(null);
        view2131362016 = null;
        view2131363689.setOnClickListener(null);
        view2131363689 = null;
        view2131362025.setOnClickListener(null);
        view2131362025 = null;
        view2131362796.setOnClickListener(null);
        view2131362796 = null;
        view2131362802.setOnClickListener(null);
        view2131362802 = null;
        view2131363929.setOnClickListener(null);
        view2131363929 = null;
    }
}
