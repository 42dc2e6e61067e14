/*
 * Shows the name of the Wi-Fi network the phone is connected to and passes it on to
 * InputWIFIPasswordAct, together with the device type received in the starting intent. The user
 * can open the system Wi-Fi picker, and the shown name is refreshed when the picker returns.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.tuya.smart.android.device.utils.WiFiUtil;

public class ConnectWIFIAct extends BaseCompatActivity {

    /**
     * Request code that lets onActivityResult recognise the return from the Wi-Fi picker.
     */
    private final int REQ_CHANGE_NETWORK = 100;
    @BindView(R.id.tvWiFiName)
    TextView tvWiFiName;

    private int deviceType = -1;
    private String ssid;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Stays -1 if the caller passed no "matchingWiFiType", and is forwarded unchanged in that
        // case.
        deviceType = getIntent().getIntExtra("matchingWiFiType", -1);
        ssid = WiFiUtil.getCurrentSSID(this);
        tvWiFiName.setText(ssid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_connect_wifi;
    }

    @Override
    public String setTitle() {
        return getString(R.string.connect_wifi_title);
    }

    @OnClick({R.id.btnNext, R.id.tvChangeNetwork})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext: {
                // Passes the SSID as last read, either on entry or after the picker, as
                // "wifiName".
                startActivity(new Intent(this, InputWIFIPasswordAct.class).putExtra("matchingWiFiType", deviceType).putExtra("wifiName", ssid));
                break;
            }
            case R.id.tvChangeNetwork: {
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                // The result code is not checked on return, so the SSID is re-read even if the
                // user cancels the picker.
                startActivityForResult(intent, REQ_CHANGE_NETWORK);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHANGE_NETWORK) {
            // Android reports "<unknown ssid>" when the SSID cannot be read, so the old name is
            // kept in that case.
            if (!WiFiUtil.getCurrentSSID(this).equals("<unknown ssid>")) {
                ssid = WiFiUtil.getCurrentSSID(this);
                tvWiFiName.setText(ssid);
            }
        }
    }
}
