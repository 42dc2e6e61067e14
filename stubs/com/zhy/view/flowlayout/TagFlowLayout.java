// Stand-in for FlowLayout (com.zhy.view.flowlayout): TagFlowLayout, written from the app's calls.
package com.zhy.view.flowlayout;

import android.view.View;

/** Only the tag click listener of TagFlowLayout, which MyTagFlowLayout takes; the app lays its tags out itself. */
public class TagFlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
