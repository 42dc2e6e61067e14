/*
 * Toolbar that can push its content below the status bar by adding the status-bar height to its
 * top padding, plus a pixel-to-dp helper.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class CompatToolbar extends Toolbar {

    public CompatToolbar(Context context) {
        super(context);
    }

    public CompatToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 兼容处理，适配顶部状态栏
     */
    public void setup() {
        int apiVersion = Build.VERSION.SDK_INT;
        int statusBarHeight = 0;
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = getStatusBarHeight();
        }
        // Each call adds the height again, so setup should run once per toolbar; below KitKat the
        // height stays 0 and the padding is unchanged.
        this.setPadding(this.getPaddingLeft(), this.getPaddingTop()
                        + statusBarHeight, this.getPaddingRight(),
                this.getPaddingBottom());
    }

    /**
     * 获取顶部通知条的高度
     *
     * @return 状态栏高度，取不到时为 0
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * px 转 dp
     *
     * @param pxValue 像素值
     * @return dp 值
     */
    public float px2dp(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // e.g. 48 px at density 3 gives 16 dp.
        return (pxValue / scale);
    }
}
