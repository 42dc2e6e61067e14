/*
 * Binds the views of the device-added screen into the activity's fields and sends clicks on the
 * next button and the back image to the activity's onClick. It keeps both clicked views so that
 * unbind can detach their listeners. The one-argument constructor binds against the window's decor
 * view, and unbind clears the fields and listeners and may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class DeviceAddedSuccessfullyActivity_ViewBinding implements Unbinder {
    private DeviceAddedSuccessfullyActivity target;

    /**
     * Kept only so that unbind can remove the click listeners; the back image has no matching
     * field on the activity.
     */
    private View nextButtonView;
    private View backImageView;

    public DeviceAddedSuccessfullyActivity_ViewBinding(DeviceAddedSuccessfullyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAddedSuccessfullyActivity_ViewBinding(final DeviceAddedSuccessfullyActivity target, View source) {
        this.target = target;

        target.mDeviceNameEditText = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'mDeviceNameEditText'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexTextView = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'mIndexTextView'", TextView.class);
        // The view is looked up once, then cast into mNextButton and given the listener; the
        // lookup throws if the layout has no nextButton.
        View view = Utils.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'onClick'");
        target.mNextButton = Utils.castView(view, R.id.nextButton, "field 'mNextButton'", Button.class);
        nextButtonView = view;
        // Both views share the activity's onClick, which must tell them apart by the view passed
        // in; the debouncing listener drops a click that arrives while an earlier one is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAddedSuccessfullyActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceNameEditText = null;
        target.mRecyclerView = null;
        target.mIndexTextView = null;
        target.mNextButton = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
