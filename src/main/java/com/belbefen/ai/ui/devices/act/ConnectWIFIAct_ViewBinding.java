/*
 * Connects the Wi-Fi connection screen's views to its activity with ButterKnife. The constructor
 * fills the Wi-Fi name label and gives the next button and the change-network text debounced click
 * listeners that both call the activity's onClick. unbind clears all of it and may run only once.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class ConnectWIFIAct_ViewBinding implements Unbinder {
    private ConnectWIFIAct target;

    private View view;

    private View view2;

    @UiThread
    public ConnectWIFIAct_ViewBinding(ConnectWIFIAct target) {
        // Searches the window's decor view, so the content layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectWIFIAct_ViewBinding(final ConnectWIFIAct target, View source) {
        this.target = target;

        View view;
        target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tvWiFiName, "field 'tvWiFiName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
        this.view = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, which
        // stops double taps from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeNetwork, "method 'onClick'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ConnectWIFIAct connectWIFIAct = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // touching the cleared views again.
        if (connectWIFIAct != null) {
            this.target = null;
            connectWIFIAct.tvWiFiName = null;
            this.view.setOnClickListener(null);
            this.view = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
