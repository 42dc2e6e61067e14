/*
 * Pairs Wi-Fi devices with a home through the Tuya activator and publishes progress and results as
 * LiveData for the connect fragments. On creation it resolves the home id, falling back to the
 * first home in the account when none is stored, and fetches a pairing token in the background.
 * startConnect() builds an activator from the ssid, password, mode and token set earlier and
 * starts a 1.2-second progress tick. Paired devices collect in connectSuccessDevice, and either an
 * error or a progress count past 100 stops the activator. onCleared stops the ticks and releases
 * the activator.
 */
package com.belbefen.ai.ui.devices.connect.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.utils.AppExecutors;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WifiUtils;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.List;

public class ConnectPresenter extends BasePresenter {
    public static final String EZ_MODE = "EZ";
    /**
     * Timeout in seconds passed to the activator builder. The handler's own stop, at progress 101
     * after about 121 s of ticks, comes just after it.
     */
    public static final long TIME_OUT = 120L;
    /**
     * The row the multi-device list highlights when nextLiveData fires.
     */
    private int selectIndex;
    private String TAG = "ConnectPresenter";
    private String password;
    private long homeId;
    /**
     * Progress percentage ticked by mHandler; only the pairing error path resets it to 0.
     */
    private int progress;
    /**
     * Step counter published by next(); it advances only while hasNext is true.
     */
    private int index = 0;
    private boolean hasNext = false;
    /**
     * Pairing token from getToken(). It stays null until that async call succeeds, and
     * connectDevice() uses whatever value is here at that moment.
     */
    private String token;
    private String ssid;
    /**
     * The current activator, replaced on each connectDevice(). The handler, the error callback and
     * onCleared all stop it.
     */
    private ITuyaActivator mTuyaActivator;
    private ActivatorModelEnum mode = ActivatorModelEnum.TY_EZ;


    private MutableLiveData<Integer> nextLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> addSuccessAction = new MutableLiveData<>();
    /**
     * Devices paired in this session. The same list instance is appended to and re-posted for each
     * new device.
     */
    private MutableLiveData<List<DeviceBean>> connectSuccessDevice = new MutableLiveData<>();

