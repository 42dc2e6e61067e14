/*
 * Keeps the data behind the PlusminusWidget home-screen widget. It loads up to six scenes and up
 * to ten groups and devices of the home whose id is stored under SelHomeID into the two shared
 * static lists. It also turns widget taps, delivered as EventBus events, into scene runs or switch
 * toggles. Each start reloads both lists: the scene path fetches scenes, then background colors
 * for scenes not yet cached, and the device path fetches home detail, rebuilds the list and
 * re-registers SDK listeners. Listener callbacks patch dp values in the device list and ask the
 * widget to reload, while the listener instances are kept in two maps so they can be released
 * before each re-registration and in onDestroy.
 */
package com.belbefen.ai.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.bean.WidgetDeviceBean;
import com.belbefen.ai.bean.WidgetDeviceEvent;
import com.belbefen.ai.bean.WidgetSceneEvent;
import com.belbefen.ai.model.HomeModel;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.model.ResultCallback;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlusminusWidgetService extends Service {
    public PlusminusWidgetService() {
    }
    private Context mContext;
    private String mHomeName;
    /**
     * Scenes shown in the widget's scene list, at most six. It is public and static, so other
     * classes read it directly; within this file it is only cleared and filled by the scene
     * callbacks and read by sceneOnClick.
     */
    public static List<MultiSceneBean> mSceneList = new ArrayList<>();
    /**
     * Widget device entries, groups first and then devices, capped at ten in total. The list is
     * cleared and refilled on each home detail load, patched by SDK listeners, and indexed by tap
     * position in deviceOnClick.
     */
    public static List<WidgetDeviceBean> mDevicesList = new ArrayList<>();
    /**
     * Group instances that have a listener registered, keyed by group id; publishGroupDps sends
     * its commands through these same instances.
     */
    private Map<Long, ITuyaGroup> mITuyaGroupMap = new HashMap<>();
    /**
     * Device instances that have a listener registered, keyed by device id, kept so that
     * unRegisterDevListener can release them.
     */
    private Map<String, ITuyaDevice> mITuyaDeviceMap = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // On API 26 and above a notification must belong to a channel, so channel "1" is created
        // before the notification is passed to startForeground with id 1. Below that level the
        // service is not put in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("1",
                    "App Service", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            Notification notification = new NotificationCompat.Builder(this, "1")
                    .build();
            startForeground(1, notification);
        }
        // Registered here so that sceneOnClick and deviceOnClick receive widget tap events for the
        // service's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command reloads both scenes and devices, so sending the start intent again
        // is how the widget data gets refreshed.
        getData();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which triggers another reload.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every SDK listener this service registered, and only then drops the EventBus
        // registration.
        unRegisterListener();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void getData() {
        // The two loads are independent asynchronous requests; their callbacks may finish in
        // either order and each one refreshes only its own widget list.
        getSceneList();
        getDevicesList();
    }

    private void getSceneList() {
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        // Both -1 (nothing stored) and 0 count as no selected home, and the scene list is left as
        // it was.
        if(homeId == -1|| homeId ==0){
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId,iTuyaSceneResultCallback);
    }

    private ITuyaResultCallback<List<SceneBean>> iTuyaSceneResultCallback = new ITuyaResultCallback<List<SceneBean>>() {
        @Override
        public void onSuccess(List<SceneBean> result) {
            // Cleared before filtering, so a reload never appends to the previous result.
            mSceneList.clear();
            onGetSceneListSuccess(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // A failure clears the scenes rather than keeping stale ones, then refreshes the
            // widget so it shows an empty list.
            mSceneList.clear();
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
        }
    };

    /**
     * Keeps only scenes that are pinned on top, have no "●" in their name and have no conditions,
     * in SDK order. Scenes with a cache entry take its background color; uncached ones are cached
     * and their ids joined by commas for one color request, so new ids a and b give "a,b". The
     * widget is refreshed here only when no request is needed; otherwise the color callback does
     * it.
     */
    private void onGetSceneListSuccess(List<SceneBean> scenes) {
        if (scenes == null || scenes.isEmpty()) {
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (SceneBean bean : scenes) {
            if (!bean.isStickyOnTop()) {
                continue;
            }
            if (bean.getName().contains("●")) {
                continue;
            }
            List<SceneCondition> sceneConditions = bean.getConditions();
            if (sceneConditions != null && sceneConditions.size() > 0) {
                continue;
            }
            MultiSceneBean multiSceneBean = new MultiSceneBean();
            multiSceneBean.setBean(bean);
            // The cache lookup runs before the six-scene limit is checked, so the seventh
            // qualifying scene, the one that stops the loop, is still cached and its id still
            // requested.
            MultiSceneBean cache = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(bean.getId());
            if (cache != null) {
                multiSceneBean.setBgColor(cache.getBgColor());
            }else {
                ActionCacheBean.getInstance().putNotClearCache(bean.getId(), multiSceneBean);
                if (builder.length() == 0) {
                    builder.append(bean.getId());
                }else {
                    builder.append(",");
                    builder.append(bean.getId());
                }
            }
            //最多显示六个场景
            if (mSceneList.size() >= 6) {
                break;
            }else {
                mSceneList.add(multiSceneBean);
            }

        }
        // A non-empty builder means at least one scene had no cached color, so the refresh waits
        // for the color response.
        if(builder.length() >0){
            getSceneBgColor(builder.toString());
        }else{
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
        }
    }

    /**
     * 得到场景的背景色
     */
    private void getSceneBgColor(String sceneIds) {
        HomeModel mHomeModel = new HomeModel();
        // The color result arrives in mResultCallback.
        mHomeModel.getBgColor(sceneIds, mResultCallback);
    }

    /**
     * Both outcomes end in a scene list refresh, so the widget is updated even when colors cannot
     * be loaded.
     */
    private ResultCallback mResultCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object msg) {
            onGetSceneBgColorSuccess(msg);
        }

        @Override
        public void onFailure(String msg) {
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
        }
    };

    /**
     * The result is cast to a list of SmartBulbBean. Each item's devId is used as the scene id key
     * into the cache and its name as the color value, and items whose id has no cache entry are
     * skipped.
     */
    private void onGetSceneBgColorSuccess(Object msg) {
        List<SmartBulbBean> performancesBeans = (List<SmartBulbBean>) msg;
        for (SmartBulbBean performancesBean : performancesBeans) {
            MultiSceneBean cache = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(performancesBean.getDevId());
            if (cache == null) {
                continue;
            }
            cache.setBgColor(performancesBean.getName());
            ActionCacheBean.getInstance().putNotClearCache(performancesBean.getDevId(), cache);
        }
        PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
    }


    private void getDevicesList() {
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        // Same no-home check as the scene path; the device list keeps its old contents.
        if(homeId == -1|| homeId ==0){
            return;
        }
        // Home detail carries groups, shared groups, devices and shared devices, which
        // onGetHomeDetailSuccess turns into the widget list.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(iTuyaHomeResultCallback);
    }

    private ITuyaHomeResultCallback iTuyaHomeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            // Cleared before rebuilding, so addData starts from an empty list and the ten-entry
            // cap counts only this load.
            mDevicesList.clear();
            onGetHomeDetailSuccess(bean);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // On failure the list stays empty and the widget refreshes to show no devices;
            // registered listeners are left as they are.
            mDevicesList.clear();
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
        }
    };

    private void onGetHomeDetailSuccess(HomeBean bean) {
        mHomeName = bean.getName();
        // The home name is pushed to every PlusminusWidget instance as the title; an empty name
        // skips this update.
        if(!TextUtils.isEmpty(mHomeName)){
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.plusminus_widget);
            views.setTextViewText(R.id.tv_name, mHomeName);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName componentNames = new ComponentName(mContext,PlusminusWidget.class);
            appWidgetManager.updateAppWidget(componentNames, views);
        }
        addData(bean);
        // The previous load's listeners are released and both maps cleared before registering for
        // the new list, so no instance keeps a listener for an entry that has left the list.
        unRegisterListener();
        registerListener();
        PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
    }

    /**
     * Groups are added before devices, so under the shared ten-entry cap groups take places first
     * and devices fill the rest; for example, 4 groups and 9 devices give the 4 groups and the
     * first 6 devices.
     */
    private void addData(HomeBean bean){
        addGroup(bean.getGroupList());
        addGroup(bean.getSharedGroupList());
        addDevice(bean.getDeviceList());
        addDevice(bean.getSharedDeviceList());
        for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
            if(widgetDeviceBean.isGroup()){
                widgetDeviceBean.getGroupId();
            }
            else{
                widgetDeviceBean.getDeviceBean().getDevId();
            }
        }
    }

    /**
     * Each group becomes a synthetic DeviceBean whose devId is the group id as a string and whose
     * product id, icon, name and dps come from the group, so groups and devices can be handled the
     * same way.
     */
    private void addGroup(List<GroupBean> groupBeans){
        for (GroupBean groupBean : groupBeans) {
            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            DeviceBean mDeviceBean = new DeviceBean();
            mDeviceBean.setDevId(String.valueOf(groupBean.getId()));
            mDeviceBean.setProductId(groupBean.getProductId());
            mDeviceBean.setIconUrl(groupBean.getIconUrl());
            mDeviceBean.setName(groupBean.getName());
            mDeviceBean.setDps(groupBean.getDps());
            if(deviceBeans != null && !deviceBeans.isEmpty()){
                // Product bean and switch dp are copied from each member that has a product bean,
                // with later members overwriting earlier ones, until the first online member,
                // which also marks the group online and ends the scan. For members [A offline, B
                // online, C], all with product beans, B's values are kept and C is ignored; with
                // no online member, the last member that has a product bean wins and online is not
                // set.
                for (DeviceBean deviceBean : deviceBeans) {
                    ProductBean productBean = deviceBean.getProductBean();
                    if(productBean != null){
                        mDeviceBean.setProductBean(productBean);
                        mDeviceBean.setSwitchDp(deviceBean.getSwitchDp());
                    }

                    if(deviceBean.getIsOnline()){
                        mDeviceBean.setIsOnline(deviceBean.getIsOnline());
                        break;
                    }
                }
            }
            WidgetDeviceBean widgetDeviceBean = new WidgetDeviceBean();
            widgetDeviceBean.setGroupId(groupBean.getId());
            widgetDeviceBean.setDeviceBean(mDeviceBean);
            widgetDeviceBean.setGroup(true);
            //最多添加10个
            if(mDevicesList.size() >= 10){
                // Returns rather than continues, so once there are ten entries the remaining
                // groups are skipped and the bean just built is discarded.
                return;
            }
            mDevicesList.add(widgetDeviceBean);
        }
    }

    /**
     * Wraps each SDK device bean as it is, without the group flag, and stops at the same ten-entry
     * cap that addGroup uses.
     */
    private void addDevice(List<DeviceBean> deviceBeans){
        for (DeviceBean deviceBean : deviceBeans) {
            WidgetDeviceBean bean = new WidgetDeviceBean();
            bean.setDeviceBean(deviceBean);
            //最多添加10个
            if(mDevicesList.size() >= 10){
                return;
            }
            mDevicesList.add(bean);
        }
    }

    /**
     * Registers one SDK listener per widget entry, a group instance for group entries and a device
     * instance for the rest, and stores each one in its map for later release; an empty list
     * registers nothing.
     */
    private void registerListener() {
        if(mDevicesList == null || mDevicesList.isEmpty())return;
        for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
            if(widgetDeviceBean.isGroup()){
                long id = widgetDeviceBean.getGroupId();
                registerGroupListener(id);
            }
            else{
                String devId = widgetDeviceBean.getDeviceBean().getDevId();
                registerDeviceListener(devId);
            }
        }
    }

    /**
     * 注册群组设备监听
     *
     * @param groupId
     */
    private void registerGroupListener(long groupId) {
        // Every group shares the single iGroupListener, which tells them apart by its groupId
        // argument.
        ITuyaGroup mITuyaGroup = TuyaHomeSdk.newGroupInstance(groupId);
        mITuyaGroup.registerGroupListener(iGroupListener);
        mITuyaGroupMap.put(groupId, mITuyaGroup);
    }

    /**
     * Shared by every registered group. Only dp updates and removals are handled, and both end
     * with a device list refresh.
     */
    private IGroupListener iGroupListener = new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            if(mDevicesList == null || mDevicesList.isEmpty()){
                return;
            }
            for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
                // Every entry with a matching group id is updated, not only the first.
                boolean b = groupId == widgetDeviceBean.getGroupId();
                if (!b) {
                    continue;
                }
                updateDevicesListData(widgetDeviceBean, dpStr);
            }
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

        }

        @Override
        public void onGroupRemoved(long groupId) {
            if(mDevicesList == null || mDevicesList.isEmpty()){
                return;
            }
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop throws ConcurrentModificationException.
            Iterator<WidgetDeviceBean> iterator = mDevicesList.iterator();
            while (iterator.hasNext()) {
                WidgetDeviceBean widgetDeviceBean = iterator.next();
                boolean b = groupId == widgetDeviceBean.getGroupId();
                if (!b) {
                    continue;
                }
                iterator.remove();
            }
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
        }
    };

    /**
     * 注册设备监听
     *
     * @param devId
     */
    private void registerDeviceListener(String devId) {
        // Every device shares iDevListener, which matches entries by devId.
        ITuyaDevice mITuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mITuyaDevice.registerDevListener(iDevListener);
        mITuyaDeviceMap.put(devId, mITuyaDevice);
    }

    private IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if(mDevicesList == null || mDevicesList.isEmpty()){
                return;
            }
            for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
                // Group entries carry their group id as devId, so they are compared in the same
                // way.
                boolean b = devId.equals(widgetDeviceBean.getDeviceBean().getDevId());
                if (!b) {
                    continue;
                }
                updateDevicesListData(widgetDeviceBean, dpStr);
            }
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
        }

        @Override
        public void onRemoved(String devId) {
            if(mDevicesList == null || mDevicesList.isEmpty()){
                return;
            }
            Iterator<WidgetDeviceBean> iterator = mDevicesList.iterator();
            while (iterator.hasNext()) {
                WidgetDeviceBean widgetDeviceBean = iterator.next();
                boolean b = devId.equals(widgetDeviceBean.getDeviceBean().getDevId());
                if (!b) {
                    continue;
                }
                // After a removal the later entries shift down one place, and since deviceOnClick
                // indexes the list directly, tap positions move with them.
                iterator.remove();
            }
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }
    };

    /**
     * 更新数据
     *
     * @param bean
     * @param dpStr
     */
    private void updateDevicesListData(WidgetDeviceBean bean, String dpStr) {
        // Parses a dp report and writes it into the entry's dps map in place. For products
        // DataUtil.isOneThreePlug accepts, dps "1", "2" and "3" are written only when all three
        // are present; for isOneTwoPlug products, "1" and "2" only when both are. A partial report
        // such as {"1":true} changes nothing for those products, and any other product updates
        // just its switch dp. A malformed dpStr throws JSONException, which is printed and leaves
        // the entry unchanged.
        try {
            JSONObject object = new JSONObject(dpStr);
            String productId = bean.getDeviceBean().getProductId();
            DeviceBean deviceBean = bean.getDeviceBean();
            //判断是否为多联产品
            boolean isPlug = DataUtil.isPlug(productId);
            if (!isPlug) {
                updateDevicesListData(bean, object);
                return;
            }
            //1,2,3路
            if (DataUtil.isOneThreePlug(productId)) {
                if (object.has("1") && object.has("2") && object.has("3")) {
                    deviceBean.getDps().put("1", object.get("1"));
                    deviceBean.getDps().put("2", object.get("2"));
                    deviceBean.getDps().put("3", object.get("3"));
                }
            } else if (DataUtil.isOneTwoPlug(productId)) {
                if (object.has("1") && object.has("2")) {
                    deviceBean.getDps().put("1", object.get("1"));
                    deviceBean.getDps().put("2", object.get("2"));
                }
            } else {
                updateDevicesListData(bean, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the switch dp only, reading a switchDp of 0 or below as dp "1": switchDp 0 checks key
     * "1" and switchDp 3 checks key "3".
     */
    private void updateDevicesListData(WidgetDeviceBean bean, JSONObject object) {
        try {
            DeviceBean deviceBean = bean.getDeviceBean();
            int switchDp = deviceBean.getSwitchDp();
            //兼容dpId ==0 的场景
            int checkDp = switchDp <= 0 ? 1 : switchDp;
            if (!object.has(String.valueOf(checkDp))) {
                return;
            }
            Map<String, Object> dps = deviceBean.getDps();
            // Nothing happens unless the report has that key and dps already holds it, so this
            // never adds new keys.
            if (!dps.containsKey(String.valueOf(checkDp))) {
                return;
            }
            dps.put(String.valueOf(checkDp), object.get(String.valueOf(checkDp)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases groups first, then devices, and empties both maps; with empty maps it does nothing.
     */
    private void unRegisterListener(){
        unRegisterGroupListener();
        unRegisterDevListener();
    }

    /**
     * 反注册群组监听
     */
    private void unRegisterGroupListener() {
        for (Map.Entry<Long, ITuyaGroup> entry : mITuyaGroupMap.entrySet()) {
            ITuyaGroup mITuyaGroup = entry.getValue();
            mITuyaGroup.unRegisterGroupListener();
        }
        // Once this map is cleared, publishGroupDps sends nothing until groups are registered
        // again.
        mITuyaGroupMap.clear();
    }

    /**
     * 反注册设备监听
     */
    private void unRegisterDevListener() {
        for (Map.Entry<String, ITuyaDevice> entry : mITuyaDeviceMap.entrySet()) {
            ITuyaDevice mITuyaDevice = entry.getValue();
            mITuyaDevice.unRegisterDevListener();
        }
        mITuyaDeviceMap.clear();
    }

    /**
     * Delivered on the main thread by EventBus. The position indexes mSceneList as shown; -1, an
     * out-of-range position or a scene with no actions is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sceneOnClick(WidgetSceneEvent event) {
        int position = event.getPosition();
        if(mSceneList == null || mSceneList.isEmpty()){
            return;
        }
        if (-1 == position || mSceneList.size() <= position) {
            return;
        }
        MultiSceneBean multiSceneBean = mSceneList.get(position);
        SceneBean bean = multiSceneBean.getBean();
        if (bean.getActions() == null || bean.getActions().size() == 0) {
            return;
        }
        String sceneId = bean.getId();
        executeScene(sceneId);
    }

    /**
     * For a group entry, the SDK's cached GroupBean decides the path: if it is missing, the home
     * is reloaded and the command sent from queryGroupInfo; otherwise the entry's synthetic bean
     * is toggled. For a device, a cached SDK bean means the widget entry's own bean is published,
     * while an uncached one is fetched first and the fetched bean is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceOnClick(WidgetDeviceEvent event) {
        int position = event.getPosition();
        if(mDevicesList == null || mDevicesList.isEmpty()){
            return;
        }
        if (-1 == position || mDevicesList.size() <= position) {
            return;
        }
        WidgetDeviceBean widgetDeviceBean = mDevicesList.get(position);
        if(widgetDeviceBean == null){
            return;
        }
        // The group lookup also runs for device entries, but its result is used only on the group
        // branch.
        long groupId = widgetDeviceBean.getGroupId();
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        DeviceBean deviceBean = widgetDeviceBean.getDeviceBean();
        if (widgetDeviceBean.isGroup()) {
            if (groupBean == null) {
                queryGroupInfo(groupId);//查询群组信息
            } else {
                publishGroupDps(groupId, deviceBean);
            }
        } else {
            if (deviceBean == null) {
                return;
            }
            String devId = deviceBean.getDevId();
            DeviceBean cachedDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (cachedDeviceBean == null) {
                queryDevInfo(devId);
            } else {
                publishDeviceDps(deviceBean);
            }
        }
    }

    /**
     * 根据groupId 查询群组设备信息
     */
    private void queryGroupInfo(final long groupId) {
        // The home is reloaded to find the group; with no stored home, nothing is sent.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        if(homeId == -1|| homeId ==0){
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Shared groups are appended into the group list returned by the SDK, so both
                // kinds are searched.
                List<GroupBean> groupBeans = bean.getGroupList();
                List<GroupBean> sharedGroupBeans = bean.getSharedGroupList();
                if (sharedGroupBeans.size() > 0) {
                    groupBeans.addAll(sharedGroupBeans);
                }
                // Only group listeners are re-registered here, and for every group of the home,
                // not just those in the widget list; device listeners and mDevicesList stay as
                // they were.
                unRegisterGroupListener();
                DeviceBean deviceBean = null;
                for (int i = 0; i < groupBeans.size(); i++) {
                    GroupBean groupBean = groupBeans.get(i);
                    long id = groupBean.getId();
                    registerGroupListener(id);
                    // For the clicked group, its first member is taken. If it has no members the
                    // bean stays null and publishGroupDps returns without doing anything.
                    if (id == groupId && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                }
                publishGroupDps(groupId, deviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 查询设备信息
     */
    private void queryDevInfo(String deviceId) {
        // On success the freshly fetched bean, not the widget entry, is toggled; errors are
        // ignored.
        TuyaHomeSdk.getDataInstance().queryDev(deviceId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                publishDeviceDps(deviceBean);
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * 根据groupId 发送指令
     */
    private void publishGroupDps(long groupId, DeviceBean deviceBean) {
        // Toggles a group's switch dp. It needs a bean and at least one registered group instance,
        // skips products DataUtil.isPlug reports, and needs the dp key from DataUtil.getSwitchDp
        // to be in the bean's dps already. The current value is read as a Boolean and its negation
        // sent as JSON, so with dp "1" currently true the command is {"1":false}.
        if (deviceBean == null) {
            return;
        }
        if (mITuyaGroupMap == null || mITuyaGroupMap.isEmpty()) {
            return;
        }
        ITuyaGroup mITuyaGroup = mITuyaGroupMap.get(groupId);
        String productId = deviceBean.getProductId();
        boolean isPlug = DataUtil.isPlug(productId);
        if (isPlug) return;
        String dpId = DataUtil.getSwitchDp(deviceBean);
        if (!deviceBean.getDps().containsKey(dpId)) {
            return;
        }
        Map<String, Boolean> map = new HashMap<>();
        Boolean onOff = (Boolean) deviceBean.getDps().get(dpId);
        map.put(dpId, !onOff);
        String devTempKey = new Gson().toJson(map);
        mITuyaGroup.publishDps(devTempKey, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
            }

            @Override
            public void onSuccess() {
                // On success, the state opposite to onOff is fed under key "20" into
                // iGroupListener.onDpUpdate, the same path that pushed reports take, so the entry
                // is patched and the widget refreshed. updateDevicesListData writes it only when
                // "20" is the entry's checked dp and is already in its dps.
                String dpStr;
                if (onOff) {
                    dpStr = "{\"20\":false}";
                } else {
                    dpStr = "{\"20\":true}";
                }
                iGroupListener.onDpUpdate(groupId, dpStr);
            }
        });
    }

    /**
     * Plug products are skipped; other products are switched by DeviceControlUtils.switchDevice,
     * whose outcome goes to iResultCallback.
     */
    private void publishDeviceDps(DeviceBean deviceBean){
        String productId = deviceBean.getProductId();
        boolean isPlug = DataUtil.isPlug(productId);
        if (isPlug) return;
        DeviceControlUtils.switchDevice(deviceBean, iResultCallback);
    }

    private void executeScene(String id){
        // Runs the scene by id; the outcome is ignored.
        TuyaHomeSdk.newSceneInstance(id).executeScene(iResultCallback);
    }

    /**
     * Shared by scene runs and device switches, and both success and failure are dropped; the
     * widget updates only if a listener later reports the change.
     */
    private IResultCallback iResultCallback = new IResultCallback() {
        @Override
        public void onError(String s, String s1) {
        }

        @Override
        public void onSuccess() {
        }
    };

}
