/*
 * Callback reporting a row's slide offset, or a clicked view, by position.
 */
package com.belbefen.ai.ui.callback;

import android.view.View;

public interface DeviceAdapterCallBack {
    void slideCallBack(float slideOffset, int position);

    void clickCallBack(View view, int position);
}
