/*
 * Shows reset steps for the device type given in the "matchingWiFiType" extra, then moves on to
 * Wi-Fi setup. initView stores the type in deviceType, bindViewData fills the image and the three
 * step texts for it, and the Next button forwards the same type to ConnectWIFIAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.GlideUtils;

public class DeviceResetModeAct extends BaseCompatActivity {


    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Stays -1 when the extra is missing, and is passed unchanged to the next screen.
     */
    private int deviceType = -1;

    @Override
    public String setTitle() {
        return getString(R.string.device_reset_mode_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_device_reset_mode;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());

        deviceType = getIntent().getIntExtra("matchingWiFiType", -1);
        bindViewData(deviceType);
    }

    private void bindViewData(int deviceType) {
        // Only 200 and 100 fill the views; any other type, such as -1 or 300, leaves the image and
        // texts as the layout defines them.
        switch (deviceType) {
            case 200://插座
                // GlideUtils loads the mipmap into ivImg.
                GlideUtils.setNormalImageView(this, R.mipmap.plug_connect_mode, ivImg);
                tv1.setText(getResources().getString(R.string.power_step_1));
                tv2.setText(getResources().getString(R.string.power_step_2));
                tv3.setText(getResources().getString(R.string.power_step_3));
                break;
            case 100://灯泡
                GlideUtils.setNormalImageView(this, R.mipmap.bulb_connect_mode, ivImg);
                tv1.setText(getResources().getString(R.string.bulb_step_1));
                tv2.setText(getResources().getString(R.string.bulb_step_2));
                tv3.setText(getResources().getString(R.string.bulb_step_3));
                break;
        }
    }

    @OnClick(R.id.btnNext)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // This screen stays open under ConnectWIFIAct, so going back returns here.
                startActivity(new Intent(DeviceResetModeAct.this, ConnectWIFIAct.class).putExtra("matchingWiFiType", deviceType));
                break;
        }
    }
}
