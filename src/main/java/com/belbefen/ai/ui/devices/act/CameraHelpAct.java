/*
 * Help screen whose smartConfig action opens DeviceNavigationAct with "matchingWiFiType" 500 and
 * "type" "config", then closes itself so back does not return here.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;

public class CameraHelpAct extends BaseCompatActivity {

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
    }

    @Override
    public String setTitle() {
        return getString(R.string.help);
    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs; finish() runs
     * right after the next screen is started.
     */
    public void smartConfig(View view) {
        Intent intent = new Intent(this, DeviceNavigationAct.class);
        intent.putExtra("matchingWiFiType", 500);
        intent.putExtra("type", "config");
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_camera_help;
    }

    @Override
    public void initPresenter() {

    }
}
