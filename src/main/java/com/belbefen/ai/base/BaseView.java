/*
 * Callbacks a screen offers its presenter: loading, empty state, error message and a Context.
 */
package com.belbefen.ai.base;

import android.content.Context;

public interface BaseView {
    /**
     * 显示加载.
     */
    void showLoading();

    /**
     * 结束加载.
     */
    void stopLoading();

    void showNoData();

    void showError(String msg);

    Context getViewContext();
}
