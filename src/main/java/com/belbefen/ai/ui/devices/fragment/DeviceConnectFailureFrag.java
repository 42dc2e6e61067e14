/*
 * Shows the static connection-failure layout; it has no bound views, setup logic or presenter.
 */
package com.belbefen.ai.ui.devices.fragment;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;

public class DeviceConnectFailureFrag extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connect_failure;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }

}
