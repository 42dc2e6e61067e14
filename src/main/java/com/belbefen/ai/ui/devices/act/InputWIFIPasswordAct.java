/*
 * Pairs a device with the user's Wi-Fi through the TuyaHomeSdk activator. On next, the SSID and
 * password fields are read and an activator token is requested for the home id saved under
 * "SelHomeID". connectDevice then starts an EZ-mode activator with that token, SSID and password.
 * A loading dialog covers the whole wait from the token request to the activator result, and
 * success opens ConnectedSuccessfulAct with the device's product and device ids. The current
 * activator is kept in mTuyaActivator so that a new attempt or onDestroy can stop it.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class InputWIFIPasswordAct extends BaseCompatActivity {


    private String TAG = InputWIFIPasswordAct.class.getSimpleName();

    @BindView(R.id.etWiFiName)
    EditText etWiFiName;
    @BindView(R.id.etWiFiPswd)
    EditText etWiFiPassword;

    /**
     * Home id read from preferences; it is -1 when none has been saved and is passed unchanged to
     * the token request.
     */
    private long selHomeId;
    private String ssid;
    private String password;
    private ITuyaActivator mTuyaActivator;
    private final long TIME_OUT_SECOND = 60;
    /**
     * Read from the "matchingWiFiType" extra; -1 when the extra is absent.
     */
    private int deviceType = -1;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        selHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        deviceType = getIntent().getIntExtra("matchingWiFiType", -1);
        String wifName = getIntent().getStringExtra("wifiName");
        // ssid is seeded from the "wifiName" extra, but getToken reads both fields again, so any
        // edits made before pressing next are what get used.
        ssid = wifName;
        etWiFiName.setText(wifName);
    }

    @Override
    public String setTitle() {
        return getString(R.string.input_wifi_pswd_title);
    }


    @OnClick({R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                getToken();
                break;
            default:
                break;
        }
    }

    private void getToken() {
        ssid = ViewUtil.getViewText(etWiFiName);
        password = ViewUtil.getViewText(etWiFiPassword);
        // Both fields are required; when either is empty the toast is the only feedback and no
        // token is requested.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            ToastUtils.showMsg(getString(R.string.please_enter_the_wifi_and_password));
            return;
        }
        loadingDialog.builder.cancel(true);
        loadingDialog.show(getString(R.string.connect));
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(selHomeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // The loading dialog stays up on success and is later dismissed by the activator
                // listener.
                connectDevice(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A token failure ends the attempt here: the dialog closes, and next can be
                // pressed again.
                loadingDialog.dismiss();
                ToastUtils.showMsg(getString(R.string.failed_get_token));
            }
        });
    }

    private void connectDevice(String token) {
        // A new activator is built on each Next tap with the current token, SSID and password;
        // any previous one is stopped first.
        if (this.mTuyaActivator != null) {
            this.mTuyaActivator.stop();
        }
        {
            // The braces only form a block. TY_EZ selects EZ pairing, and the timeout is the 60
            // second TIME_OUT_SECOND.
            this.mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                    .setSsid(this.ssid)
                    .setContext(this)
                    .setPassword(this.password)
                    .setActivatorModel(ActivatorModelEnum.TY_EZ)
                    .setTimeOut(this.TIME_OUT_SECOND)//配网超时间，单位秒
                    .setToken(token)
                    .setListener(new ITuyaSmartActivatorListener() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // An error closes the dialog and stops the activator without any
                            // message; the user can retry with next.
                            loadingDialog.dismiss();
                            mTuyaActivator.stop();
                        }

                        @Override
                        public void onActiveSuccess(DeviceBean devResp) {
                            ToastUtils.showMsg(getResources().getString(R.string.connection_success));
                            // The activator is stopped before leaving, and this screen stays open
                            // under ConnectedSuccessfulAct.
                            mTuyaActivator.stop();
                            startActivity(new Intent(InputWIFIPasswordAct.this, ConnectedSuccessfulAct.class)
                                    .putExtra("deviceProductId", devResp.getProductId())
                                    .putExtra("DeviceId", devResp.getDevId()));
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onStep(String step, Object data) {
                        }
                    }));
        }
        // Start is called only after the new activator is assigned, so the listener callbacks,
        // which read mTuyaActivator, stop this activator.
        this.mTuyaActivator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pairing that is still in progress, so it does not outlive the screen.
        if (mTuyaActivator != null)
            mTuyaActivator.stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_input_wifi_pswd;
    }
}
