/*
 * Binds FragTabList's recycle_view field to the RecyclerView with the same id when constructed,
 * and nulls it again on unbind; the lookup fails at once if source lacks that view.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class FragTabList_ViewBinding implements Unbinder {
    private FragTabList target;

    public FragTabList_ViewBinding(FragTabList target, View source) {
        this.target = target;

        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragTabList target = this.target;
        // A second unbind call throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_view = null;
    }
}
