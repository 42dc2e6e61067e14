/*
 * Base class for the steps of a device-connect flow. It wraps each step's view in a non-focusable
 * NestedScrollView so tall layouts can scroll. It also holds the type, index, mode and sound
 * prefix that the hosting code supplies through the setters. Subclasses read these fields in
 * initView and play, so the setters should run before those methods are called.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.base.BasePresenter;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public abstract class BaseConnectFragment<T extends BasePresenter> extends BaseFragment<T> {



    protected int type;
    protected int index;
    protected ActivatorModelEnum mode;
    protected String playPrefix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The super call comes first, so mCurrentView, the base fragment's view, exists when it
        // becomes the scroll view's only child.
        NestedScrollView nestedScrollView = new NestedScrollView(getActivity());
        // Keeps the scroll container from taking focus itself, leaving focus to the views inside
        // the step.
        nestedScrollView.setFocusable(false);
        nestedScrollView.addView(mCurrentView);
        return nestedScrollView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMode(ActivatorModelEnum mode) {
        this.mode = mode;
    }

    public void setPlayPrefix(String mPlayPrefix) {
        this.playPrefix = mPlayPrefix;
    }

    /**
     * Each step plays its own voice prompt, built from playPrefix and a step-specific number.
     */
    public abstract void play();
}
