/*
 * Edits an existing home automation or creates a new one. Its conditions and actions are loaded
 * into two adapter-backed lists, or the lists start empty. The user adds, edits and removes
 * entries through picker screens, and the result is saved through the Tuya scene manager. Picker
 * results come back either through onNewIntent (tasks, conditions, effective period, device
 * values) or onActivityResult (condition list, background color); selectCondition and selectAction
 * decide whether a result replaces an existing row or is appended, and both go back to -1 after
 * use. Light devices have their custom color records fetched so their rows can show the record's
 * name. Saving runs in this order: name and condition checks, time-zone check, background lookup,
 * create or modify, then a color upload before the screen finishes.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jakewharton.rxbinding2.view.RxView;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.KeyValueBean;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.ui.devices.act.ActEffective;
import com.belbefen.ai.ui.devices.act.DeviceConditionDpSelectVal;
import com.belbefen.ai.ui.devices.act.GoogleMapsActivity;
import com.belbefen.ai.ui.devices.act.SceneBackgroundAct;
import com.belbefen.ai.ui.devices.act.SelectDateConditionAct;
import com.belbefen.ai.ui.devices.act.ThenAct;
import com.belbefen.ai.ui.devices.act.TimeLapseAct;
import com.belbefen.ai.ui.devices.act.TriggerPresetAct;
import com.belbefen.ai.ui.devices.act.WhenAct;
import com.belbefen.ai.ui.user.adapter.ExecuteActionsAdapter;
import com.belbefen.ai.ui.user.adapter.SceneConditionAdapter;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DateUtils;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIThreadManager;
import com.belbefen.ai.utils.ViewUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.ai.views.SmartImageView;
import com.belbefen.ai.views.TimeZoneShowDialog;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.GeoType;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class AutomationSettingAct extends BaseCompatActivity {

    /**
     * Keys used both to read the center map of a location condition and as intent extras for the
     * map screen.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    @BindView(R.id.iv_addWhen)
    ImageView iv_addWhen;
    @BindView(R.id.tv_condition_des)
    TextView tv_condition_des;
    @BindView(R.id.rcvCondition)
    RecyclerView rcvCondition;
    @BindView(R.id.tvConditionDes)
    TextView tvConditionDes;
    @BindView(R.id.rcvActions)
    RecyclerView rcvActions;
    @BindView(R.id.tvActionDes)
    TextView tvActionDes;
    @BindView(R.id.deleteScene)
    Button deleteScene;
    @BindView(R.id.tv_enable)
    TextView tv_enable;
    @BindView(R.id.tv_favorite)
    TextView tv_favorite;
    @BindView(R.id.tv_name)
    EditText etName;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rv_backColor)
    SmartImageView rv_backColor;
    @BindView(R.id.ivEnableSwitch)
    CheckBox ivEnableSwitch;
    @BindView(R.id.ivFavoriteSwitch)
    CheckBox ivFavoriteSwitch;
    @BindView(R.id.tvEffective)
    TextView tvEffective;
    @BindView(R.id.llEffective)
    View llEffective;
    private SceneConditionAdapter conditionAdapter;
    private ExecuteActionsAdapter actionsAdapter;
    private long homeId;
    /**
     * Shared by all three confirmation dialogs; each click handler dismisses whichever dialog was
     * built last.
     */
    private MsgDialog msgDialog;
    private Map<String, Boolean> switchMap;
    private String defaultName;
    private boolean isDiff;

    /**
     * How conditions combine when saved: 1 means any condition is enough, 2 means all must hold.
     * It is shown in tv_condition_des and changed only in showAlertDialog or from the edited
     * scene.
     */
    private int matchType = 1;
    /**
     * Non-null only when editing. Its presence switches initView, create and removeScene between
     * edit and new-scene behaviour, and create mutates this object before modifyScene.
     */
    private SceneBean sceneBean;
    /**
     * Rows shown by conditionAdapter, which is built over this same list, so changing the list and
     * then notifying the adapter keeps them in step.
     */
    private List<MySelectConditionsBean> conditions;
    /**
     * Rows shown by actionsAdapter, which is built over this list; createAutomation and create
     * read the adapter's data when saving.
     */
    private List<SceneTask> actionList;
    /**
     * Index of the condition row being edited, or -1 when the next picked condition should be
     * appended (or merged with a matching row) in addCondition.
     */
    private int selectCondition = -1;
    /**
     * Index of the action row being edited, or -1 when addTask should append. It is reset when an
     * operation lookup fails and after each task or condition arrives.
     */
    private int selectAction = -1;
    private static final String TAG = "AutomationSettingAct";
    /**
     * True when the scene runs by manual trigger with no conditions; the add-condition button
     * passes it to WhenAct.
     */
    private boolean isTrigger = false;
    /**
     * Identifier from the launching intent, handed to the color-record upload and delete calls;
     * deleteCustomer only deletes remotely when it contains a dot.
     */
    private String id = "";
    /**
     * Effective-period rules; only the first element is ever read or updated, both for display and
     * when opening ActEffective.
     */
    private List<PreCondition> preConditions;
    /**
     * Cover image id sent with the scene; overwritten by the first entry returned from either
     * background lookup.
     */
    private String sceneBackground = "";
    /**
     * Gradient spec parsed by SceneUtils.getColors. It is replaced by the launching intent's
     * bgColor or by the background picker, and is uploaded as bgColor after saving.
     */
    private String backgroundColor = "#00968e#2872c5";
    /**
     * Entity ids of bulbs and light strips found among actions and conditions, mapped to their row
     * index. Each id gets a color-record lookup in requestSceneData once conditions are loaded.
     */
    private ArrayMap<String, Object> deviceIds = new ArrayMap<>();
    /**
     * Entity ids of light actions; setAction only relabels actions whose device id is present
     * here.
     */
    private ArrayMap<String, Integer> actionMap = new ArrayMap<>();
    /**
     * Condition catalog entries keyed by lower-cased type, filled in editorCreate and used to
     * attach a catalog entry to each existing condition.
     */
    private ArrayMap<String, ConditionListBean> map = new ArrayMap<>();
    private ArrayMap<String, Integer> conditionMap = new ArrayMap<>();


    @Override
    public String setTitle() {
        return getString(R.string.new_automation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_automation_setting;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Reads the launch extras, binds both lists and sets the switches for new or edit mode. It
     * then seeds the picker caches from existing actions and starts the condition load. Finally it
     * wires the click handlers, the effective-period text and the throttled save button.
     */
    @Override
    public void initView() {

        setImmersiveStatusBar(false, setStatusColor());
        // Starts an asynchronous cover-list fetch that may fill sceneBackground; it does not
        // depend on the extras read below.
        requestData();
        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        homeId = getIntent().getLongExtra("SelHomeID", -1);
        defaultName = getIntent().getStringExtra("defaultAutomationName");
        // Null means a new automation; every later branch on sceneBean relies on this extra.
        sceneBean = (SceneBean) getIntent().getSerializableExtra("SceneBean");
        String bgColor = getIntent().getStringExtra("bgColor");
        LogUtil.e(TAG, "SceneBean:" + new Gson().toJson(sceneBean));
        conditions = new ArrayList<>();
        actionList = new ArrayList<>();
        switchMap = new HashMap<>();
        rcvCondition.setLayoutManager(new LinearLayoutManager(this));
        rcvActions.setLayoutManager(new LinearLayoutManager(this));
        conditionAdapter = new SceneConditionAdapter(conditions);
        actionsAdapter = new ExecuteActionsAdapter(actionList);
        rcvCondition.setAdapter(conditionAdapter);
        rcvActions.setAdapter(actionsAdapter);
        rcvCondition.setNestedScrollingEnabled(false);
        rcvActions.setNestedScrollingEnabled(false);
        if (defaultName != null) {
            etName.setText(defaultName);
        }
        // An intent-supplied color replaces the default, so a save made without visiting the color
        // picker uploads the same gradient that is shown.
        if (bgColor != null) {
            backgroundColor = bgColor;
            SceneUtils.setGradientBackground(rv_backColor, SceneUtils.getColors(bgColor), GradientDrawable.Orientation.TL_BR);
        } else {
            SceneUtils.setGradientBackground(rv_backColor, SceneUtils.getColors(backgroundColor), GradientDrawable.Orientation.TL_BR);
        }
        if (sceneBean != null) {
            // Any value other than 2 shows the any-condition text, following the 1/2 convention of
            // showAlertDialog.
            matchType = sceneBean.getMatchType();
            tv_condition_des.setText(matchType == 2 ? R.string.all_conditions_are_met : R.string.any_of_the_conditions);
            ivEnableSwitch.setChecked(sceneBean.isEnabled());
            ivFavoriteSwitch.setChecked(sceneBean.isStickyOnTop());
            sceneBackground = sceneBean.getBackground();
            List<SceneTask> actions = sceneBean.getActions();
            if (null != actions && !actions.isEmpty()) {
                actionList.addAll(actions);
            }
            if (!actionList.isEmpty()) {
                rcvActions.setVisibility(View.VISIBLE);
                tvActionDes.setVisibility(View.GONE);
            }

            // A scene with conditions gets an active enable switch and a dimmed, locked favorite
            // switch. Without conditions it is a manual scene: isTrigger is set and only the
            // favorite switch can be changed.
            if (sceneBean.getConditions() != null && sceneBean.getConditions().size() > 0) {
                llEffective.setVisibility(View.VISIBLE);
                setEnable(1f, true, ivEnableSwitch,
                        tv_enable);
                setEnable(0.5f, false, ivFavoriteSwitch,
                        tv_favorite);
                findViewById(R.id.line5).setVisibility(View.VISIBLE);
            } else {
                isTrigger = true;
                setEnable(0.5f, false, ivEnableSwitch,
                        tv_enable);
                setEnable(1f, true, ivFavoriteSwitch,
                        tv_favorite);
                findViewById(R.id.line5).setVisibility(View.GONE);
            }
        } else {
            //新建一个场景
            tv_enable.setVisibility(View.GONE);
            ivEnableSwitch.setVisibility(View.GONE);
            tv_favorite.setVisibility(View.VISIBLE);
            ivFavoriteSwitch.setVisibility(View.VISIBLE);
            // New automations start as favorites; addCondition later unchecks and locks this
            // switch once a condition is added.
            ivFavoriteSwitch.setChecked(true);
            deleteScene.setVisibility(View.GONE);
            findViewById(R.id.line4).setVisibility(View.GONE);
            findViewById(R.id.line5).setVisibility(View.GONE);
            setEnable(1f, true, ivFavoriteSwitch,
                    tv_favorite);
        }

        // For each existing action, resolves its product id (device first, then group by numeric
        // id) to find light actions. It also copies the action's values into the picker caches so
        // the value screens open with the current selection.
        if (sceneBean != null && sceneBean.getActions() != null) {
            for (int i = 0; i < sceneBean.getActions().size(); i++) {
                SceneTask sceneTask = sceneBean.getActions().get(i);
                String entityId = sceneTask.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                String productIdFinal = null;
                if (deviceBean == null) {
                    GroupBean groupBean = null;
                    // Group ids are numeric. A non-numeric id of an unknown device throws here and
                    // is ignored, which leaves productIdFinal null, so the action is not treated
                    // as a light.
                    try {
                        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(entityId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (groupBean != null) {
                        productIdFinal = groupBean.getProductId();
                    }
                } else {
                    productIdFinal = deviceBean.getProductId();
                }
                if (productIdFinal != null) {
                    if (DataUtil.isBulb(productIdFinal)
                            || DataUtil.isLightStrip(productIdFinal)
                            || ProductManager.isNewLightStrip(productIdFinal)) {
                        actionMap.put(entityId, i);
                        deviceIds.put(entityId, i);
                    }
                }
                // Device actions cache each data point value. Trigger actions, which point at
                // another scene, instead take their display name from the cached scene bean.
                if (!SceneUtils.isTrigger(sceneTask.getActionExecutor())) {
                    Set<String> keySet = sceneTask.getExecutorProperty().keySet();
                    String switchDp = DataUtil.getSwitchDp(deviceBean);
                    // With several keys, the switch data point is not cached, and 21 or 2 are
                    // skipped when paired with 22/23 or 3/4 respectively. Example: keys 20, 21 and
                    // 22 with switch dp 20 cache only 22.
                    if (keySet.size() > 1) {
                        for (String key : keySet) {
                            if (!switchDp.equals(key)) {
                                if (keySet.contains("21") && (keySet.contains("22") || keySet.contains("23"))) {
                                    if ("21".equals(key)) {
                                        continue;
                                    }
                                }
                                if (keySet.contains("2") && (keySet.contains("4") || keySet.contains("3"))) {
                                    if ("2".equals(key)) {
                                        continue;
                                    }
                                }
                                //复制二级弹窗显示缓存
                                ActionCacheBean.getInstance().putListCache(ActionCacheBean.DP_SELECT + entityId + key,
                                        new KeyValueBean(key, String.valueOf(sceneTask.getExecutorProperty().get(key))));
                            }
                        }
                    } else {
                        // A lone key is always cached, even when it is the switch data point.
                        for (String key : keySet) {
                            //复制二级弹窗显示缓存
                            ActionCacheBean.getInstance().putListCache(ActionCacheBean.DP_SELECT + entityId + key,
                                    new KeyValueBean(key, String.valueOf(sceneTask.getExecutorProperty().get(key))));
                        }
                    }
                } else {
                    // Only scenes found in the non-clearing cache get their name refreshed; the
                    // task is then cached under its entity id.
                    MultiSceneBean multiSceneBean = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(sceneTask.getEntityId());
                    if (multiSceneBean != null) {
                        sceneBean.getActions().get(i).setEntityName(multiSceneBean.getBean().getName());
                        ActionCacheBean.getInstance().putCache(sceneTask.getEntityId(), sceneTask);
                    }
                }
            }
        }

        // Only editing needs the condition catalog, because existing conditions must be matched to
        // catalog entries before they can be shown and edited.
        if (sceneBean != null) {
            queryConditions();
        }


        // Tapping an action opens the editor for its kind. Delay tasks go to TimeLapseAct with the
        // stored minutes and seconds, trigger tasks go to TriggerPresetAct, and device tasks have
        // their device's operation list looked up through requestList.
        actionsAdapter.setOnItemClickListener((adapter, view, position) -> {
            SceneTask task = actionList.get(position);
            Map<String, Object> executorProperty = task.getExecutorProperty();
            if (task.getActionExecutor() != null && SceneUtils.isDelay(task.getActionExecutor())) {
                //延时类型
                Intent intent = new Intent(this, TimeLapseAct.class);
                // The minutes and seconds properties must be present and numeric; a missing value
                // becomes the text null, which parseInt rejects by throwing.
                intent.putExtra("minus", Integer.parseInt(String.valueOf(task.getExecutorProperty().get("minutes"))));
                intent.putExtra("second", Integer.parseInt(String.valueOf(task.getExecutorProperty().get("seconds"))));
                startActivity(intent);
                // Recording the index makes a returned task replace this row in addTask instead of
                // being appended.
                selectAction = position;
            } else if (task.getActionExecutor() != null && SceneUtils.isTrigger(task.getActionExecutor())) {
                Intent intent = new Intent(this, TriggerPresetAct.class);
                intent.putExtra("SceneTask", task);
                startActivity(intent);
            } else {
                Set<String> keySet = executorProperty.keySet();
                Map<String, Object> map = new HashMap<>();
                map.putAll(executorProperty);
                // Default switch data point, used when no device or group member can be resolved.
                String switchDp = "1";
                boolean isGroup = false;
                long groupId = -1;
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean == null) {
                    GroupBean groupBean = null;
                    try {
                        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For a group, the first member device is used to choose the switch data
                    // point, and the group id is passed on so the group operation list is
                    // requested.
                    if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        isGroup = true;
                        deviceBean = groupBean.getDeviceBeans().get(0);
                        groupId = groupBean.getId();
                    }
                }
                if (deviceBean != null) {
                    switchDp = DataUtil.getSwitchDp(deviceBean);
                }
                // Applies the same key filtering as the cache seeding in initView. Each remaining
                // key starts its own requestList lookup, and the VALUE_SELECT cache gets a copy of
                // the properties without keys 2 and 21.
                if (keySet.size() > 1) {
                    for (String key : keySet) {
                        if (!switchDp.equals(key)) {
                            if (keySet.contains("21") && (keySet.contains("22") || keySet.contains("23"))) {
                                if ("21".equals(key)) {
                                    continue;
                                }
                            }
                            if (keySet.contains("2") && (keySet.contains("4") || keySet.contains("3"))) {
                                if ("2".equals(key)) {
                                    continue;
                                }
                            }
                            requestList(key, position, task.getEntityId(), false, isGroup, groupId);
                            map.remove("2");
                            map.remove("21");
                            ActionCacheBean.getInstance().putCache(ActionCacheBean.VALUE_SELECT, map);
                        }
                    }
                } else {
                    // A single key is looked up as it is, and the full property map is cached
                    // unchanged.
                    for (String key : keySet) {
                        requestList(key, position, task.getEntityId(), false, isGroup, groupId);
                    }
                    ActionCacheBean.getInstance().putCache(ActionCacheBean.VALUE_SELECT, executorProperty);
                }
            }


        });


        // Long press asks for confirmation before removing the action; the listener returns false.
        actionsAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            removeAction(position);
            return false;
        });

        // Manual-trigger rows have nothing to edit, so taps on them are ignored; for other rows
        // the index is kept so that the result replaces the row.
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            MySelectConditionsBean bean = conditions.get(position);
            if (bean.isTrigger()) {
                return;
            }
            selectCondition = position;
            jumpAct(bean, position);
        });

        conditionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            removeCondition(position);
            return false;
        });
        setupEffectiveDisplay();
        initSaveButtonClickEvent();
    }

    /**
     * Fetches the cover list and keeps its first entry as sceneBackground; an empty array,
     * malformed JSON or a failure leaves the current value.
     */
    private void requestData() {
        new SocketBusiness().getCoverList(new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String error) {
                try {
                    JSONArray jsonArray = new JSONArray(bizResponse.getResult());
                    if (jsonArray.length() == 0) {
                        return;
                    }
                    if (jsonArray.length() > 0) {
                        sceneBackground = jsonArray.getString(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String error) {

            }
        });

    }

    /**
     * Dims and disables a switch together with its label, or restores both; throughout the code
     * 0.5f alpha is paired with disabled and 1f with enabled.
     */
    private void setEnable(float f, boolean b, CheckBox checkBox, TextView textView) {
        textView.setAlpha(f);
        checkBox.setEnabled(b);
        checkBox.setAlpha(f);
    }

    /**
     * 查询条件列表
     */

    private void queryConditions() {
        // Loads the condition catalog using the temperature unit preference, which defaults to
        // true. It appends three local entries for schedule, device and location and caches the
        // list. It then rebuilds the existing condition rows and starts a color-record lookup for
        // every light id collected so far.
        showLoading();
        List<ConditionListBean> tmpList = (List<ConditionListBean>) TuyaCache.getInstance().getKey("conditionListBeans");
        boolean isF = SharedPreferencesHelper.getInstance().getBoolean("unit", true);
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(isF, new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> list) {
                UIThreadManager.runThread(new UIThreadManager.MainThreadCallBack<List<MySelectConditionsBean>>() {
                    @Override
                    public void call(ObservableEmitter<? super List<MySelectConditionsBean>> e) {
                        runOnUiThread(() -> {
                            stopLoading();
                        });
                        // A null catalog builds no rows and emits nothing; loading is still
                        // stopped just above.
                        if (list != null) {
                            // 设置定时
                            ConditionListBean scheduleBean = new ConditionListBean();
                            scheduleBean.setEntityName(getString(R.string.schedule));
                            scheduleBean.setType("timer");
                            scheduleBean.setEntityType(6);
                            list.add(scheduleBean);
                            ConditionListBean deviceBean = new ConditionListBean();
                            deviceBean.setEntityName(getString(R.string.device));
                            deviceBean.setType("device");
                            deviceBean.setEntityType(1);
                            list.add(deviceBean);
                            ConditionListBean bean = new ConditionListBean();
                            bean.setEntityName(getString(R.string.location));
                            bean.setType("location");
                            bean.setEntityType(10);
                            list.add(bean);
                            TuyaCache.getInstance().putKey("conditionListBeans", list);
                            Log.d(TAG, "call: conditionListBeans: " + new Gson().toJson(list));
                            // 编辑场景
                            editorCreate(list);
                            e.onNext(conditions);
                            // deviceIds now holds lights from both the actions (initView) and the
                            // conditions (editorCreate), so lookups start only after the rows
                            // exist for setCondition and setAction to update.
                            if (deviceIds.size() > 0) {
                                for (String key : deviceIds.keySet()) {
                                    requestSceneData(key);
                                }
                            }
                        }
                    }

                    @Override
                    public void result(List<MySelectConditionsBean> mySelectConditionsBeans) {
                        runOnUiThread(() -> {
                            stopLoading();
                        });
                        // An empty list keeps the placeholder text visible.
                        if (conditions == null || conditions.isEmpty()) {
                            return;
                        }
                        tvConditionDes.setVisibility(View.GONE);
                        conditionAdapter.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onError(String s, String s1) {
                runOnUiThread(() -> {
                    stopLoading();
                });
            }
        });
    }

    /**
     * Turns each SceneCondition of the edited scene into a display row. It attaches the catalog
     * entry, builds the name and value text for the entity type, and caches the chosen value under
     * CONDITION_VALUE_SELECT for the value pickers.
     */
    private void editorCreate(List<ConditionListBean> list) {


        // Keys are lower-cased so that entitySubIds match regardless of case; a later entry with
        // the same type replaces an earlier one.
        for (ConditionListBean bean : list) {
            map.put(bean.getType().toLowerCase(), bean);
        }

        if (sceneBean != null && sceneBean.getConditions() != null) {
            // Rows are rebuilt from scratch, so a second catalog load does not duplicate them.
            conditions.clear();
            for (int i = 0; i < sceneBean.getConditions().size(); i++) {
                MySelectConditionsBean bean = new MySelectConditionsBean();
                SceneCondition condition = sceneBean.getConditions().get(i);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                if (deviceBean != null) {
                    String productId = deviceBean.getProductId();
                    if (productId != null) {
                        if (DataUtil.isBulb(productId) || DataUtil.isLightStrip(productId)) {
                            conditionMap.put(condition.getEntityId(), i);
                            deviceIds.put(condition.getEntityId(), i);
                        }
                    }
                }
                ConditionListBean conditionListBean = null;
                // Location conditions are never matched against the catalog.
                if (condition.getEntityType() != 10) {
                    conditionListBean = map.get(condition.getEntitySubIds().toLowerCase());
                }
                String valueName = null;
                try {
                    // The cached value is the second colon-separated part of the display text; for
                    // example Switch:On gives On. Text without a colon throws and is logged, which
                    // leaves valueName null.
                    valueName = condition.getExprDisplay().split(":")[1];
                    ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + condition.getEntityId() + condition.getEntitySubIds(), valueName);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    runOnUiThread(() -> {
                        stopLoading();
                    });
                }
                String name;
                if (condition.getEntityType() != 10) {
                    bean.setConditionListBean(conditionListBean);
                }
                // Schedule conditions carry a JSON object with loops and time. A dateSchedule key
                // makes it a single-date schedule shown as date plus time. Otherwise the value
                // shows the time and the name shows the weekdays, or the only-once text when loops
                // maps to no day. A schedule with no expression is skipped and gets no row.
                if (condition.getEntityType() == 6) { // Schedule
                    // 特殊制作
                    if (condition.getExpr() != null && condition.getExpr().size() > 0) {
                        JSONObject jsonObject = (JSONObject) condition.getExpr().get(0);
                        String loop = jsonObject.getString("loops");
                        String time = jsonObject.getString("time");
                        String loopToWeek = StringUtils.loopToWeek(loop, getString(R.string.a_week).split(","));
                        if (jsonObject.containsKey("dateSchedule")) {
                            bean.setValueName(getString(R.string.date).concat(": ").concat(jsonObject.getString("dateSchedule")));
                            bean.setName(StringUtils.getTime(time));
                        } else {
                            bean.setValueName(getString(R.string.schedule).concat(":").concat(StringUtils.getTime(time)));
                            bean.setName(TextUtils.isEmpty(loopToWeek) ? getString(R.string.only_once) : loopToWeek);
                        }
                        bean.setCondition(condition);
                        conditions.add(bean);
                    } else {
                        continue;
                    }
                } else if (condition.getEntityType() == 1) { // Device condition
                    bean.setConditionListBean(map.get("device"));
                    name = condition.getEntitySubIds();
                    if (deviceBean != null) {
                        if (DataUtil.isSaturationDp(name, deviceBean.getProductId())) {
                            // Saturation is rescaled to a percent from a 0–1000 range on new bulbs
                            // or 0–255 otherwise, then capped at 100. Example: 128 on a 255-range
                            // device gives round(50.2) = 50%.
                            Integer saturation = ((com.alibaba.fastjson.JSONArray) condition.getExpr().get(0)).getInteger(2);
                            saturation = Math.round((float) saturation / (ProductManager.isNewBulb(deviceBean.getProductId()) ? 1000 : 255) * 100);
                            saturation = saturation > 100 ? 100 : saturation;
                            // Keeps the label up to and including the colon and replaces the raw
                            // number with the percent; without a colon indexOf gives -1, so the
                            // kept label is empty.
                            bean.setValueName(condition.getExprDisplay().substring(0, condition.getExprDisplay().indexOf(":") + 1) + saturation + "%");
                            try {
                                ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + condition.getEntityId() + condition.getEntitySubIds(), saturation + "%");
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                runOnUiThread(() -> {
                                    stopLoading();
                                });
                            }
                        } else if (DataUtil.isBrightnessDp(name, deviceBean.getProductId())) {
                            // Brightness is turned into a percent after an offset is removed: new
                            // bulbs use (v − 10) / 977, light strips (v − 25) / 230 and other
                            // lights (v − 23) / 232. Each result is multiplied by 100, rounded and
                            // capped at 100. Example: 139 on another light gives 116 / 232 = 50%;
                            // 1000 on a new bulb gives 101, which is capped to 100.
                            Integer brightness = ((com.alibaba.fastjson.JSONArray) condition.getExpr().get(0)).getInteger(2);
                            int bright;
                            if (ProductManager.isNewBulb(deviceBean.getProductId())) {
                                bright = 1000 - 23;
                            } else {
                                if (DataUtil.isLightStrip(deviceBean.getProductId())) {
                                    bright = 255 - 25;
                                } else {
                                    bright = 255 - 23;
                                }
                            }
                            int i1;
                            if (ProductManager.isNewBulb(deviceBean.getProductId())) {
                                i1 = Math.round(((float) brightness - 10) / bright * 100);
                            } else {
                                if (DataUtil.isLightStrip(deviceBean.getProductId())) {
                                    i1 = Math.round(((float) brightness - 25) / bright * 100);
                                } else {
                                    i1 = Math.round(((float) brightness - 23) / bright * 100);
                                }
                            }
                            i1 = i1 > 100 ? 100 : i1;
                            bean.setValueName(condition.getExprDisplay().substring(0, condition.getExprDisplay().indexOf(":") + 1) + i1 + "%");
                            try {
                                ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + condition.getEntityId() + condition.getEntitySubIds(), i1 + "%");
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            bean.setValueName(condition.getExprDisplay());
                        }

                    } else {
                        bean.setValueName(condition.getExprDisplay());
                    }
                    bean.setName(condition.getEntityName());
                    bean.setCondition(condition);
                    conditions.add(bean);

                } else if (condition.getEntityType() == 10) {
                    ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                    if (extraInfo != null) {
                        name = extraInfo.getGeotitle();
                        bean.setName(TextUtils.isEmpty(name) ? " " : name);
                    }
                    // The expression is cast unchecked to nested string lists; the scan stops at
                    // the first match in any inner list.
                    List<List<String>> expr = (List<List<String>>) (List) condition.getExpr();
                    for (List<String> list1 : expr) {
                        boolean isBreak = false;
                        for (String everyday : list1) {
                            String enter = "enter";
                            if (enter.contains(everyday)) {
                                bean.setValueName(getResources().getString(R.string.location) + ":" + getResources().getString(R.string.arrive));
                                isBreak = true;
                                break;
                            }
                            String exit = "exit";
                            if (exit.contains(everyday)) {
                                bean.setValueName(getResources().getString(R.string.location) + ":" + getResources().getString(R.string.leave));
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak) {
                            break;
                        }
                    }
                    bean.setCondition(condition);
                    conditions.add(bean);
                } else {
                    String subIds = condition.getEntitySubIds();
                    bean.setValueName(condition.getExprDisplay());
                    bean.setName(condition.getEntityName());
                    bean.setCondition(condition);
                    conditions.add(bean);
                    try {
                        String[] split = condition.getExprDisplay().split(":");
                        ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + bean.getCondition().getEntitySubIds(), split[1]);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        runOnUiThread(() -> {
                            stopLoading();
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows the first effective-period rule. allDay, daytime and night map to fixed texts, custom
     * shows the start and end times, and any other interval leaves the text unchanged.
     */
    private void setupEffectiveDisplay() {
        if (sceneBean != null && sceneBean.getPreConditions() != null && sceneBean.getPreConditions().size() > 0) {
            preConditions = sceneBean.getPreConditions();
            List<PreCondition> preConditions = sceneBean.getPreConditions();
            PreCondition preCondition = preConditions.get(0);
            String timeInterval = preCondition.getExpr().getTimeInterval();
            // A switch on a null string throws, so the rule must carry a time interval.
            switch (timeInterval) {
                case "allDay": {
                    tvEffective.setText(R.string.all_day);
                    break;
                }
                case "custom": {
                    setDayDisplay(preCondition.getExpr().getStart(), preCondition.getExpr().getEnd());
                    break;
                }
                case "daytime": {
                    tvEffective.setText(R.string.day);
                    break;
                }
                case "night": {
                    tvEffective.setText(R.string.night);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Adds a same-day or next-day suffix by comparing the hours, then the minutes when the hours
     * are equal; equal times count as next day. Example: 22:00–06:00 is next day and 08:30–08:45
     * is same day. Both times must be in HH:mm form, and they are reformatted by
     * StringUtils.getTime unless 24-hour mode is on.
     */
    private void setDayDisplay(String start, String end) {
        if (start != null && end != null) {
            String[] s = start.split(":");
            String[] e = end.split(":");
            int us = Integer.parseInt(s[0]);
            int ue = Integer.parseInt(e[0]);
            String nextDay;
            if (us < ue) {
                nextDay = getString(R.string.same_day);
            } else if (us > ue) {
                nextDay = getString(R.string.next_day);
            } else {
                us = Integer.parseInt(s[1]);
                ue = Integer.parseInt(e[1]);
                if (us < ue) {
                    nextDay = getString(R.string.same_day);
                } else {
                    nextDay = getString(R.string.next_day);
                }
            }
            if (!TimeUtils.is24HourMode()) {
                tvEffective.setText(StringUtils.getTime(start) + "-" + StringUtils.getTime(end) + " " + nextDay);
            } else {
                tvEffective.setText(start + "-" + end + " " + nextDay);
            }
        }
    }

    /**
     * Adds a single manual-trigger row, and only when the condition list exists and is empty.
     */
    private void createTrigger() {
        if (conditions == null || conditions.size() != 0) {
            return;
        }
        MySelectConditionsBean sceneCondition = new MySelectConditionsBean();
        sceneCondition.setTrigger(true);
        String attachName = getString(R.string.trigger_manually);

        sceneCondition.setName(getString(R.string.amazon_alexa_google_home));
        sceneCondition.setValueName(attachName);
        conditions.add(sceneCondition);
    }


    /**
     * Opens the editor suited to a condition row. Catalog entries that have a property go to
     * EnumConditionAct for enum properties or to ValueConditionAct otherwise, both for result code
     * 100. Schedules go to the date screen or the regular schedule screen. Locations open the map
     * with their center and enter or exit type. Remaining device conditions look up the device's
     * operation list.
     */
    private void jumpAct(MySelectConditionsBean bean, int position) {
        if (bean.getConditionListBean() != null && bean.getConditionListBean().getProperty() != null) {
            //进入到多选页面或者单选
            Intent intent;
            if (bean.getConditionListBean().getProperty() instanceof EnumProperty) {
                //多选页面
                intent = new Intent(this, EnumConditionAct.class);
            } else {//单选页面
                intent = new Intent(this, ValueConditionAct.class);
                intent.putExtra("name", bean.getName());
                if (bean.getCondition().getEntityType() == 6) {
                    String loop;
                    // The first schedule expression element may be a plain Map or a fastjson
                    // JSONObject, and both forms are read.
                    Object o = bean.getCondition().getExpr().get(0);
                    if (o instanceof Map) {
                        loop = (String) ((Map) o).get("loops");
                    } else {
                        JSONObject object = (JSONObject) o;
                        loop = object.getString("loops");
                    }
                    intent.putExtra("loops", loop);
                }
            }
            intent.putExtra("mySelectConditionBean", bean);
            startActivityForResult(intent, 100);
            return;
        }
        if (bean.getConditionListBean() != null && bean.getConditionListBean().getEntityType() == 6) {
            //定时，需要跳转到增加定时页面
            if (((Map)bean.getCondition().getExpr().get(0)).containsKey("dateSchedule")) {
                startActivity(new Intent(this, SelectDateConditionAct.class).putExtra("mySelectConditionBean", bean));
            } else {
                startActivity(new Intent(this, ValueConditionAct.class)
                        .putExtra("mySelectConditionBean", bean));
            }
            return;
        }

        if (bean.getCondition() != null && bean.getCondition().getEntityType() == 10) {
            Double latitude;
            Double lon;
            SceneCondition sceneCondition = bean.getCondition();
            // The extra info and its center map must be present; a missing latitude or longitude
            // key gives a null extra.
            Map<String, Double> locationMap = sceneCondition.getExtraInfo().getCenter();
            latitude = locationMap.get(LATITUDE);
            lon = locationMap.get(LONGITUDE);
            Intent intent = new Intent(this, GoogleMapsActivity.class);
            List<List<String>> expr = (List<List<String>>) (List) sceneCondition.getExpr();
            // Enter launches the map at once. Exit sets the type and falls through to the shared
            // launch below, and with neither match the map opens with no type extra.
            outer:
            for (List<String> list : expr) {
                for (String everyday : list) {
                    String enter = "enter";
                    if (enter.contains(everyday)) {
                        intent.putExtra("GeoType", com.tuya.smart.home.sdk.bean.scene.condition.GeoType.ENTER);
                        intent.putExtra(LATITUDE, latitude);
                        intent.putExtra(LONGITUDE, lon);
                        startActivity(intent);
                        return;
                    }
                    String exit = "exit";
                    if (exit.contains(everyday)) {
                        intent.putExtra("GeoType", GeoType.EXIT);
                        break outer;
                    }
                }
            }
            intent.putExtra(LATITUDE, latitude);
            intent.putExtra(LONGITUDE, lon);
            startActivity(intent);
            return;
        }

        boolean isGroup = false;
        long groupId = -1;
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getCondition().getEntityId()) == null) {
            // As in initView, a non-numeric id for an unknown device is not a group, so the
            // parse failure is swallowed and the group stays null.
            GroupBean groupBean = null;
            try {
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(bean.getCondition().getEntityId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (groupBean != null) {
                isGroup = true;
                groupId = groupBean.getId();
            }
        }
        // Device conditions pass isCondition as true, so setStartOperation leaves selectAction
        // untouched.
        requestList(bean.getCondition().getEntitySubIds(), position, bean.getCondition().getEntityId(), true, isGroup, groupId);
    }

    /**
     * Fetches the operation list for a device, or for the group whose id is in devId when isGroup
     * is set, and hands it to setStartOperation. A failed lookup clears selectAction, so a later
     * result is appended instead of written over a row.
     */
    private void requestList(String code, int position, String devId, boolean isCondition, boolean isGroup, long groupId) {
        if (isGroup) {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(devId, new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> taskListBeans) {
                    setStartOperation(taskListBeans, code, position, devId, isCondition, isGroup, groupId);
                }

                @Override
                public void onError(String code, String error) {
                    selectAction = -1;
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> taskListBeans) {
                    setStartOperation(taskListBeans, code, position, devId, isCondition, isGroup, groupId);
                }

                @Override
                public void onError(String code, String error) {
                    selectAction = -1;
                }
            });
        }

    }

    /**
     * Finds the operation whose dp id equals code and opens DeviceConditionDpSelectVal for it.
     * Bool and enum operations pass their option map as key/value pairs, and an empty option map
     * ends the whole search; value operations pass only their schema. The act extra is put twice,
     * and the intent keeps the second value, AutomationAct.
     */
    private void setStartOperation(List<TaskListBean> list, String code, int selectIndex, String devId, boolean isCondition, boolean isGroup, long groupId) {
        if (list == null) {
            return;
        }

        for (TaskListBean bean : list) {
            HashMap tasks = bean.getTasks();
            if ("bool".equals(bean.getType())) {
                if (tasks == null || tasks.size() == 0) {
                    return;
                }
                if (code.equals(String.valueOf(bean.getDpId()))) {
                    ArrayList<KeyValueBean> list1 = new ArrayList<>();
                    for (Map.Entry m : (Set<Map.Entry>) tasks.entrySet()) {
                        list1.add(new KeyValueBean(m.getKey(), (String) m.getValue()));
                    }

                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    String productId = "";
                    if (deviceBean != null) {
                        productId = deviceBean.getProductId();
                    }
                    startActivity(new Intent(this, DeviceConditionDpSelectVal.class).putExtra("DeviceId", devId)
                            .putExtra("type", bean.getType())
                            .putExtra("name", bean.getName())
                            .putExtra("dp", String.valueOf(bean.getDpId()))
                            .putExtra("list", list1)
                            .putExtra("act", getIntent().getStringExtra("act"))
                            .putExtra("isCondition", isCondition)
                            .putExtra("IsGroup", isGroup)
                            .putExtra("GroupId", groupId)
                            .putExtra("productId", productId)
                            .putExtra("ValueSchema", bean.getValueSchemaBean())
                            .putExtra("act", "AutomationAct"));
                    // Only action edits remember the row index, so that the returned task replaces
                    // the row in addTask.
                    if (!isCondition) {
                        selectAction = selectIndex;
                    }
                    return;
                }
            } else if ("enum".equals(bean.getType())) {
                if (tasks == null || tasks.size() == 0) {
                    return;
                }
                if (code.equals(String.valueOf(bean.getDpId()))) {
                    ArrayList<KeyValueBean> list1 = new ArrayList<>();
                    for (Map.Entry m : (Set<Map.Entry>) tasks.entrySet()) {
                        list1.add(new KeyValueBean(m.getKey(), (String) m.getValue()));
                    }

                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    String productId = "";
                    if (deviceBean != null) {
                        productId = deviceBean.getProductId();
                    }

                    startActivity(new Intent(this, DeviceConditionDpSelectVal.class).putExtra("DeviceId", devId)
                            .putExtra("type", bean.getType())
                            .putExtra("name", bean.getName())
                            .putExtra("dp", String.valueOf(bean.getDpId()))
                            .putExtra("list", list1)
                            .putExtra("act", getIntent().getStringExtra("act"))
                            .putExtra("isCondition", isCondition)
                            .putExtra("IsGroup", isGroup)
                            .putExtra("GroupId", groupId)
                            .putExtra("productId", productId)
                            .putExtra("ValueSchema", bean.getValueSchemaBean())
                            .putExtra("act", "AutomationAct"));
                    if (!isCondition) {
                        selectAction = selectIndex;
                    }
                    return;
                }
            } else if ("value".equals(bean.getType())) {
                if (code.equals(String.valueOf(bean.getDpId()))) {
                    startActivity(new Intent(this, DeviceConditionDpSelectVal.class).putExtra("DeviceId", devId)
                            .putExtra("type", bean.getType())
                            .putExtra("name", bean.getName())
                            .putExtra("dp", String.valueOf(bean.getDpId()))
                            .putExtra("act", getIntent().getStringExtra("act"))
                            .putExtra("isCondition", isCondition)
                            .putExtra("IsGroup", isGroup)
                            .putExtra("GroupId", groupId)
                            .putExtra("ValueSchema", bean.getValueSchemaBean())
                            .putExtra("act", "AutomationAct"));
                    if (!isCondition) {
                        selectAction = selectIndex;
                    }
                    return;
                }
            }
        }

    }


    /**
     * After confirmation, clears the picker cache of the removed action: per data point for device
     * actions, or by entity id for trigger actions and those without an executor. It then removes
     * the row and shows the empty text when no actions remain.
     */
    private void removeAction(int position) {
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.remove_action))
                .leftBtnStt(getString(R.string.cancel))
                .rightBtnStt(getString(R.string.confirm))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                })
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        // position was captured when the dialog was built; the row is read again
                        // here on confirm.
                        String entityId = actionList.get(position).getEntityId();
                        if (actionList.get(position).getActionExecutor() != null
                                && !SceneUtils.isTrigger(actionList.get(position).getActionExecutor())) {
                            for (String key : actionList.get(position).getExecutorProperty().keySet()) {
                                ActionCacheBean.getInstance().remove(entityId, key);
                            }
                        } else {
                            ActionCacheBean.getInstance().remove(entityId);
                        }

                        actionList.remove(position);
                        actionsAdapter.notifyDataSetChanged();
                        if (actionList == null || actionList.size() == 0) {
                            rcvActions.setVisibility(View.GONE);
                            tvActionDes.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .create();
        msgDialog.show();
    }

    /**
     * After confirmation, removes a condition row and its cached value, then resets the switches.
     * With no conditions left the scene becomes a manual one: favorite is active, enable is
     * dimmed, and the add button and placeholder are shown. Otherwise the enable switch is active.
     * The effective-period row is shown only while a condition remains.
     */
    private void removeCondition(int position) {
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.remove_action))
                .leftBtnStt(getString(R.string.cancel))
                .rightBtnStt(getString(R.string.confirm))
                .leftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                })
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        MySelectConditionsBean remove = conditions.get(position);
                        if (!remove.isTrigger()) {
                            // Type 3 values are cached by sub id alone in addCondition, so the
                            // removal key has to match that.
                            if (remove.getCondition().getEntityType() == 3) {
                                ActionCacheBean.getInstance().remove(ActionCacheBean.CONDITION_VALUE_SELECT + remove.getCondition().getEntitySubIds());
                            } else {
                                ActionCacheBean.getInstance().remove(ActionCacheBean.CONDITION_VALUE_SELECT + remove.getCondition().getEntityId()
                                        + remove.getCondition().getEntitySubIds());
                            }

                        }
                        conditions.remove(position);
                        conditionAdapter.notifyDataSetChanged();
                        if (conditions.size() == 0) {
                            isTrigger = false;
                            iv_addWhen.setVisibility(View.VISIBLE);
                            tvConditionDes.setVisibility(View.VISIBLE);
                            setEnable(1f, true, ivFavoriteSwitch,
                                    tv_favorite);
                            setEnable(0.5f, false, ivEnableSwitch,
                                    tv_enable);
                        } else {
                            setEnable(1f, true, ivEnableSwitch,
                                    tv_enable);
                        }
                        if (conditions != null && conditions.size() > 0) {
                            llEffective.setVisibility(View.VISIBLE);
                            findViewById(R.id.line5).setVisibility(View.VISIBLE);
                        } else {
                            llEffective.setVisibility(View.GONE);
                            findViewById(R.id.line5).setVisibility(View.GONE);
                        }
                    }
                })
                .create();
        msgDialog.show();
    }

    /**
     * Deletes the scene through the SDK, then its color record through deleteCustomer; an error
     * stops loading and shows the message and code.
     */
    private void removeScene() {
        if (sceneBean == null) {
            return;
        }
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                deleteCustomer(id);
            }

            @Override
            public void onError(String code, String error) {
                runOnUiThread(() -> {
                    stopLoading();
                    ToastUtils.showMsg(error + code);
                });
            }
        });
    }

    /**
     * Handles the header and list buttons. Delete asks for confirmation. Add-condition opens
     * WhenAct for result 100 with the current trigger mode, and add-action opens ThenAct with the
     * home id. The match text or type icon opens the any/all dialog, and the color swatch opens
     * the picker for result 300. The effective row opens ActEffective with the saved period or the
     * current time.
     */
    @OnClick({R.id.iv_addThen, R.id.iv_addWhen, R.id.ivType, R.id.deleteScene, R.id.tv_condition_des, R.id.rv_backColor, R.id.llEffective})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteScene:
                msgDialog = new MsgDialog.Builder(this)
                        .titleStr(getString(R.string.remove_automation))
                        .isCancelable(true)
                        .leftBtnStt(getString(R.string.cancel))
                        .rightBtnStt(getString(R.string.confirm))
                        .leftClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                msgDialog.dismiss();
                            }
                        })
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // loadingDialog stays up until deleteCustomer or the error
                                // callback stops loading.
                                loadingDialog.show();
                                removeScene();
                                msgDialog.dismiss();
                            }
                        })
                        .create();
                msgDialog.show();
                break;
            case R.id.iv_addWhen:
                selectCondition = -1;
                Intent wIntent = new Intent(AutomationSettingAct.this, WhenAct.class);
                // With no conditions the picker is told the scene is in trigger mode; otherwise
                // the first row decides.
                if (conditions != null && conditions.size() > 0) {
                    isTrigger = conditions.get(0).isTrigger();
                } else {
                    isTrigger = true;
                }
                wIntent.putExtra("act", "AutomationAct").putExtra("isTrigger", isTrigger);
                startActivityForResult(wIntent, 100);
                break;
            case R.id.iv_addThen:
                // Reset so that the task picked next is appended.
                selectAction = -1;
                startActivity(new Intent(AutomationSettingAct.this, ThenAct.class).putExtra("SelHomeID", homeId).putExtra("act", "AutomationAct"));
                break;
            case R.id.tv_condition_des:
            case R.id.ivType:
                showAlertDialog(this);
                break;
            case R.id.rv_backColor:
                startActivityForResult(new Intent(AutomationSettingAct.this, SceneBackgroundAct.class), 300);
                break;
            case R.id.llEffective:
                String startTime = DateUtils.getCurrentTime();
                String endTime = startTime;
                String loops = null;
                String selectType = null;
                boolean hasEdit = false;
                // Only the first rule is edited; without one, hasEdit stays false and both times
                // default to now.
                if (preConditions != null && preConditions.size() > 0) {
                    PreCondition pre = preConditions.get(0);
                    PreConditionExpr expr = pre.getExpr();
                    startTime = expr.getStart();
                    endTime = expr.getEnd();
                    loops = expr.getLoops();
                    selectType = expr.getTimeInterval();
                    hasEdit = true;
                }
                startActivity(new Intent(this, ActEffective.class)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("hasEdit", hasEdit)
                        .putExtra("selectType", selectType)
                        .putExtra("loops", loops));
                break;
            default:
                break;
        }
    }

    /**
     * Save taps pass through throttleFirst, so a second tap within two seconds of an accepted one
     * is dropped and createAutomation does not run twice.
     */
    private void initSaveButtonClickEvent() {
        RxView.clicks(tvRight).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                createAutomation();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Pickers return here with new intents, told apart by which extra is present, checked in this
     * order: a condition bean, a list of scene tasks, an effective-period rule, or a single device
     * task. Any other intent returns early. The handled ones then show or hide the
     * effective-period row depending on whether any condition exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MySelectConditionsBean bean = (MySelectConditionsBean) intent.getSerializableExtra("mySelectConditionBean");
        if (bean != null) {
            addCondition(bean);
        } else if (intent.getSerializableExtra("sceneTask") != null) {
            List<SceneTask> tmpList = (List<SceneTask>) intent.getSerializableExtra("sceneTask");
            if (null != tmpList && !tmpList.isEmpty()) {
                // Tasks from the action picker are always appended; selectAction is not consulted
                // here.
                actionsAdapter.addData(tmpList);
            }
            rcvActions.setVisibility(View.VISIBLE);
            tvActionDes.setVisibility(View.GONE);
        } else if (intent.hasExtra("PreCondition")) {
            if (preConditions == null) {
                preConditions = new ArrayList<>();
            }
            PreCondition preCondition = (PreCondition) intent.getSerializableExtra("PreCondition");
            // Only the first rule's expression is replaced, so the rule object already in the list
            // is kept.
            if (preConditions.size() > 0) {
                preConditions.get(0).setExpr(preCondition.getExpr());
            } else {
                preConditions.add(preCondition);
            }
            tvEffective.setText(intent.getStringExtra("preDisplay"));
        } else if (intent.getStringExtra("DeviceId") != null) {
            addTask(intent);
        } else {
            return;
        }
        if (conditions != null && conditions.size() > 0) {
            llEffective.setVisibility(View.VISIBLE);
            findViewById(R.id.line5).setVisibility(View.VISIBLE);
        } else {
            llEffective.setVisibility(View.GONE);
            findViewById(R.id.line5).setVisibility(View.GONE);
        }
    }

    /**
     * Adds or replaces a condition row. A manual-trigger pick only hides the placeholder and
     * resets the edit indices. Otherwise the row's name and value text are built by type. The row
     * then replaces the edited one, replaces a matching existing row, or is appended with its
     * value cached. Finally favorite is cleared and locked and the enable switch unlocked.
     */
    private void addCondition(MySelectConditionsBean mySelectConditionsBean) {
        tvConditionDes.setVisibility(View.GONE);
        isTrigger = mySelectConditionsBean.isTrigger();
        if (isTrigger) {
            selectCondition = -1;
            selectAction = -1;
            return;
        }
        SceneCondition condition = mySelectConditionsBean.getCondition();
        if (condition != null && condition.getEntityType() == 6) {
            //获取定时的状态值
            Map timeMap = (Map) mySelectConditionsBean.getCondition().getExpr().get(0);
            if (timeMap.containsKey("dateSchedule")) {
                mySelectConditionsBean.setName(StringUtils.getTime(timeMap.get("time").toString()));
                String valueName = getString(R.string.date).concat(": ").concat(timeMap.get("dateSchedule").toString());
                mySelectConditionsBean.setValueName(valueName);
            } else {
                mySelectConditionsBean.setName(TextUtils.isEmpty(mySelectConditionsBean.getCondition().getEntityName()) ? getString(R.string.only_once)
                        : mySelectConditionsBean.getCondition().getEntityName());
                String valueName = getString(R.string.schedule) + ":" + StringUtils.getTime((String) timeMap.get("time"));
                mySelectConditionsBean.setValueName(valueName);
            }

        } else {
            // Device catalog entries (type 1) prefix the value with the catalog name, and other
            // entries with their entity name; with no value, the catalog name alone is shown.
            // Example: catalog name Temperature and value 25 give Temperature:25.
            String valueName = mySelectConditionsBean.getValueName();
            String conditionListBeanName = mySelectConditionsBean.getConditionListBean().getName();
            mySelectConditionsBean.setName(mySelectConditionsBean.getCondition().getEntityName());
            if (null == valueName) {
                mySelectConditionsBean.setValueName(conditionListBeanName);
            } else {
                if (mySelectConditionsBean.getConditionListBean().getEntityType() == 1) {
                    mySelectConditionsBean.setValueName(conditionListBeanName + ":" + valueName);
                } else {
                    mySelectConditionsBean.setValueName(mySelectConditionsBean.getConditionListBean().getEntityName() + ":" + valueName);
                }
            }
        }
        // When adding, a location row with an equal expression, or a row for the same device and
        // sub id, is overwritten instead of duplicated. Schedule and sunsetrise rows are exempt,
        // so several of them can coexist.
        if (selectCondition == -1) {
            //新增
            for (int i = 0; i < conditions.size(); i++) {
                MySelectConditionsBean bean = conditions.get(i);
                if (bean.getCondition().getEntityType() == 10) {

                    if (bean.getCondition().getExpr().equals(mySelectConditionsBean.getCondition().getExpr())) {
                        conditionAdapter.getData().set(i, mySelectConditionsBean);
                        conditionAdapter.notifyItemChanged(i);
                        return;
                    }
                } else if (bean.getConditionListBean() != null
                        && bean.getCondition().getEntitySubIds().equals(mySelectConditionsBean.getCondition().getEntitySubIds())
                        && bean.getCondition().getEntityId().equals(mySelectConditionsBean.getCondition().getEntityId())) {
                    //如果是定时的话，不需要判断值是否一样
                    if (bean.getConditionListBean().getEntityType() != 6 && !bean.getConditionListBean().getType().equals("sunsetrise")) {
                        conditionAdapter.getData().set(i, mySelectConditionsBean);
                        conditionAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
            try {
                // Type 3 caches by sub id and takes its value from the row text; other types key
                // by entity id plus sub id and take the part after the colon of the display text.
                // A missing colon is caught and only skips the caching.
                if (mySelectConditionsBean.getCondition().getEntityType() == 3) {
                    ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + mySelectConditionsBean.getCondition().getEntitySubIds(),
                            mySelectConditionsBean.getValueName().split(":")[1]);
                } else {
                    String[] split = mySelectConditionsBean.getCondition().getExprDisplay().split(":");
                    ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + mySelectConditionsBean.getCondition().getEntityId()
                            + mySelectConditionsBean.getCondition().getEntitySubIds(), split[1]);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            conditions.add(mySelectConditionsBean);
            conditionAdapter.notifyDataSetChanged();
        } else {
            //覆盖
            try {
                String[] split = mySelectConditionsBean.getCondition().getExprDisplay().split(":");
                ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + mySelectConditionsBean.getCondition().getEntityId()
                        + mySelectConditionsBean.getCondition().getEntitySubIds(), split[1]);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            conditionAdapter.getData().set(selectCondition, mySelectConditionsBean);
            conditionAdapter.notifyItemChanged(selectCondition);
        }
        // Once any condition exists the favorite switch is forced off and locked, the same rule
        // initView applies in edit mode.
        ivFavoriteSwitch.setChecked(false);
        setEnable(0.5f, false, ivFavoriteSwitch, tv_favorite);
        setEnable(1f, true, ivEnableSwitch,
                tv_enable);
        selectCondition = -1;
        selectAction = -1;
    }

    /**
     * Puts a picked device task into the action list: over the edited row when selectAction is
     * set, otherwise appended after its chosen dp value is cached. The taskValue extra must be
     * present.
     */
    private void addTask(Intent intent) {
        rcvActions.setVisibility(View.VISIBLE);
        tvActionDes.setVisibility(View.GONE);
        SceneTask task = (SceneTask) intent.getSerializableExtra("taskValue");
        String dpId = intent.getStringExtra("dpId");
        Map<String, Object> executorProperty = task.getExecutorProperty();
        if (selectAction != -1) {
            //覆盖
            actionsAdapter.getData().set(selectAction, task);
            actionsAdapter.notifyItemChanged(selectAction);
        } else {
            //复制二级弹窗显示缓存
            ActionCacheBean.getInstance().putListCache(ActionCacheBean.DP_SELECT + intent.getStringExtra("DeviceId") + dpId,
                    new KeyValueBean(dpId, String.valueOf(executorProperty.get(dpId))));
            actionsAdapter.addData(task);
        }
        // A scene with no conditions stays a favorite by default.
        if (conditions.size() == 0) {
            ivFavoriteSwitch.setChecked(true);
        }
        selectAction = -1;

    }

    /**
     * Validates and collects data before saving. The name must be non-empty, every non-trigger
     * condition must have a value text, and at least one action must exist; each failure shows a
     * message and stops. When a schedule is involved, devices in other time zones are gathered and
     * shown in a dialog, and its confirm button continues the save.
     */
    private void createAutomation() {
        String name = ViewUtil.getViewText(etName);
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMsg(getString(R.string.enter_scens_name));
            return;
        }

        List<SceneCondition> list = new ArrayList<>();
        List<DeviceBean> timeZoneList = new ArrayList<>();
        ArrayMap<String, String> timeZoneMap = new ArrayMap<>();
        boolean sch = false;
        boolean isEmpty = false;
        for (int i = 0; i < conditions.size(); i++) {
            MySelectConditionsBean bean = conditions.get(i);
            if (!bean.isTrigger()) {
                list.add(conditions.get(i).getCondition());
                if (bean.getValueName() == null || TextUtils.isEmpty(bean.getValueName())) {
                    isEmpty = true;
                    break;
                } else {
                    if (bean.getCondition().getEntityType() == 6) {
                        sch = true;
                    }
                    // sch is set inside the loop, so the schedule condition and the conditions
                    // after it are checked for time zones while those before it are not. All
                    // actions are checked once any schedule exists.
                    if (sch) {
                        addTimeZoneList(timeZoneList, timeZoneMap, bean.getCondition().getEntityId());
                    }
                }
            }
        }

        if (isEmpty) {
            ToastUtils.showMsg(getString(R.string.unselected_condition_value));
            return;
        }

        if (actionList.size() > 0 && sch) {
            for (SceneTask sceneTask : actionList) {
                addTimeZoneList(timeZoneList, timeZoneMap, sceneTask.getEntityId());
            }
        }
        // An automation with no actions is not saved; a message is shown instead.
        if (actionsAdapter.getData().isEmpty()) {
            ToastUtils.showMsg(getString(R.string.please_add_device));
            return;
        }
        if (timeZoneList.size() > 0) {
            TimeZoneShowDialog dialog = new TimeZoneShowDialog(this);
            dialog.show(timeZoneList, "The automation schedule will base on your current time zone, " + TimeUtils.getTimeDiff(timeZoneList.get(0)) + ".Devices in this schedule are in different time zones:", "");
            dialog.setOnClick(new TimeZoneShowDialog.OnClick() {
                @Override
                public void confirm() {
                    getSceneBgs(name, list);
                    dialog.dismiss();
                }
            });
        } else {
            getSceneBgs(name, list);
        }
    }

    /**
     * Adds a device to the time-zone list once a device in another zone has been found; the map
     * records every device seen, so each one is listed at most once. isDiff is a field, so after
     * one differing device every later new device is listed too.
     */
    private void addTimeZoneList(List<DeviceBean> timeZoneList, ArrayMap<String, String> timeZoneMap, String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        if (!TimeUtils.isSameTimeZone(deviceBean.getTimezoneId())) {
            isDiff = true;
        }
        if (isDiff && !timeZoneMap.containsKey(deviceBean.getDevId())) {
            timeZoneList.add(deviceBean);
        }
        timeZoneMap.put(deviceBean.getDevId(), deviceBean.getTimezoneId());
    }

    /**
     * Fetches scene backgrounds and saves with the first one; an empty list or an error ends the
     * save with no message, so create only runs after a successful lookup.
     */
    private void getSceneBgs(String name, List<SceneCondition> list) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> strings) {
                if (strings != null && !strings.isEmpty()) {
                    sceneBackground = strings.get(0);
                    create(name, list);
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * Creates a new scene or modifies the edited one. It sends the collected conditions (null when
     * there are none, as for a manual scene), the adapter's actions, the period rules, the match
     * type and the background. A new scene is enabled after creation and then its color is
     * uploaded. An edit disables the scene again when the enable switch was off, broadcasts a
     * refresh and uploads the color.
     */
    private void create(String name, List<SceneCondition> list) {
        loadingDialog.show();
        List<SceneTask> data = actionsAdapter.getData();

        if (sceneBean == null) {
            //新建自动化
            TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, ivFavoriteSwitch.isChecked(),
                    sceneBackground, list.size() == 0 ? null : list,
                    data, preConditions, matchType, new ITuyaResultCallback<SceneBean>() {
                        @Override
                        public void onSuccess(SceneBean sceneBean) {
                            runOnUiThread(() -> {
                                stopLoading();
                            });
                            String id = sceneBean.getId();
                            TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(() -> {
                                        stopLoading();
                                    });
                                    createBackgroundColor(backgroundColor, sceneBean.getId(), null);
                                }

                                @Override
                                public void onError(String code, String error) {
                                    runOnUiThread(() -> {
                                        stopLoading();
                                        ToastUtils.showMsg(getString(R.string.add_failure));
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String code, String error) {
                            runOnUiThread(() -> {
                                stopLoading();
                                ToastUtils.showMsg(error);
                            });
                            // A refresh broadcast is still sent after a failed creation.
                            sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                        }
                    });
        } else {
            //编辑自动化
            SceneBean bean = sceneBean;
            bean.setName(name);
            bean.setConditions(list.isEmpty() ? null : list);
            bean.setActions(actionsAdapter.getData());
            bean.setMatchType(matchType);
            bean.setBackground(sceneBackground);
            bean.setEnabled(ivEnableSwitch.isChecked());
            bean.setStickyOnTop(ivFavoriteSwitch.isChecked());
            bean.setPreConditions(preConditions);

            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(bean, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean sceneBean1) {
                    if (!sceneBean.isEnabled()) {
                        String id = sceneBean1.getId();
                        TuyaHomeSdk.newSceneInstance(id).disableScene(id, null);
                    }
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                    runOnUiThread(() -> {
                        stopLoading();
                    });

                    // Edits pass the intent id, so the upload is tied to that record id; new
                    // scenes pass null instead.
                    createBackgroundColor(backgroundColor, sceneBean1.getId(), id);

                }

                @Override
                public void onError(String s, String s1) {
                    runOnUiThread(() -> {
                        stopLoading();
                        ToastUtils.showMsg(s1);
                    });
                }
            });
        }
    }

    /**
     * Uploads the gradient as a JSON object with the key bgColor for scene id id1 and record id
     * id. Success and failure both broadcast a refresh and close the screen, so a failed upload
     * does not hold up the save.
     */
    private void createBackgroundColor(String backgroundColor, String id1, String id) {

        Map<String, Object> value = new HashMap<>();
        value.put("bgColor", backgroundColor);
        AIDataFactory.uploadCustomer(new Gson().toJson(value), id1, id, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                runOnUiThread(() -> {
                    stopLoading();
                });
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                finish();
            }

            @Override
            public void onError(Throwable error) {
                runOnUiThread(() -> {
                    stopLoading();
                });
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                finish();
            }
        });

    }

    /**
     * Only an id containing a dot is deleted remotely; otherwise the screen closes at once. The
     * remote callbacks check isDestroyed so they do not finish an activity that is already gone.
     */
    public void deleteCustomer(String id) {
        if (id != null && id.contains(".")) {
            AIDataFactory.deleteCustomerColor(id, new Response.ResponseCallBack<Response>() {
                @Override
                public void onSuccess(Response data) {
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            stopLoading();
                        });
                        sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                        finish();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (!isDestroyed()) {
                        runOnUiThread(() -> {
                            stopLoading();
                        });
                        sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
                        finish();
                    }
                }
            });
        } else {
            stopLoading();
            sendBroadcast(new Intent().setAction("ACTION_REFRESH_AUTOMATION"));
            finish();
        }
    }

    /**
     * Request 100 replaces every condition row with the list returned under listSceneCondition,
     * which must be present. Request 300 takes the new gradient from sceneImage and redraws the
     * swatch only when it parses to colors.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The returned list is the complete condition set, so the old rows are dropped first.
            conditions.clear();
            List<MySelectConditionsBean> arrayList = (List<MySelectConditionsBean>) data.getSerializableExtra("listSceneCondition");
            conditions.addAll(arrayList);
            if (!conditions.isEmpty()) {
                conditionAdapter.notifyDataSetChanged();
                tvConditionDes.setVisibility(View.GONE);
            }
        }
        if (requestCode == 300 && resultCode == RESULT_OK) {
            backgroundColor = data.getStringExtra("sceneImage");
            int[] colors = SceneUtils.getColors(backgroundColor);
            if (colors != null) {
                SceneUtils.setGradientBackground(rv_backColor, colors, GradientDrawable.Orientation.TL_BR);
            }
        }
    }

    /**
     * Clears the shared picker cache singleton and the light id map when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionCacheBean.getInstance().onDestroy();
        if (deviceIds != null) {
            deviceIds.clear();
        }
    }


    /**
     * Bottom sheet for the match rule: the first option sets 2 (all conditions) and the second
     * sets 1 (any). Cancel leaves matchType unchanged. The dialog width is set to the window width
     * after show.
     */
    private void showAlertDialog(Context context) {
        final AlertDialog builderDialog = new AlertDialog.Builder(context, R.style.loading_dialog_style).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_match_type, null);
        builderDialog.setView(view);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.select_condition));
        TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        tvOptionA.setText(getString(R.string.all_conditions_are_met_));
        TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        tvOptionB.setText(getString(R.string.any_of_the_condition_are_satisfied));
        View tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        tvOptionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchType = 2;
                tv_condition_des.setText(R.string.all_conditions_are_met);
                builderDialog.dismiss();

            }
        });
        tvOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchType = 1;
                tv_condition_des.setText(R.string.any_of_the_conditions);
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
        Window window = builderDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        attributes.width = width;
        window.setAttributes(attributes);
    }

    /**
     * For one color record of a light, finds the first condition on that device whose expression
     * has an entry starting with $dp25 and a third element equal to the record's dp 25 value. It
     * replaces the value text after the colon with the record's name and caches that name for the
     * picker.
     */
    private void setCondition(SmartBulbBean bean, String devId) {
        LogUtil.e(TAG, "Conditions: " + new Gson().toJson(conditions));
        LogUtil.e(TAG, "SmartBulbBean: " + new Gson().toJson(bean));
        for (int i = 0; i < conditions.size(); i++) {
            SceneCondition sceneCondition = conditions.get(i).getCondition();
            if (devId.equals(sceneCondition.getEntityId())) {
                List<Object> list = sceneCondition.getExpr();
                for (int j = 0; j < list.size(); j++) {
                    Object o = list.get(j);

                    com.alibaba.fastjson.JSONArray arr = (com.alibaba.fastjson.JSONArray) o;
                    if (arr.size() > 0) {
                        String s1 = (String) arr.get(0);
                        if ("$dp25".equals(s1)) {
                            if (arr.size() >= 3) {
                                // The comparison uses equals on the raw objects, so the type must
                                // match as well as the value.
                                if (bean.getData().getDps().get("25") != null && arr.get(2).equals(bean.getData().getDps().get("25"))) {
                                    conditions.get(i).setValueName(conditions.get(i).getValueName().split(":")[0] + ":" + bean.getData().getName());
                                    ActionCacheBean.getInstance().putCache(ActionCacheBean.CONDITION_VALUE_SELECT + devId + "25", bean.getData().getName());
                                    conditionAdapter.notifyItemChanged(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For a light listed in actionMap, finds the first action on that device whose dp 25 value
     * matches the record's. It shows that action as Mode with the record's name, replaces its
     * executor properties with the record's dps and caches the value. Other actions stay
     * unchanged.
     */
    private void setAction(SmartBulbBean bean, String devId) {
        if (actionMap.containsKey(devId) && bean.getData() != null && bean.getData().getDps() != null) {
            Map<String, Object> dps = bean.getData().getDps();
            for (int i = 0; i < actionList.size(); i++) {
                SceneTask sceneTask = actionList.get(i);
                String code = null;
                String switchCode = null;
                if (devId.equals(sceneTask.getEntityId())) {
                    Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                    for (String key : executorProperty.keySet()) {
                        if (String.valueOf(25).equals(key)) {
                            Object v = executorProperty.get("25");
                            Object o = dps.get("25");
                            // Values are compared as text, so a number and its string form match.
                            if (!String.valueOf(v).equals(String.valueOf(o))) {
                                continue;
                            }
                            code = key;
                            switchCode = "25";
                            Map<String, List<String>> map = new HashMap<>();
                            List<String> list1 = new ArrayList<>();
                            list1.add("Mode");
                            list1.add(bean.getData().getName());
                            map.put(switchCode, list1);
                            actionsAdapter.getData().get(i).setActionDisplayNew(map);
                            actionsAdapter.getData().get(i).setExecutorProperty(dps);
                            ActionCacheBean.getInstance().putListCache(ActionCacheBean.DP_SELECT + devId + code,
                                    new KeyValueBean(Integer.valueOf(code), String.valueOf(v)));
                            actionsAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the key to a device or a group and, for bulbs and light strips, fetches their
     * custom color records. Each record is parsed from its data JSON and passed to setCondition
     * and then setAction. A group without members keeps the key as its id with no product id.
     */
    private void requestSceneData(String key) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(key);
        String productId = null;
        String devId = null;
        if (deviceBean == null) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(key));
            if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                devId = String.valueOf(groupBean.getId());
                productId = groupBean.getProductId();
            } else {
                devId = key;
            }
        } else {
            productId = deviceBean.getProductId();
            devId = key;
        }
        if (devId == null) {
            return;
        }
        if (DataUtil.isBulb(productId) || DataUtil.isLightStrip(productId)) {
            AIDataFactory.getCustomerColor(devId, new Response.ResponseCallBack<Response>() {
                @Override
                public void onSuccess(Response data) {
                    runOnUiThread(() -> {
                        stopLoading();
                    });
                    List<LinkedTreeMap> list = (List<LinkedTreeMap>) data.getData();
                    if (list != null && list.size() > 0) {
                        for (LinkedTreeMap mp : list) {
                            SmartBulbBean bean = new SmartBulbBean();
                            // The data field holds a JSON string that Gson turns into the record's
                            // color data; setCondition failures are caught so that setAction still
                            // runs.
                            bean.setData(new Gson().fromJson((String) mp.get("data"), SmartBulbBean.ColorData.class));
                            bean.setDevId((String) mp.get("devId"));
                            bean.setId(String.valueOf(mp.get("id")));
                            bean.setDefaultScene((Boolean) mp.get("defaultScene"));
                            try {
                                setCondition(bean, key);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setAction(bean, key);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    runOnUiThread(() -> {
                        stopLoading();
                    });
                }
            });
        }
    }
}
