/*
 * Shows read-only details of one device, looked up in the Tuya SDK's device cache by the
 * "DeviceId" intent extra. initView does all the work: it fetches the DeviceBean, sends the user
 * to the main screen when no bean is found, and otherwise fills the bound text views from the bean
 * and from the phone's Wi-Fi information.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.WifiUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceInfoAct extends BaseCompatActivity {

    @BindView(R.id.tvDeviceId)
    TextView tvDeviceId;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvIp)
    TextView tvIp;
    @BindView(R.id.tv_mac)
    TextView tv_mac;
    @BindView(R.id.tv_ip)
    TextView tv_ip;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_timeZone)
    TextView tv_timeZone;
    @BindView(R.id.tv_wifi)
    TextView tv_wifi;

    @Override
    public String setTitle() {
        return getResources().getString(R.string.device);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_device_info;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());

        String deviceId = getIntent().getStringExtra("DeviceId");

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // With no cached bean for the id, the user is sent to the main screen and the method
        // returns before any view is filled.
        if(deviceBean==null) {
            AppUtil.startMainAct(this);
            return;
        }

        tvDeviceId.setText(deviceId);
        tvDeviceId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the text shown in the view, which is the device id set just above.
                AppUtil.copyText(tvDeviceId.getText().toString(),DeviceInfoAct.this);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run after the copy.
                return false;
            }
        });
        tvDeviceName.setText(deviceBean.getName());
        tv_mac.setText(StringUtils.addCharToStr(deviceBean .getMac()));
        tv_ip.setText(deviceBean.getRuntimeEnv());

        tv_version.setText(deviceBean.getVerSw());
        tv_timeZone.setText(deviceBean.getTimezoneId());
        // This value comes from the phone's Wi-Fi, not from the device bean, and is shown with a
        // percent sign appended.
        WifiUtils wifiUtils = new WifiUtils(this);
        tv_wifi.setText(wifiUtils.obtainWifiInfo()+"%");

    }

    @Override
    public void initPresenter() {

    }
}
