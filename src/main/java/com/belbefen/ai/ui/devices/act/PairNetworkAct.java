/*
 * Shows the network-pairing step and moves on to the reset-mode screen. initView reads the integer
 * extra matchingWiFiType into deviceType, with -1 when it is absent. The Next button passes that
 * same value on under the same key, so the type travels unchanged through the flow.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class PairNetworkAct extends BaseCompatActivity {
    private int deviceType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_pair_network;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        deviceType = getIntent().getIntExtra("matchingWiFiType", -1);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.pair_network_act_title);
    }

    @OnClick({R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                startActivity(new Intent(this, DeviceResetModeAct.class).putExtra("matchingWiFiType", deviceType));
                break;
        }
    }
}
