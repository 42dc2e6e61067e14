/*
 * When switched on with setScale, scales ViewPager pages during scrolling so the page near the
 * centre is full size and its neighbours shrink toward 0.8. Positions far out of range (beyond
 * ±200) reset every child of the pager instead: full size for the given page and 0.8 for the rest.
 */
package com.belbefen.ai.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LoopTransformer implements ViewPager.PageTransformer {

    /**
     * 最大比例
     */
    private static final float MAX_SCALE = 1f;

    /**
     * 最小比例
     */
    private static final float MIN_SCALE = 0.8f;

    private boolean isScale = false;

    private ViewPager viewPager;

    public LoopTransformer(ViewPager viewpager) {
        viewPager = viewpager;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    @Override
    public void transformPage(View view, float position) {

        if (!isScale) {
            return;
        }

        // The 0.4 shift puts full size at position 0.4; e.g. position 0 gives offset -0.4 and
        // scale 0.6 × 0.2 + 0.8 = 0.92.
        float offset = position - 0.4f;
        if (offset <= 1 && offset >= -1) { // [-1,1]
            final float gapBetweenViews = 1.5f;
            // 控制缩放比例
            float scale = (1 - Math.abs(offset)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            view.setScaleX(scale);
            if (offset > 0) {
                // Pages right of the peak move left by 1.5 × scale pixels and pages left of it
                // move right by the same; offset exactly 0 keeps its translation.
                view.setTranslationX(-scale * gapBetweenViews);
            } else if (offset < 0 && offset > -1) {
                view.setTranslationX(gapBetweenViews * scale);
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (Math.abs(position) > 200) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                if (view == null || child == null) {
                    continue;
                }
                if (child == view) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(0.8f);
                    view.setScaleY(0.8f);
                }
            }
        } else {
            // Pages outside the range but not far off stay at the minimum scale.
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        }
    }
}
