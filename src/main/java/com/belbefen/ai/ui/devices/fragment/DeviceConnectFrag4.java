/*
 * Drives the last step of adding a device to the selected home over Wi-Fi, using one of two flows
 * chosen by the connect type. The QR flow fetches an activator token and builds a camera activator
 * from the current SSID and the password saved under that SSID. It shows the QR image the
 * activator returns, and start then begins pairing. The "config" flow instead fetches a fresh
 * token in startNormalConnect and runs an EZ-mode activator at once. Both flows share one Timer
 * that posts to mHandler every second to move the progress ring, and both report the result to the
 * hosting NewDeviceConnectAct through connectSuccess or connectFailure.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.devices.act.NewDeviceConnectAct;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.QRCodeUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.CompletedView;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by NewDeviceConnectAct, because each success and failure path casts getActivity()
 * to it.
 */
public class DeviceConnectFrag4 extends BaseFragment {
    @BindView(R.id.ivQR)
    ImageView ivQR;
    @BindView(R.id.llProgress)
    View llProgress;
    @BindView(R.id.ll_qr)
    View ll_qr;

    @BindView(R.id.cv)
    CompletedView cv;
    @BindView(R.id.tvHeard)
    TextView tvHeard;
    private String type;
    /**
     * Passed to both activators as their timeout, and also used as the tick count at which the
     * progress ring stops moving and the failure toast is shown instead.
     */
    private final long TIME_OUT_SECOND = 100;
    private MsgDialog msgDialog;
    /**
     * Message code sent by the timer task; handleMessage ignores any other code.
     */
    private static final int TIMER = 999;
    private String token;
    /**
     * Ticks counted in the current attempt; setTimer resets it to 0 before each run.
     */
    private int count = 0;
    /**
     * Camera activator for the QR flow; createQR stops and destroys any earlier one before
     * replacing it.
     */
    private ITuyaCameraDevActivator mTuyaActivator;
    /**
     * EZ-mode activator for the config flow, created by startConnect.
     */
    private ITuyaActivator tuyaActivator;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the progress view is
     * updated there rather than on the Timer thread. Each TIMER message adds one to count: from 1
     * to 99 it sets the ring to that value, and once count reaches 100, or if cv is already
     * unbound, each tick that arrives shows the failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                count++;
                if (count < TIME_OUT_SECOND && cv != null) {
                    cv.setProgress(count);
                } else {
                    ToastUtils.showMsg(R.string.fail_connection);
                }
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        cv.setTextColor(Color.BLACK);
        // Underlines the help text so that it reads as a link.
        tvHeard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in WebViewAct and finishes the host activity, which ends
                // this pairing screen.
                startActivity(new Intent(getActivity(), WebViewAct.class)
                        .putExtra("url", Constant.BASE_URL + "/docs/help.html")
                        .putExtra("style", 1).putExtra("title", getString(R.string.help)));
                getActivity().finish();
            }
        });
    }

    /**
     * Called when this page is shown, after the Wi-Fi page has saved the password typed. A type
     * of "config" skips QR generation, because that path gets its own token in
     * startNormalConnect. A token already held is reused instead of being fetched again.
     */
    public void showQR() {
        if (type == null || !type.equals("config")) {
            // token is null again after a failed fetch, so a later showQR call retries getToken.
            if (token == null) {
                getToken();
            } else {
                createQR();
            }
        }
    }

    private void getToken() {
        // Home id 0 is the fallback when no home has been saved.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", 0);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                // Cached so that later showQR calls reuse it and skip another fetch.
                token = s;
                createQR();

            }

            @Override
            public void onFailure(String s, String s1) {
                token = null;
            }
        });
    }

    /**
     * Builds a camera activator whose listener drives the rest of the QR flow: onQRCodeSuccess
     * shows the code, onError ends the attempt, and onActiveSuccess hands the device to the host.
     * Only the QR code is requested here; pairing waits for start.
     */
    private void createQR() {
        // Without this, a repeated showQR would leave the earlier activator running alongside the
        // new one.
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        String ssid = (WiFiUtil.getCurrentSSID(getActivity()));
        // The password is stored keyed by SSID; an SSID with nothing stored gives an empty
        // password.
        String pwd = SharedPreferencesHelper.getInstance().getString(ssid, "");
        TuyaCameraActivatorBuilder builder = new
                TuyaCameraActivatorBuilder()
                .setToken(token)
                .setPassword(pwd)
                .setSsid(ssid)
                .setTimeOut(TIME_OUT_SECOND)
                .setListener(new ITuyaSmartCameraActivatorListener() {
                    @Override
                    public void onQRCodeSuccess(String qrcodeUrl) {
                        // Raises the screen to full brightness while the code is on screen.
                        setLight(255);
                        DisplayMetrics dm = WindowUtils.getWindowWidthHeight(getActivity());
                        // Square bitmap as wide as the screen in pixels, for example 1080 by 1080
                        // on a display 1080 pixels wide.
                        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrcodeUrl, dm.widthPixels, dm.widthPixels);
                        ivQR.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // errorMsg is parsed as a JSON array whose first object carries errorCode,
                        // errorMsg and, for an already bound device, id. Any other code, an empty
                        // array or text that fails to parse all take the same path: reset the
                        // ring, drop queued ticks and report failure to the host.
                        mTuyaActivator.stop();
                        try {
                            JSONArray arr = new JSONArray(errorMsg);
                            if (arr.length() > 0) {
                                JSONObject obj = arr.getJSONObject(0);
                                String msg = obj.getString("errorMsg");
                                String code = obj.getString("errorCode");
                                // An already bound device does not fail at once. A dialog names
                                // the device id; its left button reports failure, and its right
                                // button opens MainAct carrying an unbind message.
                                if (code != null && code.equals("DEVICE_ALREADY_BIND")) {
                                    final String devId = obj.getString("id");
                                    msgDialog = new MsgDialog.Builder(getActivity()).isCancelable(true).titleStr(getString(R.string.device_added_success))
                                            .msgStr(msg + " " + getString(R.string.unbind_the_camera) + devId).leftBtnStt("取消")
                                            .leftClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    msgDialog.dismiss();
                                                    msgDialog = null;
                                                    cv.setProgress(0);
                                                    mHandler.removeCallbacksAndMessages(null);
                                                    ((NewDeviceConnectAct) getActivity()).connectFailure();
                                                }
                                            }).rightBtnStt(getString(R.string.contact_us))
                                            .rightClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(getActivity(), MainAct.class).putExtra("push", true)
                                                            .putExtra("msg", getString(R.string.unbind_the_camera) + devId));

                                                }
                                            }).create();
                                    msgDialog.show();
                                } else {
                                    cv.setProgress(0);
                                    mHandler.removeCallbacksAndMessages(null);
                                    ((NewDeviceConnectAct) getActivity()).connectFailure();
                                }
                            } else {
                                cv.setProgress(0);
                                mHandler.removeCallbacksAndMessages(null);
                                ((NewDeviceConnectAct) getActivity()).connectFailure();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cv.setProgress(0);
                            mHandler.removeCallbacksAndMessages(null);
                            ((NewDeviceConnectAct) getActivity()).connectFailure();
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        // Cancels the timer and clears queued ticks before setting the ring to
                        // 100, so a pending tick cannot lower it again.
                        mTuyaActivator.stop();
                        stopTimer();
                        mHandler.removeCallbacksAndMessages(null);
                        cv.setProgress(100);
                        ((NewDeviceConnectAct) getActivity()).connectSuccess(deviceBean);
                    }
                });

        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(builder);
        mTuyaActivator.createQRCode();
    }

    private void setLight(int value) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Maps a 0–255 level onto the 0.0–1.0 range the window uses; 255 gives 1.0 and 128 gives
        // about 0.5.
        lp.screenBrightness = Float.valueOf(value) * (1f / 255f);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Begins pairing for the QR flow. Does nothing until createQR has built an activator, so it
     * only has an effect after a token fetch has succeeded.
     */
    public void start() {
        if (mTuyaActivator != null) {
            mTuyaActivator.start();
            llProgress.setVisibility(View.VISIBLE);
            setTimer();
        }
    }

    /**
     * Entry point of the config flow. Shows the progress area, always fetches a fresh token
     * instead of using the cached one, and starts the EZ-mode activator with it on success.
     */
    public void startNormalConnect() {
        llProgress.setVisibility(View.VISIBLE);
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", 0);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                stopLoading();
                startConnect(s);
            }

            @Override
            public void onFailure(String s, String s1) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.connection_failure));
                ((NewDeviceConnectAct) getActivity()).connectFailure();
            }
        });
    }

    private void startConnect(String token) {
        // Uses the same SSID-keyed saved password as createQR, but pairs in EZ mode and starts at
        // once together with the progress timer.
        String ssid = (WiFiUtil.getCurrentSSID(getActivity()));
        String pwd = SharedPreferencesHelper.getInstance().getString(ssid, "");
        tuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(getActivity())
                .setPassword(pwd)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(TIME_OUT_SECOND)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        stopLoading();
                        ToastUtils.showMsg(getString(R.string.connection_failure));
                        tuyaActivator.stop();
                        cv.setProgress(0);
                        mHandler.removeCallbacksAndMessages(null);
                        ((NewDeviceConnectAct) getActivity()).connectFailure();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        ToastUtils.showMsg(getString(R.string.connection_success));
                        tuyaActivator.stop();
                        stopTimer();
                        mHandler.removeCallbacksAndMessages(null);
                        cv.setProgress(100);
                        ((NewDeviceConnectAct) getActivity()).connectSuccess(devResp);
                    }

                    // Intermediate steps are ignored; only the final success or error changes the
                    // screen.
                    @Override
                    public void onStep(String step, Object data) {

                    }
                }));
        tuyaActivator.start();
        setTimer();
    }

    /**
     * The task ticks every second after a one-second delay. A java.util.Timer task can be
     * scheduled only once, so each call replaces the previous timer and task with new ones.
     */
    private void setTimer() {
        // Cancelling first means only one timer posts ticks, so count rises by one per second.
        stopTimer();
        count = 0;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIMER);
            }
        };
        // First tick after 1000 ms, then one every 1000 ms, so count is 1 after about one second
        // and 10 after about ten.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Cancelling a Timer or TimerTask that is already cancelled has no effect, so this may run
     * from both a success path and onDestroy.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Initial instances are not scheduled here; setTimer replaces both before they are used, and
     * stopTimer cancels them if no attempt ran.
     */
    Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(TIMER);
        }
    };


    /**
     * Releases whichever activators were created and cancels the timer together with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        if (tuyaActivator != null) {
            tuyaActivator.onDestroy();
        }
        stopTimer();

    }

    /**
     * Must be called before showQR runs, because showQR reads type to choose the flow.
     */
    public void setConnectType(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connect4;
    }
}
