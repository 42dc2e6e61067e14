/*
 * Wires HomeFrag's views to its fields and sends clicks on five of them to HomeFrag.onClick
 * through debouncing listeners. The constructor finds each view in source and casts it where the
 * field has a specific type. It also keeps its own reference to every clicked view so that unbind
 * can later detach that view's listener. unbind nulls the fragment's fields first and then clears
 * those listeners, and it may be called only once per binding.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbefen.ai.R;

public class HomeFrag_ViewBinding implements Unbinder {
    private HomeFrag target;

    /**
     * Views that carry a click listener. They are kept here so unbind can remove each listener
     * after the fragment's own fields are nulled.
     */
    private View viewIvHome;
    private View viewIvAdd;
    private View viewTvUnNetWork;
    private View viewTvReload;
    private View viewIvSmart;

    public HomeFrag_ViewBinding(final HomeFrag target, View source) {
        this.target = target;

        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
        target.scene_RecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_RecyclerView, "field 'scene_RecyclerView'", RecyclerView.class);
        View view;
        // The description names both the field and the handler, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onClick'");
        target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        viewIvHome = view;
        // The debouncing listener drops further clicks that land in the same frame, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_unNetWork, "field 'tv_unNetWork' and method 'onClick'");
        // tv_unNetWork is a plain View field, so no cast is needed.
        target.tv_unNetWork = view;
        viewTvUnNetWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
        target.tv_reload = view;
        viewTvReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivSmart has no field in the fragment and only its click is bound, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.ivSmart, "method 'onClick'");
        viewIvSmart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFrag target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.collapsing = null;
        target.scene_RecyclerView = null;
        target.iv_home = null;
        target.ivAdd = null;
        target.tabLayout = null;
        target.tv_unNetWork = null;
        target.vp = null;
        target.tv_reload = null;

        // Listeners are removed because each anonymous listener holds the final target reference;
        // left in place, they would keep the fragment reachable from its views.
        viewIvHome.setOnClickListener(null);
        viewIvHome = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewTvUnNetWork.setOnClickListener(null);
        viewTvUnNetWork = null;
        viewTvReload.setOnClickListener(null);
        viewTvReload = null;
        viewIvSmart.setOnClickListener(null);
        viewIvSmart = null;
    }
}
