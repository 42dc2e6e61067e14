/*
 * Lays children out like a FrameLayout but passes the whole window insets to every child, so each
 * child can fit itself to a full-screen display. Adding a child starts a new inset pass, so the
 * new child gets insets at once.
 */
package com.belbefen.ai.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * @desc 适配全面屏
 */

public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 兼下是需要重绘一下，否则不会第一时间回调
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this request, a child added after the first inset pass would get no
                // insets until something else sent them again.
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // 不用考虑
            }
        });
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Each child gets the same insets object, so one child consuming them does not hide
            // them from its later siblings.
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}
