/*
 * Asks the user to turn on Wi-Fi and goes on to the pairing screen when the settings button is
 * tapped. initView reads the matchingWiFiType extra, or -1 when it is missing. The button passes
 * it forward under the same key to PairNetworkAct, which reads it the same way.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class PleaseEnableWIFIAct extends BaseCompatActivity {
    private int deviceType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_please_enable_wifi;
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
        return getString(R.string.please_enable_wi_fi);
    }

    @OnClick({R.id.btnGoSetting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoSetting:
                startActivity(new Intent(this, PairNetworkAct.class).putExtra("matchingWiFiType", deviceType));
                break;
        }
    }
}