    /**
     * Handler() binds to the looper of the thread that creates the presenter; message 1 is the
     * progress tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from startConnect(): progress 1 is posted at 1.2 s and 100 at 120 s. The tick
            // at about 121.2 s makes it 101, cancels pending ticks and stops the activator.
            if (msg.what == 1) {
                progress++;
                if (progress > 100) {
                    removeMessages(1);
                    Log.e(TAG, "停止配置");
                    mTuyaActivator.stop();
                } else {
                    progressLiveData.postValue(progress);
                    sendEmptyMessageDelayed(1, 1200);
                }
            }
        }
    };


    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getSsid() {
        // Also stores the SSID in the field, so this must be called before startConnect() or
        // saveWiFiConfig(); otherwise both use a null ssid.
        return ssid = WiFiUtil.getCurrentSSID(getApplication());
    }

    public void saveWiFiConfig() {
        WifiUtils.saveCurrentWiFiConfig(ssid, password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ConnectPresenter(Application application) {
        super(application);
        homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        // With no stored home, the first home in the account's list is used and a token is fetched
        // for it. An empty list or an error leaves homeId at -1 and no token.
        if (homeId == -1) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (homeBeans != null && homeBeans.size() > 0) {
                        homeId = homeBeans.get(0).getHomeId();
                        getToken();

                    }
                }

                @Override
                public void onError(String errorCode, String error) {

                }
            });
        }
        // getConnectToken also runs, on the network executor. When homeId is still -1 it sends its
        // own home-list query, so the token can be fetched twice and the field keeps whichever
        // answer arrives last.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                getConnectToken();
            }
        });
    }


    public MutableLiveData<Integer> getNextLiveData() {
        return nextLiveData;
    }

    public void next() {
        // index moves only while hasNext is set, but the value is posted either way so observers
        // re-read selectIndex.
        if (hasNext) {
            index++;
        }
        nextLiveData.postValue(index);
    }

    public MutableLiveData<List<DeviceBean>> getConnectSuccessDevice() {
        return connectSuccessDevice;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public void startConnect() {
        // The first tick is queued just before the activator starts, so the progress clock starts
        // with the same call.
        mHandler.sendEmptyMessageDelayed(1, 1200);
        connectDevice();
    }

    private void getConnectToken() {
        if (homeId == -1) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (homeBeans != null && homeBeans.size() > 0) {
                        homeId = homeBeans.get(0).getHomeId();
                        getToken();

                    }
                }

                @Override
                public void onError(String errorCode, String error) {

                }
            });
        } else {
            getToken();
        }

    }

    private void getToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Log.e(TAG, "获取Token成功");
                ConnectPresenter.this.token = token;
            }

            @Override
            public void onFailure(String s, String msg) {
                Log.e(TAG, "获取Token失败errorCode: " + s);
                Log.e(TAG, "获取Token失败errorMsg: " + msg);
                // A failed fetch leaves token unchanged, so a later connectDevice() builds with
                // the old or null token.
                showErrorMsg(msg);
            }
        });
    }

    public ActivatorModelEnum getMode() {
        return mode;
    }

    public void setMode(ActivatorModelEnum mode) {
        this.mode = mode;
    }

    private void connectDevice() {
        Log.e(TAG, "开始配网");
        Log.e(TAG, "开始配网ssid: " + ssid);
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(getApplication())
                .setPassword(password)
                .setActivatorModel(mode)
                .setTimeOut(TIME_OUT)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String message) {
                        Log.e(TAG, "Wi-Fi 设备配网失败errorCode: " + errorCode);
                        Log.e(TAG, "Wi-Fi 设备配网失败errorMsg: " + message);
                        stopLoading();
                        ToastUtils.showMsg(getApplication().getApplicationContext().getString(R.string.connection_failure));
                        // Failure stops the activator and resets the progress clock, so the next
                        // startConnect() counts from 0 again, then reports connectFailure through
                        // postAction.
                        mTuyaActivator.stop();
                        progress = 0;
                        mHandler.removeMessages(1);
                        postAction(new ActionMsg<>("connectFailure", "", -1));
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        Log.e(TAG, "Wi-Fi 设备配网成功device: " + new Gson().toJson(deviceBean));
                        ToastUtils.showMsg(getApplication().getApplicationContext().getString(R.string.connected_successful));
                        // The first paired device creates the list and fires addSuccessAction
                        // once. Later devices are appended to the same list and re-posted without
                        // firing it again.
                        if (connectSuccessDevice.getValue() == null) {
                            List<DeviceBean> list = new ArrayList<>();
                            list.add(deviceBean);
                            connectSuccessDevice.postValue(list);
                            addSuccessAction.postValue(true);
                        } else {
                            List<DeviceBean> devices = connectSuccessDevice.getValue();
                            devices.add(deviceBean);
                            connectSuccessDevice.postValue(devices);
                        }
                    }

                    @Override
                    public void onStep(String s, Object o) {
                        Log.e(TAG, "Wi-Fi 设备配网步骤step: " + s);
                        Log.e(TAG, "Wi-Fi 设备配网步骤Object: " + new Gson().toJson(o.toString()));
                    }
                });
        // TY_AP uses the single activator; every other mode, including the default TY_EZ, uses the
        // multi-device activator.
        if (getMode() == ActivatorModelEnum.TY_AP) {
            Log.e(TAG, "TY_AP模式配网");
            mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);

        } else {
            Log.e(TAG, "TY_EZ模式配网");
            mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        }
        mTuyaActivator.start();
    }

    public MutableLiveData<Boolean> getAddSuccessAction() {
        return addSuccessAction;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pending ticks are removed first, so the handler cannot call stop on the activator after
        // it is destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }

        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
    }
}
