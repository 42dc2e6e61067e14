/*
 * Callback reporting clicks and long clicks with both a position and a child position.
 */
package com.belbefen.ai.ui.callback;

import android.view.View;

public interface DeviceItemClick {
    void onItemClick(View view, int position, int childPosition);

    void onItemLongClick(View view, int position, int childPosition);
}
