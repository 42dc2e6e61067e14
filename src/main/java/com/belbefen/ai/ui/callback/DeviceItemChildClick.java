/*
 * Callback reporting clicks and long clicks on a view at a position.
 */
package com.belbefen.ai.ui.callback;

import android.view.View;

public interface DeviceItemChildClick {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
