/*
 * Shows a progress ring while a scanned Bluetooth device is paired and joined to Wi-Fi through the
 * Tuya BLE manager, then moves on to a success or failure screen. onCreate reads the Wi-Fi name,
 * password, token and scanned-device JSON from the launching intent. It then starts the SDK
 * pairing and a one-second RxJava ticker that drives the ring. The SDK listener records the
 * outcome in mSuccess and mDevice, stops the ticker and asks CompletedView to run its finish
 * animation. That view's completion callback then picks the next screen, and onDestroy stops the
 * SDK session again.
 */
package com.belbefen.ai.ui.devices.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.CompletedView;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 配网加载动画
 */
public class StartConfigureNetworkActivity extends AppCompatActivity implements CompletedView.OnCompleteAnimationListener {

    @BindView(R.id.volumeImageView)
    ImageView mVolumeImageView;
    private String mSsid;
    private String mWiFiPassword;
    private String mToken;
    private String mConfigType;
    private String mUuid;
    /**
     * Whether voice guidance plays; stored in the nav_voice_tip preference, which defaults to true
     * when unset.
     */
    private boolean mPlayVoice;
    /**
     * Home the device is added to, read from the SelHomeID preference; -1 when nothing is stored.
     */
    private long mHomeId;
    @BindView(R.id.cv)
    CompletedView mCompletedView;
    private Disposable mDisposable;
    /**
     * One-based count of ticks seen so far, compared against mTimeout to end pairing on the last
     * tick.
     */
    private long mTime;
    private long mTimeout;
    /**
     * Set only by the BLE listener and read in onComplete to choose the next screen.
     */
    private boolean mSuccess;
    private DeviceBean mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_configure_network);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before initData, which sets the volume icon on a bound view.
        ButterKnife.bind(this);
        // initData must run first because startBleConfig uses the uuid, home id and credentials it
        // fills in.
        initData();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        // If any early return below is taken, mUuid and mConfigType stay null and mPlayVoice stays
        // false, yet initEvent still starts pairing with those values.
        if (intent == null) {
            return;
        }
        mSsid = intent.getStringExtra("wifiName");
        mWiFiPassword = intent.getStringExtra("wifiPassword");
        mToken = intent.getStringExtra("token");
        String deviceBean = intent.getStringExtra("ScanDevice");
        if (TextUtils.isEmpty(deviceBean)) {
            return;
        }

        ScanDeviceBean device;
        device = new Gson().fromJson(deviceBean, ScanDeviceBean.class);
        if (device == null) {
            return;
        }

        mConfigType = device.getConfigType();
        mUuid = device.getUuid();
        mHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);

        mPlayVoice = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip", true);
        mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
    }

    private void initEvent() {
        if (mPlayVoice) {
            BtnSoundPlayUtils.playTips(this, "bulb", 3);
        }
        startBleConfig();
        mCompletedView.setOnCompleteAnimationListener(this);
    }

    @OnClick({R.id.backImageView, R.id.volumeImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;

            case R.id.volumeImageView:
                // Turning voice off stops a clip already playing; turning it on does not replay
                // the tip.
                mPlayVoice = !mPlayVoice;
                if (!mPlayVoice) {
                    BtnSoundPlayUtils.stopTips();
                }
                SharedPreferencesHelper.getInstance().putBoolean("nav_voice_tip", mPlayVoice);
                mVolumeImageView.setImageResource(mPlayVoice ? R.drawable.icon_volume_on : R.drawable.icon_volume_off);
            default:
                break;
        }
    }

    private void startBleConfig() {
        // Only non-empty values are added, so a missing password leaves out the key entirely
        // instead of sending an empty string.
        Map<String, Object> requestMap = new HashMap<>(3);

        if (!TextUtils.isEmpty(mSsid)) {
            requestMap.put("ssid", mSsid);
        }

        if (!TextUtils.isEmpty(mWiFiPassword)) {
            requestMap.put("password", mWiFiPassword);
        }

        if (!TextUtils.isEmpty(mToken)) {
            requestMap.put("token", mToken);
        }

        long timeout;
        // Fixed 120-second budget shared by the progress ring and the timeout stop.
        timeout = 120;
        // The ticker starts before the SDK call so the ring is at 0 from the first moment.
        getConfigureNetworkProgress(timeout);
        // For the single config type the map is replaced by null, so no Wi-Fi credentials reach
        // the SDK.
        TuyaHomeSdk.getBleManager().startBleConfig(mHomeId, mUuid, "config_type_single".equals(mConfigType) ?
                null : requestMap, mITuyaBleConfigListener);

    }

    /**
     * @param timeout 配网总时长
     */
    @SuppressLint("CheckResult")
    public void getConfigureNetworkProgress(long timeout) {
        mTimeout = timeout;
        int percentStep = 100;
        // Percent per second, rounded to two places: 100 / 120 = 0.8333 becomes 0.83.
        final double unitTime = new BigDecimal(percentStep / (float) timeout).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Emits 0 through timeout once a second (timeout + 1 values) and delivers them on the main
        // thread so the view can be updated.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeout + 1)
                .map(aLong -> aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {

                }).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so stopBleConfig can cancel the ticker early once the SDK reports a
                        // result.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mTime = aLong + 1;
                        // With the 0.83 step, tick 119 gives 98.77, shown as 98. Tick 120 gives
                        // 99.6, which the clamp raises to 100, so the ring can reach full.
                        float per = (float) unitTime * aLong;
                        if (99 < per) {
                            per = 100;
                        }
                        mCompletedView.setProgress((int) per);

                        // mTime passes mTimeout only on the last tick (tick 120 gives mTime 121),
                        // which cancels the ticker and stops the SDK session.
                        if (mTimeout < mTime) {
                            stopBleConfig();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void stopBleConfig() {
        // The null and disposed checks let this run more than once, from both the listener and the
        // timeout.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // The SDK stop runs even when the ticker was already disposed.
        TuyaHomeSdk.getBleManager().stopBleConfig(mUuid);
    }

    @Override
    public void onComplete() {
        if (mSuccess) {
            startDeviceAddedSuccessfullyActivity();
        } else {
            startConfigureNetworkFailureActivity();
        }
    }

    private void startConfigureNetworkFailureActivity() {
        Intent intent = new Intent(this, ConfigureNetworkFailureActivity.class);
        startActivity(intent);
        finish();
    }

    private void startDeviceAddedSuccessfullyActivity() {
        // The paired device goes to the next screen as JSON. putExtras then also copies every
        // extra of this screen's own intent, such as wifiName, token and ScanDevice.
        String deviceJson = new Gson().toJson(mDevice);
        Intent intent = new Intent(this, DeviceAddedSuccessfullyActivity.class);
        intent.putExtra("Device", deviceJson);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    /**
     * Both callbacks record the result before starting the 800 ms finish animation, because
     * onComplete reads mSuccess when CompletedView reports completion.
     */
    private ITuyaBleConfigListener mITuyaBleConfigListener = new ITuyaBleConfigListener() {

        @Override
        public void onSuccess(DeviceBean deviceBean) {
            mSuccess = true;
            mDevice = deviceBean;
            stopBleConfig();
            mCompletedView.startFinishAnim(800);
        }

        @Override
        public void onFail(String code, String msg, Object handle) {
            mSuccess = false;
            stopBleConfig();
            mCompletedView.startFinishAnim(800);
            Log.e("TAG", "onFail_code: " + code);
            Log.e("TAG", "onFail_msg: " + msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an SDK session still running if the screen closes before a result; skipped when no
        // uuid was parsed.
        if (!TextUtils.isEmpty(mUuid)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(mUuid);
        }
    }
}
