/*
 * Shows a static help screen: it supplies the layout, title and status-bar color to the base
 * activity, and its initView only applies the immersive status bar with that color.
 */
package com.belbefen.ai.ui.devices.act;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class ActOffLineHelp extends BaseCompatActivity {
    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_offline_helper;
    }



    @Override
    public int setStatusColor() {
        return R.color.main_color;
    }

    @Override
    public String setTitle() {
        return getString(R.string.see_related_help);
    }
}
