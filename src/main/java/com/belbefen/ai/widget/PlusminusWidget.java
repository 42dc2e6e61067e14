/*
 * Runs a home-screen widget that lists a home's pinned manual scenes and up to ten devices or
 * groups, and turns taps into scene runs or switch toggles. getData starts two home SDK requests
 * on a background thread. Their callbacks filter and cap the results into the static lists
 * mSceneList and mDevicesList, then ask PlusminusWidgetUtils to re-render the two list views,
 * which updateAppWidget binds to SceneRemoteViewsService and DeviceRemoteViewsService as remote
 * adapters. onReceive routes the show more/less toggle, row taps that carry a position, and
 * refresh requests. After each home detail load, device and group listeners are re-registered to
 * patch cached dps and redraw the rows.
 */
package com.belbefen.ai.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.tuya.smart.api.logger.LogUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PlusminusWidget extends AppWidgetProvider {

    private final String TAG = PlusminusWidget.class.getSimpleName();

    /**
     * Boolean extra read with ACTION_APPWIDGET_UPDATE. Only a true value starts a data reload, so
     * an ordinary system update just rebuilds the views.
     */
    public static final String PLUSMINUS_WIDGET_REFRESH = "refresh";

    /**
     * Custom actions that the PendingIntents built in updateAppWidget broadcast back to this
     * provider. onReceive dispatches on them.
     */
    public static final String ACTION_SHOW_LESS_CLICK = "com.belbefen.ai.action.SHOW_LESS_CLICK";
    public static final String ACTION_SCENE_ITEM_CLICK = "com.belbefen.ai.action.SCENE_ITEM_CLICK";
    public static final String ACTION_DEVICE_ITEM_CLICK = "com.belbefen.ai.action.DEVICE_ITEM_CLICK";

    /**
     * Extra keys expected on a row-click broadcast. When the key is missing, onReceive passes -1,
     * which both click handlers treat as "do nothing".
     */
    public static final String CLICK_SCENE_ITEM_POSITION = "scenePosition";
    public static final String CLICK_DEVICE_ITEM_POSITION = "devicePosition";

    /**
     * The MAX values are hard caps on how many scenes and devices are collected into the lists.
     * The MIN/MAX pairs are the collapsed and expanded show counts written into mShowSceneCount
     * and mShowDeviceCount.
     */
    public static final int SHOW_SCENE_MAX_COUNT = 6;
    public static final int SHOW_DEVICE_MAX_COUNT = 10;
    public static final int SHOW_SCENE_MIN_COUNT = 3;
    public static final int SHOW_DEVICE_MIN_COUNT = 5;

    /**
     * Static show counts. They start expanded and are reset from the stored label by
     * updateAppWidget and toggled by showLessOnClick.
     */
    public static int mShowSceneCount = SHOW_SCENE_MAX_COUNT;
    public static int mShowDeviceCount = SHOW_DEVICE_MAX_COUNT;

    /**
     * Static shared data for the widget. The SDK callbacks clear and refill these lists, and the
     * click handlers index into them by the tapped row position.
     */
    public static List<MultiSceneBean> mSceneList = new ArrayList<>();
    public static List<WidgetDeviceBean> mDevicesList = new ArrayList<>();

    /**
     * Set by every lifecycle entry point before any work starts. The asynchronous callbacks read
     * it later to reach preferences and the widget manager.
     */
    private Context mContext;
    private String mHomeName;
    private String mWidgetRightText;
    private boolean isSceneListExist;
    private boolean isDevicesListExist;
    /**
     * Created once in the constructor, so the same listener objects are registered and later
     * unregistered, and the click paths share the same logging callback.
     */
    private IResultCallback iResultCallback;
    private IDevListener iDevListener;
    private IGroupListener iGroupListener;
    private ITuyaHomeResultCallback iTuyaHomeResultCallback;
    private ITuyaResultCallback<List<SceneBean>> iTuyaSceneResultCallback;
    private ResultCallback mResultCallback;

    /**
     * Static handles for the listeners, keyed by group id and by device id. They are filled by
     * registerGroupListener and registerDeviceListener and walked when unregistering.
     * publishGroupDps looks up group handles here.
     */
    private static Map<Long, ITuyaGroup> mITuyaGroupMap = new HashMap<>();
    private static Map<String, ITuyaDevice> mITuyaDeviceMap = new HashMap<>();

    /**
     * Only builds the callback objects. No network work starts until onEnabled or a refresh calls
     * getData.
     */
    public PlusminusWidget() {

        // Scene list result. The list is cleared on both success and error, so old scenes never
        // mix with new ones, and an error redraws an empty scene list.
        iTuyaSceneResultCallback = new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                mSceneList.clear();
                onGetSceneListSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mSceneList.clear();
                PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
            }
        };

        // Result of the scene background color request. On failure the scenes are still redrawn,
        // with whatever colors were already cached.
        mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onGetSceneBgColorSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
            }
        };

        // Home detail result that builds the device list. "USER_INFO" holds the offline copy of
        // the list. It is wiped before every rebuild, and addData writes it again only when the
        // new list is not empty; a failed fetch leaves it.
        iTuyaHomeResultCallback = new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mDevicesList.clear();

                /* 清除掉上次的数据 */
                SharedPreferences sp = mContext.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
                sp.edit().clear().apply();

                onGetHomeDetailSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mDevicesList.clear();

                // The offline copy is kept: it is what a tap restores the list from without network.
                PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
            }
        };

        // Group listener. A dp report patches every row whose group id matches and then redraws. A
        // removal drops those rows. Nothing is redrawn while the list is empty.
        iGroupListener = new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                if (mDevicesList != null && !mDevicesList.isEmpty()) {
                    for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
                        boolean result = groupId == widgetDeviceBean.getGroupId();
                        if (!result) {
                            continue;
                        }
                        updateDevicesListData(widgetDeviceBean, dpStr);
                    }
                    PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
                }
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
            }

            @Override
            public void onGroupRemoved(long groupId) {
                if (mDevicesList != null && !mDevicesList.isEmpty()) {
                    // An explicit iterator is used so rows can be removed during the walk without
                    // a ConcurrentModificationException.
                    Iterator<WidgetDeviceBean> iterator = mDevicesList.iterator();
                    while (iterator.hasNext()) {
                        boolean result = groupId == iterator.next().getGroupId();
                        if (!result) {
                            continue;
                        }
                        iterator.remove();
                    }
                    PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
                }
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> map) {
            }
        };

        // Device listener. It mirrors the group listener but matches rows by device id, so group
        // rows, whose devId is the group id as text, can also match here.
        iDevListener = new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                if (mDevicesList != null && !mDevicesList.isEmpty()) {
                    for (WidgetDeviceBean widgetDeviceBean : mDevicesList) {
                        if (!devId.equals(widgetDeviceBean.getDeviceBean().getDevId())) {
                            continue;
                        }
                        updateDevicesListData(widgetDeviceBean, dpStr);
                    }
                    PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
                }
            }

            @Override
            public void onRemoved(String devId) {
                if (mDevicesList != null && !mDevicesList.isEmpty()) {
                    Iterator<WidgetDeviceBean> iterator = mDevicesList.iterator();
                    while (iterator.hasNext()) {
                        if (!devId.equals(iterator.next().getDeviceBean().getDevId())) {
                            continue;
                        }
                        iterator.remove();
                    }
                    PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
                }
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

        // Shared callback for direct device publishes and scene runs. Both outcomes are only
        // logged, and the widget is not redrawn from here.
        iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtil.e(TAG, "code: " + code);
                LogUtil.e(TAG, "error: " + error);
            }

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "onSuccess");
            }
        };

    }

    /**
     * Called when the first instance of the widget is placed. It starts the initial data load.
     */
    @Override
    public void onEnabled(Context context) {
        mContext = context;
        getData();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        mContext = context;
        for (int widgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, widgetId);
        }
    }

    /**
     * Builds the whole widget view for one id: toggle label, two list adapters and click
     * templates. The stored "show_less" string is the label on screen. If it equals the show_less
     * text, the widget is expanded and the counts go to max. Any other label collapses them. For
     * example, on first run nothing is stored, the show_more default applies, and the counts
     * become 3 scenes and 5 devices.
     */
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.plusminus_widget);

        // Widget Show Less TextView
        String showText = SharedPreferencesHelper.getInstance().getString("show_less", context.getString(R.string.show_more));
        if (!TextUtils.isEmpty(showText)) {
            mWidgetRightText = showText;
            if (context.getString(R.string.show_less).equals(mWidgetRightText)) {
                mShowSceneCount = SHOW_SCENE_MAX_COUNT;
                mShowDeviceCount = SHOW_DEVICE_MAX_COUNT;
            } else {
                mShowSceneCount = SHOW_SCENE_MIN_COUNT;
                mShowDeviceCount = SHOW_DEVICE_MIN_COUNT;
            }
            remoteViews.setTextViewText(R.id.tv_showLess, mWidgetRightText);
        }
        // The request code is the widget id, so each widget gets its own toggle PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes an existing one instead of creating a duplicate.
        Intent showLessIntent = new Intent(context, PlusminusWidget.class);
        showLessIntent.setAction(ACTION_SHOW_LESS_CLICK);
        showLessIntent.setClass(context, PlusminusWidget.class);
        showLessIntent.setData(Uri.parse("id:" + R.id.tv_showLess));
        PendingIntent showLessCP = PendingIntent.
                getBroadcast(context, appWidgetId, showLessIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_showLess, showLessCP);

        // Scene List
        Intent sceneIntent = new Intent(context, SceneRemoteViewsService.class);
        sceneIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Puts the intent's own URI into its data so intents for different widget ids compare
        // unequal. Intent equality ignores extras, so without this the system could reuse one
        // remote adapter for several widgets.
        sceneIntent.setData(Uri.parse(sceneIntent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.lv_scene, sceneIntent);

        // Device List
        Intent deviceIntent = new Intent(context, DeviceRemoteViewsService.class);
        deviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        deviceIntent.setData(Uri.parse(deviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.lv_device, deviceIntent);

        // ListViews click PendingIntent
        // Scene List
        Intent sceneClickIntent = new Intent(context, PlusminusWidget.class);
        sceneClickIntent.setAction(ACTION_SCENE_ITEM_CLICK);
        sceneClickIntent.setPackage(context.getPackageName());
        sceneClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent sceneCP = PendingIntent.
                getBroadcast(context, 0, sceneClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.lv_scene, sceneCP);

        // Device List
        Intent deviceClickIntent = new Intent(context, PlusminusWidget.class);
        deviceClickIntent.setAction(ACTION_DEVICE_ITEM_CLICK);
        deviceClickIntent.setPackage(context.getPackageName());
        deviceClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent deviceCP = PendingIntent.getBroadcast(context, 0, deviceClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.lv_device, deviceCP);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Only records the context. Size changes do not change what is shown.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        mContext = context;
    }

    @Override
    public void onDisabled(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so AppWidgetProvider still dispatches the standard broadcasts. An
        // ACTION_APPWIDGET_UPDATE that carries widget ids therefore rebuilds the views through
        // onUpdate and can also trigger the reload further down.
        super.onReceive(context, intent);
        mContext = context;

        String action = intent.getAction();
        // Show Less
        if (ACTION_SHOW_LESS_CLICK.equals(action)) {
            showLessOnClick(context);
            return;
        }
        // Scene item click
        if (ACTION_SCENE_ITEM_CLICK.equals(action)) {
            int scenePosition = intent.getIntExtra(CLICK_SCENE_ITEM_POSITION, -1);
            sceneOnClick(context, scenePosition);
            return;
        }
        // Device item click
        if (ACTION_DEVICE_ITEM_CLICK.equals(action)) {
            int devicePosition = intent.getIntExtra(CLICK_DEVICE_ITEM_POSITION, -1);
            deviceOnClick(context, devicePosition);
            return;
        }
        // Refresh
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            boolean refreshFlag = intent.getBooleanExtra(PLUSMINUS_WIDGET_REFRESH, false);
            refresh(context, refreshFlag);
        }
    }

    /**
     * Toggles between collapsed and expanded, using the current device count as the state. For
     * example, with mShowDeviceCount at 5 the counts become 6 and 10 and the label becomes
     * show_less. The new label is persisted so updateAppWidget later restores the same mode. The
     * partial update changes only the label text on every widget instance. Each list is then
     * fetched if it is empty, or just redrawn with the new counts.
     */
    private void showLessOnClick(Context context) {
        if (SHOW_DEVICE_MIN_COUNT == mShowDeviceCount) {
            mShowSceneCount = SHOW_SCENE_MAX_COUNT;
            mShowDeviceCount = SHOW_DEVICE_MAX_COUNT;
            mWidgetRightText = context.getString(R.string.show_less);
        } else {
            mShowSceneCount = SHOW_SCENE_MIN_COUNT;
            mShowDeviceCount = SHOW_DEVICE_MIN_COUNT;
            mWidgetRightText = context.getString(R.string.show_more);
        }

        SharedPreferencesHelper.getInstance().putString("show_less", mWidgetRightText);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.plusminus_widget);
        remoteViews.setTextViewText(R.id.tv_showLess, mWidgetRightText);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, PlusminusWidget.class)), remoteViews);

        if (mSceneList.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getSceneList();
                }
            }).start();
        } else {
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(context);
        }

        if (mDevicesList.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDevicesList();
                }
            }).start();
        } else {
            PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(context);
        }
    }

    // ListView item click
    private void sceneOnClick(Context context, int scenePosition) {
        sceneOnClick(new WidgetSceneEvent(scenePosition));
    }

    private void deviceOnClick(Context context, int devicePosition) {
        deviceOnClick(new WidgetDeviceEvent(devicePosition));
    }

    // Refresh
    private void refresh(Context context, boolean refreshFlag) {
        if (!refreshFlag) {
            return;
        }
        getData();
    }

    // Widget Data
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSceneList();
                getDevicesList();
            }
        }).start();
    }

    /**
     * The selected home id is read from preferences. A missing value (-1) or 0 means no home, so
     * nothing is requested and the scene list keeps its current contents.
     */
    private void getSceneList() {
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        if (homeId != -1 && homeId != 0L) {
            TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, iTuyaSceneResultCallback);
        }
    }

    /**
     * Keeps only scenes that are pinned to the top, whose name lacks the marker character, and
     * that have no conditions. Each one is wrapped, and its color is taken from the persistent
     * cache when known. Otherwise the wrapper is cached and its id is appended to a comma list.
     * For example, with A already cached and B and C new, the list becomes "B,C". The cap is
     * checked after the cache step, so a seventh eligible scene is still cached and listed but not
     * added.
     */
    private void onGetSceneListSuccess(List<SceneBean> sceneBeans) {
        if (sceneBeans == null || sceneBeans.isEmpty()) {
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (SceneBean sceneBean : sceneBeans) {
            if (!sceneBean.isStickyOnTop() || sceneBean.getName().contains("●")) {
                continue;
            }
            List<SceneCondition> conditions = sceneBean.getConditions();
            if (conditions != null && conditions.size() > 0) {
                continue;
            }
            MultiSceneBean multiSceneBean = new MultiSceneBean();
            multiSceneBean.setBean(sceneBean);
            MultiSceneBean cacheBean = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(sceneBean.getId());
            if (cacheBean != null) {
                multiSceneBean.setBgColor(cacheBean.getBgColor());
            } else {
                ActionCacheBean.getInstance().putNotClearCache(sceneBean.getId(), multiSceneBean);
                if (builder.length() == 0) {
                    builder.append(sceneBean.getId());
                } else {
                    builder.append(",");
                    builder.append(sceneBean.getId());
                }
            }
            if (mSceneList.size() >= SHOW_SCENE_MAX_COUNT) {
                break;
            }
            mSceneList.add(multiSceneBean);
        }

        isSceneListExist = mSceneList != null && !mSceneList.isEmpty();
        // Colors are requested only for scenes with no cached color. When every kept scene was
        // cached, the list is redrawn straight away.
        if (builder.length() > 0) {
            String colorUuId = builder.toString();
            getSceneBgColor(colorUuId);
        } else {
            PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
        }
    }

    /**
     * Sends one color request for all comma-joined scene ids. The result comes back through
     * mResultCallback.
     */
    private void getSceneBgColor(String uuid) {
        HomeModel homeModel = new HomeModel();
        homeModel.getBgColor(uuid, mResultCallback);
    }

    /**
     * Each returned SmartBulbBean is matched to a cached scene wrapper by getDevId, and its
     * getName value is stored as that scene's background color. Ids with no cached wrapper are
     * skipped. The scene list is redrawn once at the end.
     */
    private void onGetSceneBgColorSuccess(Object data) {
        List<SmartBulbBean> result = (List<SmartBulbBean>) data;
        for (SmartBulbBean bulbBean : result) {
            MultiSceneBean beanCache = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(bulbBean.getDevId());
            if (beanCache == null) {
                continue;
            }
            beanCache.setBgColor(bulbBean.getName());
            ActionCacheBean.getInstance().putNotClearCache(bulbBean.getDevId(), beanCache);
        }
        PlusminusWidgetUtils.refreshPlusminusWidgetSceneData(mContext);
    }

    /**
     * Uses the same home id rule as getSceneList. With no home selected, the device list and the
     * offline copy stay as they are.
     */
    private void getDevicesList() {
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        if (homeId != -1 && homeId != 0L) {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(iTuyaHomeResultCallback);
        }
    }

    /**
     * The home name is shown only when it is non-empty, through a partial update that leaves the
     * rest of the view alone. The listeners are unregistered before registering again, so the
     * shared listener objects are not attached twice to handles kept from an earlier load.
     */
    private void onGetHomeDetailSuccess(HomeBean bean) {
        // Get Home name
        mHomeName = bean.getName();
        if (!TextUtils.isEmpty(mHomeName)) {
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.plusminus_widget);
            remoteViews.setTextViewText(R.id.tv_name, mHomeName);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(mContext, PlusminusWidget.class)), remoteViews);
        }

        addData(bean);
        isDevicesListExist = mDevicesList != null && !mDevicesList.isEmpty();

        unRegisterListener();
        registerListener();
        PlusminusWidgetUtils.refreshPlusminusWidgetDeviceData(mContext);
    }

    /**
     * Fills the list in a fixed order: own groups, shared groups, own devices, shared devices. The
     * one ten-entry cap covers all four, so groups come first. For example, 8 groups and 5 devices
     * give 8 group rows and 2 device rows. A non-empty result is also saved as JSON under "INFO"
     * for offline taps.
     */
    private void addData(HomeBean bean) {
        addGroup(bean.getGroupList());
        addGroup(bean.getSharedGroupList());
        addDevice(bean.getDeviceList());
        addDevice(bean.getSharedDeviceList());

        // 将widget显示的数据保存到本地无网环境下使用
        if (mDevicesList != null && !mDevicesList.isEmpty()) {
            SharedPreferences sp = mContext.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();

            Gson gson = new Gson();
            String devicesListData = gson.toJson(mDevicesList);
            edit.putString("INFO", devicesListData);
            edit.apply();
        }
    }

    private void addGroup(List<GroupBean> groupBeanList) {
        for (GroupBean groupBean : groupBeanList) {
            List<DeviceBean> groupDeviceList = groupBean.getDeviceBeans();

            DeviceBean deviceBean = new DeviceBean();
            String groupConvertToDevId = String.valueOf(groupBean.getId());
            deviceBean.setDevId(groupConvertToDevId);
            deviceBean.setProductId(groupBean.getProductId());
            deviceBean.setIconUrl(groupBean.getIconUrl());
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());

            if (groupDeviceList != null && !groupDeviceList.isEmpty()) {
                for (DeviceBean groupDeviceBean : groupDeviceList) {
                    // 这里用户可以根据实际需要缓存最合适的数据作为设备状态显示
                    // 比如这里列表用来显示设备状态的，只需要一个设备在线，就显示在线，所以缓存的状态值为 true
                    ProductBean productBean = groupDeviceBean.getProductBean();
                    if (productBean != null) {
                        deviceBean.setProductBean(productBean);
                        deviceBean.setSwitchDp(groupDeviceBean.getSwitchDp());
                    }
                    if (groupDeviceBean.getIsOnline()) {
                        deviceBean.setIsOnline(groupDeviceBean.getIsOnline());
                        break;
                    }
                }
            }

            WidgetDeviceBean widgetDeviceBean = new WidgetDeviceBean();
            widgetDeviceBean.setGroupId(groupBean.getId());
            widgetDeviceBean.setDeviceBean(deviceBean);
            widgetDeviceBean.setGroup(true);

            // The cap is checked before adding, so once ten rows exist the remaining groups in
            // this list are skipped.
            if (mDevicesList.size() >= SHOW_DEVICE_MAX_COUNT) {
                break;
            }

            mDevicesList.add(widgetDeviceBean);
        }
    }

    /**
     * Plain devices are wrapped as-is, without group id or group flag, up to the same shared cap
     * of ten.
     */
    private void addDevice(List<DeviceBean> deviceList) {
        for (DeviceBean deviceBean : deviceList) {
            WidgetDeviceBean widgetDeviceBean = new WidgetDeviceBean();
            widgetDeviceBean.setDeviceBean(deviceBean);

            if (mDevicesList.size() >= SHOW_DEVICE_MAX_COUNT) {
                break;
            }

            mDevicesList.add(widgetDeviceBean);

        }
    }

    // Widget data listen device or group data changes
    private void registerListener() {
        if (mDevicesList == null || mDevicesList.isEmpty()) {
            return;
        }

        for (int j = 0; j < mDevicesList.size(); j++) {
            WidgetDeviceBean widgetDeviceBean = mDevicesList.get(j);
            boolean isGroup = widgetDeviceBean.isGroup();
            if (isGroup) {
                long groupId = widgetDeviceBean.getGroupId();
                registerGroupListener(groupId);
            } else {
                String devId = widgetDeviceBean.getDeviceBean().getDevId();
                registerDeviceListener(devId);
            }
        }
    }

    /**
     * Keeps the handle so it can be unregistered later. Registering the same id again replaces the
     * stored handle.
     */
    private void registerGroupListener(long groupId) {
        ITuyaGroup iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupId);
        iTuyaGroup.registerGroupListener(iGroupListener);
        mITuyaGroupMap.put(groupId, iTuyaGroup);
    }

    private void registerDeviceListener(String devId) {
        ITuyaDevice iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        iTuyaDevice.registerDevListener(iDevListener);
        mITuyaDeviceMap.put(devId, iTuyaDevice);
    }

    /**
     * Parses a dp report and patches the row's cached dps by product category. Non-plugs, and
     * plugs of neither multi-socket kind, go to the single-switch overload. Three-socket plugs are
     * patched only when the report has keys "1", "2" and "3" together, so a report of {"1":true}
     * alone changes nothing. Two-socket plugs need "1" and "2". Malformed JSON is printed and
     * ignored.
     */
    private void updateDevicesListData(WidgetDeviceBean devicesListBean, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            DeviceBean deviceBean = devicesListBean.getDeviceBean();
            String productId = devicesListBean.getDeviceBean().getProductId();
            boolean isPlug = DataUtil.isPlug(productId);
            if (!isPlug) {
                updateDevicesListData(devicesListBean, jsonObject);
                return;
            }

            boolean isOneThreePlug = DataUtil.isOneThreePlug(productId);
            if (isOneThreePlug) {
                if (jsonObject.has("1") && jsonObject.has("2") && jsonObject.has("3")) {
                    deviceBean.getDps().put("1", jsonObject.get("1"));
                    deviceBean.getDps().put("2", jsonObject.get("2"));
                    deviceBean.getDps().put("3", jsonObject.get("3"));
                }
                return;
            }

            boolean isOneTwoPlug = DataUtil.isOneTwoPlug(productId);
            if (isOneTwoPlug) {
                if (jsonObject.has("1") && jsonObject.has("2")) {
                    deviceBean.getDps().put("1", jsonObject.get("1"));
                    deviceBean.getDps().put("2", jsonObject.get("2"));
                }
                return;
            }

            updateDevicesListData(devicesListBean, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Patches a single switch value into the cached dps. For a plug, dp "1" is always written. For
     * other devices, only their own switch dp ("1" when none is set) is written, and only if the
     * report has that key.
     */
    private void updateDevicesListData(WidgetDeviceBean devicesListBean, JSONObject jsonObject) {
        try {
            DeviceBean deviceBean = devicesListBean.getDeviceBean();
            boolean isPlug = DataUtil.isPlug(devicesListBean.getDeviceBean().getProductId());
            if (isPlug) {
                // If the report has no key "1", get throws a JSONException, which is caught below,
                // and the cached dps stay unchanged.
                deviceBean.getDps().put("1", jsonObject.get(String.valueOf(1)));
            } else {
                int switchDp = deviceBean.getSwitchDp();
                // Fall back to dp "1" when no switch dp is set
                String switchDps = String.valueOf(switchDp > 0 ? switchDp : 1);
                if (!jsonObject.has(switchDps)) {
                    return;
                }

                Map<String, Object> devDPs = deviceBean.getDps();
                // The write happens only if the cached dps already have that key. Otherwise the
                // entry stays unchanged.
                if (devDPs.containsKey(switchDps)) {
                    devDPs.put(switchDps, jsonObject.get(switchDps));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches both the group and the device listeners from every stored handle.
     */
    private void unRegisterListener() {
        unRegisterGroupListener();
        unRegisterDevListener();
    }

    /**
     * Group handles are unregistered but stay in the map, where publishGroupDps can still find
     * them by id.
     */
    private void unRegisterGroupListener() {
        if (mITuyaGroupMap == null || mITuyaGroupMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Long, ITuyaGroup> longMap : mITuyaGroupMap.entrySet()) {
            longMap.getValue().unRegisterGroupListener();
        }
    }

    private void unRegisterDevListener() {
        if (mITuyaDeviceMap == null || mITuyaDeviceMap.isEmpty()) {
            return;
        }

        // Device handles are unregistered and then the map is emptied, so the next
        // registerListener starts fresh.
        for (Map.Entry<String, ITuyaDevice> stringMap : mITuyaDeviceMap.entrySet()) {
            stringMap.getValue().unRegisterDevListener();
        }

        mITuyaDeviceMap.clear();
    }

    // Widget ListView item click scene or device
    public void sceneOnClick(WidgetSceneEvent event) {
        int position = event.getPosition();
        if (mSceneList == null || mSceneList.isEmpty() || -1 == position || mSceneList.size() <= position) {
            return;
        }

        MultiSceneBean sceneBean = mSceneList.get(position);
        SceneBean sceneBean1 = sceneBean.getBean();
        if (sceneBean1.getActions() == null || sceneBean1.getActions().size() == 0) {
            return;
        }

        String scenId = sceneBean1.getId();
        executeScene(scenId);
    }

    /**
     * Handles a tap on a device or group row. If the list is empty, for example before any fetch
     * in this process, it is restored from the offline copy in "USER_INFO". Then the position is
     * bounds-checked. For a group missing from the SDK cache, the home is reloaded first. For a
     * device missing from the SDK cache, it is queried by id and the fetched bean is toggled.
     * Otherwise the stored row bean is toggled, with dps kept current by the listeners.
     */
    public void deviceOnClick(WidgetDeviceEvent event) {
        int position = event.getPosition();
        if (mDevicesList == null || mDevicesList.isEmpty()) {
            SharedPreferences sp = mContext.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            String data = sp.getString("INFO", null);
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                List<WidgetDeviceBean> devicesListBeans = gson.fromJson(data, new TypeToken<List<WidgetDeviceBean>>() {
                }.getType());
                if (devicesListBeans != null && !devicesListBeans.isEmpty()) {
                    mDevicesList.clear();
                    mDevicesList.addAll(devicesListBeans);
                }
            }
        }

        if (mDevicesList == null || mDevicesList.isEmpty() || -1 == position || mDevicesList.size() <= position) {
            return;
        }

        WidgetDeviceBean widgetDeviceBean = mDevicesList.get(position);
        if (widgetDeviceBean == null) {
            return;
        }
        long groupId = widgetDeviceBean.getGroupId();
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        DeviceBean deviceBean = widgetDeviceBean.getDeviceBean();
        boolean isGroup = widgetDeviceBean.isGroup();
        if (isGroup) {
            if (groupBean == null) {
                // 查询分组设备
                queryGroupInfo(groupId);
            } else {
                publishGroupDps(groupId, deviceBean);
            }
        } else {
            if (deviceBean == null) {
                return;
            }
            String devId = deviceBean.getDevId();
            DeviceBean deviceBean1 = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean1 == null) {
                // 查询单个设备
                queryDevInfo(devId);
            } else {
                publishDeviceDps(deviceBean);
            }
        }
    }

    /**
     * Reloads the home, merges shared groups into the group list, and re-registers a listener for
     * every group. The first member device of the target group then supplies the product and dps
     * that decide the toggle. If the group is missing or has no members, publishGroupDps receives
     * null and does nothing. Errors and a missing home id are ignored.
     */
    private void queryGroupInfo(long groupId) {
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        if (homeId != -1 && homeId != 0L) {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    List<GroupBean> groupList = bean.getGroupList();
                    List<GroupBean> sharedList = bean.getSharedGroupList();
                    if (sharedList.size() > 0) {
                        groupList.addAll(sharedList);
                    }

                    unRegisterGroupListener();

                    DeviceBean groupDeviceBean = null;
                    for (int i = 0; i < groupList.size(); i++) {
                        GroupBean groupBean = groupList.get(i);
                        long id = groupBean.getId();
                        registerGroupListener(id);

                        if (id == groupId) {
                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                                groupDeviceBean = deviceBeans.get(0);
                            }
                        }
                    }
                    publishGroupDps(groupId, groupDeviceBean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Fetches the device by id and toggles it. Errors are silently ignored.
     */
    private void queryDevInfo(String devId) {
        TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                publishDeviceDps(deviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Toggles a group's switch by sending the negated cached boolean of the switch dp. For
     * example, dps {"1":true} send {"1":false}. When no group handles exist, the listeners are
     * rebuilt from mDevicesList first. A missing switch key in the cached dps means nothing is
     * sent.
     */
    private void publishGroupDps(long groupId, DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }

        if (mITuyaGroupMap == null || mITuyaGroupMap.isEmpty()) {
            unRegisterListener();
            registerListener();
        }

        ITuyaGroup iTuyaGroup = mITuyaGroupMap.get(groupId);
        boolean isPlug = DataUtil.isPlug(deviceBean.getProductId());
        if (isPlug) {
            String devSWDP = DataUtil.getSwitchDp(deviceBean);
            if (!deviceBean.getDps().containsKey(devSWDP)) {
                return;
            }

            Map<String, Object> dps = new HashMap<>();
            Boolean onOff = (Boolean) deviceBean.getDps().get(devSWDP);
            dps.put(devSWDP, !onOff);
            String jsonDps = new Gson().toJson(dps);
            iTuyaGroup.publishDps(jsonDps, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // On success, a synthetic report is fed to the group listener so the row
                    // updates without waiting for the device. Its value is the negated old state,
                    // under the fixed key "1" for plugs.
                    final String curDps = onOff ? "{\"1\":false}" : "{\"1\":true}";
                    iGroupListener.onDpUpdate(groupId, curDps);
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            String devSWDP = DataUtil.getSwitchDp(deviceBean);
            if (!deviceBean.getDps().containsKey(devSWDP)) {
                return;
            }

            Map<String, Object> dps = new HashMap<>();
            Boolean onOff = (Boolean) deviceBean.getDps().get(devSWDP);
            dps.put(devSWDP, !onOff);
            String jsonDps = new Gson().toJson(dps);
            iTuyaGroup.publishDps(jsonDps, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // For non-plugs, the synthetic report uses the fixed key "20", whichever
                    // switch dp was actually sent.
                    final String curDps = onOff ? "{\"20\":false}" : "{\"20\":true}";
                    iGroupListener.onDpUpdate(groupId, curDps);
                }

                @Override
                public void onError(String code, String error) {
                }

            });
        }
    }

    /**
     * Plugs are toggled by flipping the cached switch dp, as for groups. Other devices are handed
     * to DeviceControlUtils.switchDevice. Results are only logged, so the row changes only when
     * the device listener reports the new state.
     */
    private void publishDeviceDps(DeviceBean deviceBean) {
        boolean isPlug = DataUtil.isPlug(deviceBean.getProductId());
        if (isPlug) {
            String devSWDP = DataUtil.getSwitchDp(deviceBean);
            if (!deviceBean.getDps().containsKey(devSWDP)) {
                return;
            }

            Map<String, Object> dps = new HashMap<>();
            Boolean onOff = (Boolean) deviceBean.getDps().get(devSWDP);
            dps.put(devSWDP, !onOff);
            String jsonDps = new Gson().toJson(dps);
            LogUtil.e(TAG, "@: " + jsonDps + " DevId: " + deviceBean.getDevId());
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).publishDps(jsonDps, iResultCallback);
        } else {
            DeviceControlUtils.switchDevice(deviceBean, iResultCallback);
        }
    }

    /**
     * Runs the scene remotely. Success or failure is only logged by the shared callback.
     */
    private void executeScene(String scenId) {
        TuyaHomeSdk.newSceneInstance(scenId).executeScene(iResultCallback);
    }

}
