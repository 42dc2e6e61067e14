/*
 * Runs Wi-Fi EZ-mode pairing for one home and reports each newly activated device. The constructor
 * reads the saved home id, SSID and password. It then fetches an activation token on the
 * network-IO executor; when no home id is saved, it first takes the first home from the home list.
 * startSearch builds an activator from those saved values plus whatever token is held at that
 * moment. Each activated device is appended to the connectedDevices LiveData, flags successAction,
 * goes to the optional listener and is added to foundDevices. An error or stopSearch posts a
 * "completedWithFailure" or "completedWithCancel" action; onCleared stops and destroys the
 * activator.
 */
package com.belbefen.ai.ui.devices.connect.presenter;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belbefen.ai.base.BasePresenter;
import com.belbefen.ai.bean.ActionMsg;
import com.belbefen.ai.utils.AppExecutors;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.WifiUtils;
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

public class SearchConnectionPresenter extends BasePresenter {
    private static final String TAG = "ConnectSearchPresenter";
    /**
     * Posted true once per activated device, so observers can react to every success, not just the
     * first.
     */
    private MutableLiveData<Boolean> successAction;
    /**
     * Starts with no value; the first activated device creates the list, and later devices are
     * appended to that same list instance, which is then posted again.
     */
    private MutableLiveData<List<DeviceBean >> connectedDevices;
    /**
     * -1 means no home was saved; getConnectToken then replaces it with the first home from the
     * home list.
     */
    private long homeId;
    private String token;
    private  String ssid ;
    private  String password ;
    private ITuyaActivator mTuyaActivator;
    // 搜索超时时间，默认100秒
    private final long TIME_OUT_SECOND = 100;

    /**
     * Separate plain list that getConnectedDevices returns as is; it is cleared at the start of
     * each search and in onCleared.
     */
    private List<DeviceBean> foundDevices;
    private OnDeviceConnectedListener listener;


    public SearchConnectionPresenter(@NonNull Application application) {
        super(application);

        successAction = new MutableLiveData<>();
        connectedDevices = new MutableLiveData<>();
        // The -1L default is the sentinel that getConnectToken checks before querying the home
        // list.
        homeId=SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        ssid = WifiUtils.getSavedSSID();
        password = WifiUtils.getSavedWiFiPassword();
        foundDevices = new ArrayList<>();

        // The token request runs off the calling thread, so the constructor returns before the
        // token exists; the token field is filled in later, inside the getToken callback.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                getConnectToken();
            }
        });
    }
    public long getHomeId() {
        return homeId;
    }

    /**
     * Returns the live foundDevices list itself, holding the devices activated since the last
     * startSearch.
     */
    public List<DeviceBean> getConnectedDevices() {
        return foundDevices;
    }



    /**
     * Clears earlier results first, so foundDevices counts only devices from this run.
     */
    public void startSearch(){
        if(foundDevices!=null){
            foundDevices.clear();
        }
        searchDevices();
    }

    //获取 home 的id
    private void getConnectToken() {
        // If the home list query fails or returns no homes, getToken is never called and token
        // stays null.
        if (homeId == -1) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (null != homeBeans && homeBeans.size() > 0) {
                        // Takes the first home; for example, with homes [A, B], A's id is stored
                        // and used for the token.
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

    // 获取connect token
    private void getToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // The qualified this is needed because the callback parameter named token shadows
                // the field.
                SearchConnectionPresenter.this.token = token;
                Log.e(TAG, "获取Token成功");

            }

            @Override
            public void onFailure(String s, String s1) {
                // 获取token失败
                showErrorMsg(s1);
            }
        });
    }

    // 开始搜索
    private void searchDevices() {
        // TIME_OUT_SECOND gives 100 seconds; the token is read here, so a search started before
        // getToken succeeds passes the current (possibly null) value.
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(getApplication())
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(TIME_OUT_SECOND)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e(TAG, "onError: " + errorCode );
                        Log.e(TAG, "onError: " + errorMsg );
                        stopLoading();

                        Log.d(TAG, "onError: Stopping the activator");
                        // Stops the connection
                        mTuyaActivator.stop();
                        postAction(new ActionMsg<>("completedWithFailure",
                                "", -1));

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.e(TAG, "onActiveSuccess: connected device ->"+new Gson().toJson(devResp) );
                        //当前设备连接成功，成功列表中增加此次设备
                        if(connectedDevices.getValue() == null){
                            List<DeviceBean> list = new ArrayList<>();
                            list.add(devResp);
                            connectedDevices.postValue(list);
                            successAction.postValue(true);
                        }else {
                            List<DeviceBean> list = connectedDevices.getValue();
                            list.add(devResp);
                            connectedDevices.postValue(list);
                            successAction.postValue(true);
                        }

                        // The listener is optional and is set through setOnDeviceConnectedLister.
                        if(listener!=null){
                            listener.connectedDevice(devResp);
                        }
                        foundDevices.add(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.e(TAG, "onStep: "+step );
                        Log.e(TAG, "onStep: "+data.toString() );

                    }
                });

        // 创建配网对象,并开始配网
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        // Each call creates and starts a new activator and stores it in mTuyaActivator, which
        // stopSearch and onCleared later act on.
        mTuyaActivator.start();
    }


    public MutableLiveData<Boolean> getSuccessAction() {
        return successAction;
    }

    /**
     * Stops and then destroys the current activator, leaving the field set. The cancel action is
     * posted even when no search was ever started.
     */
    public void stopSearch(){

        if(mTuyaActivator != null){

            mTuyaActivator.stop();
            if (mTuyaActivator != null) {
                mTuyaActivator.onDestroy();
            }
        }
        postAction(new ActionMsg<>("completedWithCancel", "", -1));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if(mTuyaActivator != null){
            mTuyaActivator.stop();
            if (mTuyaActivator != null) {
                mTuyaActivator.onDestroy();
            }
        }
        if(foundDevices!=null){
            foundDevices.clear();
        }
    }



    //发现设备监听
    public interface OnDeviceConnectedListener {
        /***
         * 设备配网完成之后，可实时获得设备信息。
         *
         * @param deviceBean
         */
        void connectedDevice(DeviceBean deviceBean);
    }


    /**
     * Holds one listener; a later call replaces it, and passing null stops the per-device
     * callbacks.
     */
    public void setOnDeviceConnectedLister(OnDeviceConnectedListener listener){
        this.listener = listener;
    }
}
