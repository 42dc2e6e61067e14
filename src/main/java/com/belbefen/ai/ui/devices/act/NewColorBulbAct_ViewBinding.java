/*
 * Looks up the views of a NewColorBulbAct layout, stores them in the activity's fields, and
 * attaches a click listener to thirteen of them. Every one of those listeners forwards to the same
 * target.onClick. Each clicked view is also kept in a private field of this binder, so that unbind
 * can detach its listener later. unbind clears the activity's fields and these listeners, and it
 * can run only once; a second call throws.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.ArcProgressView;
import com.belbefen.ai.views.CircleView;
import com.belbefen.ai.views.colorpick.ColorPickView;

public class NewColorBulbAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null. That null is what makes a repeated unbind
     * fail.
     */
    private NewColorBulbAct target;

    /**
     * These thirteen views are exactly the ones given click listeners below. They are kept only so
     * unbind can remove those listeners; the activity also holds most of them in its own fields,
     * but fl_add is kept only here.
     */
    private View view7f090416;
    private View view7f090421;
    private View view7f090427;
    private View view7f090428;
    private View view7f090429;
    private View view7f09042f;
    private View view7f09043d;
    private View view7f09043f;
    private View view7f090441;
    private View view7f090443;
    private View view7f090582;
    private View view7f09061f;
    private View view7f090750;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window. The layout must already be set on the activity, or the required lookups in the other
     * constructor fail.
     */
    public NewColorBulbAct_ViewBinding(NewColorBulbAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewColorBulbAct_ViewBinding(final NewColorBulbAct target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: it is looked up, cast into the
        // activity field, and copied into the matching held field before being reassigned.
        View view;
        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class. The quoted text only names the field in that error.
        target.etR = Utils.findRequiredViewAsType(source, R.id.etR, "field 'etR'", EditText.class);
        target.etG = Utils.findRequiredViewAsType(source, R.id.etG, "field 'etG'", EditText.class);
        target.etB = Utils.findRequiredViewAsType(source, R.id.etB, "field 'etB'", EditText.class);
        target.llCountDownView = Utils.findRequiredViewAsType(source, R.id.llCountDownView, "field 'llCountDownView'", LinearLayout.class);
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.countDownText, "field 'countDownText'", TextView.class);
        target.colorContent = Utils.findRequiredViewAsType(source, R.id.colorContent, "field 'colorContent'", FrameLayout.class);
        target.brightnessView = Utils.findRequiredViewAsType(source, R.id.brightnessView, "field 'brightnessView'", ArcProgressView.class);
        target.ivPicker = Utils.findRequiredViewAsType(source, R.id.ivPicker, "field 'ivPicker'", ColorPickView.class);
        // For clickable views the lookup and the cast are split, so the same View object goes into
        // the activity field, into the held field and receives the listener.
        view = Utils.findRequiredView(source, R.id.ivWhiteBulb, "field 'ivWhiteBulb' and method 'onClick'");
        target.ivWhiteBulb = Utils.castView(view, R.id.ivWhiteBulb, "field 'ivWhiteBulb'", ImageView.class);
        view7f090421 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, and target.onClick must tell the sources
                // apart by that view, since all thirteen listeners share this method.
                target.onClick(p0);
            }
        });
        target.saturationView = Utils.findRequiredViewAsType(source, R.id.saturationView, "field 'saturationView'", ArcProgressView.class);
        // llColor, ll_select and bottom are stored as plain View with no cast, so any view type in
        // the layout satisfies them.
        target.llColor = Utils.findRequiredView(source, R.id.llColor, "field 'llColor'");
        view = Utils.findRequiredView(source, R.id.staticColor, "field 'staticColor' and method 'onClick'");
        target.staticColor = Utils.castView(view, R.id.staticColor, "field 'staticColor'", CircleView.class);
        view7f090750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_select = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select'");
        view = Utils.findRequiredView(source, R.id.color1, "field 'color1' and method 'onClick'");
        target.color1 = Utils.castView(view, R.id.color1, "field 'color1'", CircleView.class);
        view7f090416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color2, "field 'color2' and method 'onClick'");
        target.color2 = Utils.castView(view, R.id.color2, "field 'color2'", CircleView.class);
        view7f090427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color3, "field 'color3' and method 'onClick'");
        target.color3 = Utils.castView(view, R.id.color3, "field 'color3'", CircleView.class);
        view7f090428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // target.view is the activity's field named view, bound here to a CircleView. It is not
        // the local scratch variable used above.
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", CircleView.class);
        target.llTouchValue = Utils.findRequiredViewAsType(source, R.id.llTouchValue, "field 'llTouchValue'", LinearLayout.class);
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        view = Utils.findRequiredView(source, R.id.llSwitch, "field 'llSwitch' and method 'onClick'");
        target.llSwitch = Utils.castView(view, R.id.llSwitch, "field 'llSwitch'", LinearLayout.class);
        view7f090582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llSchedule, "field 'llSchedule' and method 'onClick'");
        target.llSchedule = Utils.castView(view, R.id.llSchedule, "field 'llSchedule'", LinearLayout.class);
        view7f090429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSchedule = Utils.findRequiredViewAsType(source, R.id.ivSchedule, "field 'ivSchedule'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llScene, "field 'llScene' and method 'onClick'");
        target.llScene = Utils.castView(view, R.id.llScene, "field 'llScene'", LinearLayout.class);
        view7f09043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivScene = Utils.findRequiredViewAsType(source, R.id.ivScene, "field 'ivScene'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llRhythm, "field 'llRhythm' and method 'onClick'");
        target.llRhythm = Utils.castView(view, R.id.llRhythm, "field 'llRhythm'", LinearLayout.class);
        view7f09043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name mRhythmImageView differs from its id rhythmImageView; the id is what the
        // lookup uses.
        target.mRhythmImageView = Utils.findRequiredViewAsType(source, R.id.rhythmImageView, "field 'mRhythmImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llCountDown, "field 'llCountDown' and method 'onClick'");
        target.llCountDown = Utils.castView(view, R.id.llCountDown, "field 'llCountDown'", LinearLayout.class);
        view7f090441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onClick'");
        target.llMore = Utils.castView(view, R.id.llMore, "field 'llMore'", LinearLayout.class);
        view7f090443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolBarSave, "field 'toolBarSave' and method 'onClick'");
        target.toolBarSave = Utils.castView(view, R.id.toolBarSave, "field 'toolBarSave'", TextView.class);
        view7f09061f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // fl_add gets a listener but no activity field. Only this binder keeps the view, in
        // view7f09042f, so unbind can still detach it.
        view = Utils.findRequiredView(source, R.id.fl_add, "method 'onClick'");
        view7f09042f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local and nulls the field before clearing anything. A second unbind
        // then sees null and throws instead of clearing twice.
        NewColorBulbAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity keeps no reference to these views after unbind.
        target.etR = null;
        target.etG = null;
        target.etB = null;
        target.llCountDownView = null;
        target.countDownText = null;
        target.colorContent = null;
        target.brightnessView = null;
        target.ivPicker = null;
        target.ivWhiteBulb = null;
        target.saturationView = null;
        target.llColor = null;
        target.staticColor = null;
        target.ll_select = null;
        target.color1 = null;
        target.color2 = null;
        target.color3 = null;
        target.view = null;
        target.llTouchValue = null;
        target.ivShow = null;
        target.tvShow = null;
        target.bottom = null;
        target.llSwitch = null;
        target.ivSwitch = null;
        target.llSchedule = null;
        target.ivSchedule = null;
        target.llScene = null;
        target.ivScene = null;
        target.llRhythm = null;
        target.mRhythmImageView = null;
        target.llCountDown = null;
        target.llMore = null;
        target.toolBarSave = null;

        // Detaches each listener and drops the held view. These fields are not null-checked, so
        // unbind expects the constructor to have completed.
        view7f090421.setOnClickListener(null);
        view7f090421 = null;
        view7f090750.setOnClickListener(null);
        view7f090750 = null;
        view7f090416.setOnClickListener(null);
        view7f090416 = null;
        view7f090427.setOnClickListener(null);
        view7f090427 = null;
        view7f090428.setOnClickListener(null);
        view7f090428 = null;
        view7f090582.setOnClickListener(null);
        view7f090582 = null;
        view7f090429.setOnClickListener(null);
        view7f090429 = null;
        view7f09043d.setOnClickListener(null);
        view7f09043d = null;
        view7f09043f.setOnClickListener(null);
        view7f09043f = null;
        view7f090441.setOnClickListener(null);
        view7f090441 = null;
        view7f090443.setOnClickListener(null);
        view7f090443 = null;
        view7f09061f.setOnClickListener(null);
        view7f09061f = null;
        view7f09042f.setOnClickListener(null);
        view7f09042f = null;
    }
}
