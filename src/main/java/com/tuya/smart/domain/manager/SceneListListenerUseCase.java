/*
 * Keeps one shared list of scene callbacks and fans events out to it from four sources: scene and
 * linkage updates and per-device scene list updates from the home SDK, device and group changes
 * from a device service, and home switches from a family service. The singleton's constructor
 * registers with all sources at once, so the first getInstance call starts listening. onDestroy
 * unregisters from the SDK and the family service. Device removal, group dissolution and the
 * adding of gateway sub-devices all reach callbacks as a plain smart update, not as separate
 * events.
 */
package com.tuya.smart.domain.manager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.domain.api.api.ISceneListListenerUseCase;
import com.tuya.smart.domain.api.callback.ISceneListenerCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * de data for sceneListManager
 *
 */
public class SceneListListenerUseCase implements ISceneListListenerUseCase {


    private static SceneListListenerUseCase sSceneListListenerManager;
    /**
     * Copy-on-write list: each fan-out loop iterates a snapshot. A callback that registers or
     * unregisters during dispatch does not cause a ConcurrentModificationException, and the change
     * only affects later events.
     */
    private List<ISceneListenerCallback> mCallbacks;
    //设备对家庭的操作
    private AbsDeviceService mAbsDeviceService;
    /**
     * Kept so onDestroy can unregister the family observer from the same service instance it was
     * registered with.
     */
    private AbsFamilyService mAbsFamilyService;

    private SceneListListenerUseCase() {
        mCallbacks = new CopyOnWriteArrayList<>();
        // This call works here because the listener fields are assigned by their field
        // initialisers before the constructor body runs. The callbacks list is created first, so
        // events arriving during registration find it non-null.
        initSceneUseCaseListener();
    }

    /**
     * 单例
     *
     * @return
     */
    public static SceneListListenerUseCase getInstance() {
        if (sSceneListListenerManager == null) {
            synchronized (SceneListListenerUseCase.class) {
                if (sSceneListListenerManager == null) {
                    sSceneListListenerManager = new SceneListListenerUseCase();
                }
            }
        }
        return sSceneListListenerManager;
    }

    /**
     * 释放
     */
    @Override
    public void onDestroy() {
        // Unregisters the two SDK scene-manager listeners first, then the family observer, but
        // only if a family service was found at registration.
        if (mSmartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(mSmartUpdateListener);
        }
        if (mDevSceneListUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterDevSceneListUpdateListener(mDevSceneListUpdateListener);
        }

        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mOnFamilyChangeObserver);
        }
    }

    /**
     * 注册监听
     */
    @Override
    public void initSceneUseCaseListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener);
        TuyaHomeSdk.getSceneManagerInstance().reisterDevSceneListUpdateListener(mDevSceneListUpdateListener);
        // The device service is looked up through MicroServiceManager and the family service
        // through MicroContext. Either may be absent, in which case its events are never received.
        mAbsDeviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());
        if (mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(mDeviceServiceListener);
        }

        mAbsFamilyService = (AbsFamilyService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(mOnFamilyChangeObserver);
        }
    }

    /**
     * 监听自定义场景，联动场景的变化
     */
    private ISmartUpdateListener mSmartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            // Relays to every registered callback in registration order.
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onSmartUpdateListener();
            }
        }

        @Override
        public void onCollectionsUpdateListener() {
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onCollectionsUpdateListener();
            }
        }
    };


    /**
     * 场景发生改变
     */
    private IDevSceneListUpdateListener mDevSceneListUpdateListener = new IDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<SceneBean> list) {
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onDevSceneListUpdate(list);
            }
        }
    };


    /**
     * 改名或其他回调
     */
    private OnDeviceServiceListener mDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {
        }

        @Override
        public void onGroupDissolved(long groupId) {
            // A dissolved group, like a removed device below, is reported through
            // onSmartUpdateListener, the same signal as a scene change.
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onSmartUpdateListener();
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onSmartUpdateListener();
            }
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> list) {

        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean isShare) {
            // A null or empty id list produces no notifications.
            if (devIds == null || devIds.isEmpty()) {
                return;
            }

            for (String devId : devIds) {
                // Ids unknown to the data cache return null and are skipped.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // The refresh runs once per matching device, not once per call. Adding three
                // Zigbee sub-devices calls each callback's onSmartUpdateListener three times.
                if (deviceBean != null && (deviceBean.is433Wifi() || deviceBean.isZigBeeWifi()
                        || deviceBean.isSigMeshWifi() || deviceBean.isBleMeshWifi()
                        || deviceBean.isBlueMeshWifi()
                )) {
                    //如果当前设备为433、zigbee或mesh网关子设备，则刷新数据
                    Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
                    while (iterator.hasNext()) {
                        ISceneListenerCallback callback = iterator.next();
                        callback.onSmartUpdateListener();
                    }
                }
            }
        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> list) {

        }
    };

    //家庭切换
    private OnFamilyChangeObserver mOnFamilyChangeObserver = new OnFamilyChangeObserver() {
        @Override
        public void onFamilyShift(long oldHomeId, String newHomeName) {
            // Passes the previous home id and the new home's name through unchanged.
            Iterator<ISceneListenerCallback> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ISceneListenerCallback callback = iterator.next();
                callback.onFamilyShift(oldHomeId, newHomeName);
            }
        }
    };


    /**
     * 注册场景变化监听
     */
    @Override
    public void registerSceneListenerObserver(ISceneListenerCallback sceneListenerCallback) {
        // Duplicate registrations are ignored, judged by the callback's equals, so each callback
        // gets every event at most once.
        if (mCallbacks.contains(sceneListenerCallback)) {
            return;
        }
        mCallbacks.add(sceneListenerCallback);
    }

    /**
     * 取消注册
     */
    @Override
    public void unRegisterSceneListenerObserver(ISceneListenerCallback sceneListenerCallback) {
        // Removing a callback that was never registered does nothing.
        mCallbacks.remove(sceneListenerCallback);
    }
}
