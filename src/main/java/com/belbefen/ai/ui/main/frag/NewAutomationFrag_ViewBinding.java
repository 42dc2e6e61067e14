/*
 * Binds NewAutomationFrag's recyclerView and addAutomation fields to their views on construction
 * and nulls both on unbind. Neither view gets a listener here; the fragment attaches its own click
 * handling in dataAction.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class NewAutomationFrag_ViewBinding implements Unbinder {
    private NewAutomationFrag target;

    public NewAutomationFrag_ViewBinding(NewAutomationFrag target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addAutomation = Utils.findRequiredView(source, R.id.addAutomation, "field 'addAutomation'");
    }

    @Override
    public void unbind() {
        NewAutomationFrag target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.addAutomation = null;
    }
}
