/*
 * Supplies the frag_device_connect3 layout as a fragment with no presenter setup and no view
 * initialization.
 */
package com.belbefen.ai.ui.devices.fragment;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;

public class DeviceConnectFrag3 extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connect3;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }
}
