/*
 * Connects a LightSceneAct to the views of its layout. The constructor looks up nine views by id
 * and stores them in the activity's fields. Five of them also get a debounced click listener, and
 * all five listeners call the activity's single onClick, which has to tell them apart by view id.
 * unbind reverses this: it nulls the activity's view fields and detaches the five listeners, and
 * it may run only once per binder.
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

public class LightSceneAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binder that has already been
     * unbound.
     */
    private LightSceneAct target;

    /**
     * The five clicked views are kept here as well, so unbind can still remove their listeners
     * after it has nulled the activity's own fields.
     */
    private View viewAdd;
    private View viewPresets;
    private View viewGradual;
    private View viewStatic;
    private View viewJump;

    public LightSceneAct_ViewBinding(LightSceneAct target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public LightSceneAct_ViewBinding(final LightSceneAct target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent under source, and the typed forms also
        // throw if the view has another class; the message names the field.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
        target.ivScene = Utils.findRequiredViewAsType(source, R.id.ivScene, "field 'ivScene'", ImageView.class);
        // A view that is both a field and a click target is fetched once untyped and then cast, so
        // one lookup serves both the listener and the typed field.
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        viewAdd = view;
        // The debouncing listener ignores a repeat click that arrives before clicks are re-enabled
        // on the next main-thread pass, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPresets, "field 'tvPresets' and method 'onClick'");
        target.tvPresets = Utils.castView(view, R.id.tvPresets, "field 'tvPresets'", TextView.class);
        viewPresets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGradual, "field 'tvGradual' and method 'onClick'");
        target.tvGradual = Utils.castView(view, R.id.tvGradual, "field 'tvGradual'", TextView.class);
        viewGradual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStatic, "field 'tvStatic' and method 'onClick'");
        target.tvStatic = Utils.castView(view, R.id.tvStatic, "field 'tvStatic'", TextView.class);
        viewStatic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'onClick'");
        target.tvJump = Utils.castView(view, R.id.tvJump, "field 'tvJump'", TextView.class);
        viewJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled first, so a second unbind fails fast
        // with the exception below instead of touching the views again.
        LightSceneAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.ivScene = null;
        target.ivAdd = null;
        target.tvPresets = null;
        target.tvGradual = null;
        target.tvStatic = null;
        target.tvJump = null;
        target.tvRight = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from holding closures that capture the activity.
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewPresets.setOnClickListener(null);
        viewPresets = null;
        viewGradual.setOnClickListener(null);
        viewGradual = null;
        viewStatic.setOnClickListener(null);
        viewStatic = null;
        viewJump.setOnClickListener(null);
        viewJump = null;
    }
}
