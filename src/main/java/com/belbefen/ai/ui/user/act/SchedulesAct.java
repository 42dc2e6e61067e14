/*
 * Shows the schedules of one device or device group and lets the user toggle, delete, edit and add
 * them. initView reads the target from the intent, builds the adapter over dataList, and
 * reqDataList loads the device timers from the server. For bulbs and light strips, getSceneList
 * then appends home scenes tagged for this device, either as single delay scenes or as two scenes
 * merged into one dusk-to-dawn row. Toggle and delete handlers pick between the timer API, the
 * one-scene path and the two-scene path from each row's isScene and sceneType. Screens opened with
 * request code 100 trigger a full reload when they return RESULT_OK.
 */
package com.belbefen.ai.ui.user.act;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.ScheduleBean;
import com.belbefen.ai.bean.Timer;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.devices.act.AddScheduleAct;
import com.belbefen.ai.ui.devices.act.DuskToDawnAct;
import com.belbefen.ai.ui.user.adapter.SchedulesAdapter;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.EmptyViewUtil;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulesAct extends BaseCompatActivity {

    private String TAG = "SchedulesAct";
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Device id of the target. In group mode initView overwrites it with the group id as a string,
     * so every timer call below uses the group id.
     */
    private String mDevId;
    private EmptyViewUtil emptyViewUtil;
    private SchedulesAdapter schedulesAdapter;
    /**
     * Dp ids passed in the "dpId" extra; only read from the intent when isAll is true, otherwise
     * left null.
     */
    private List<String> dps;
    /**
     * When non-empty, reqDataList keeps only the timers whose first dp key equals this id.
     */
    private String dpId;
    @BindView(R.id.tvRight)
    TextView tvRight;
    private boolean isEdit;
    /**
     * Backing list shared with the adapter; every position from a click callback indexes into it,
     * so it must only change alongside a notify call on the adapter.
     */
    private List<Timer> dataList;
    // dialog
    private MsgDialog msgDialog;
    /**
     * The row that remove() drops by reference on success; callers set it together with taskName
     * just before calling remove().
     */
    private Timer deleteTimer;
    private DeviceBean deviceBean;
    /**
     * Category name of the timer being changed, passed as the task name to the timer manager's
     * update and remove calls.
     */
    private String taskName;
    private boolean isAll;
    private String mDpName;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private GroupBean groupBean;
    /**
     * Row waiting for deletion; -1 means none. The delete handlers reset it to -1 once the request
     * finishes, on success or failure.
     */
    private int deletePosition = -1;
    private boolean isGroup = false;
    /**
     * These two flags let the two independent dusk and dawn delete callbacks agree that both
     * scenes are gone before the row is removed.
     */
    private boolean duskIsDeleted = false;
    private boolean dawnIsDeleted = false;
    /**
     * Half-built dusk-to-dawn rows keyed by the first "-" part of a scene tag; the second scene
     * with the same key completes the row.
     */
    private Map<String, Timer> duskToDownMap = new HashMap<>();
    /**
     * Keyed by scene id, so updateScene can find each half of a merged row from the ids in its
     * timerId.
     */
    private Map<String, SceneBean> duskToDownScene = new HashMap<>();    // 记录dusk和dawn

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        // One confirm dialog reused for every long-press delete; the confirm handler reads
        // deletePosition at click time, not the row that was pressed when it was built.
        msgDialog = new MsgDialog.Builder(this)
                .isCancelable(true)
                .titleStr(getString(R.string.want_to_delete))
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
                        // Guards against a stale position, for example a row that was removed or
                        // reloaded while the dialog was open.
                        if (deletePosition == -1 || deletePosition >= dataList.size()) return;
                        // Same three-way dispatch as the edit-mode delete button: sceneType 2
                        // deletes both dusk and dawn scenes, other scene rows delete one scene,
                        // plain timers go through the timer API.
                        if (dataList.get(deletePosition).isScene()) {
                            if (dataList.get(deletePosition).getSceneType() == 2) {
                                deleteScene(dataList.get(deletePosition), deletePosition);
                            } else {
                                deleteScene(deletePosition);
                            }
                        } else {
                            deleteTimer = dataList.get(deletePosition);
                            taskName = dataList.get(deletePosition).getName();
                            remove(deleteTimer.getTimerId());
                        }
                    }
                }).create();

        // All targets come from the caller's extras; "GroupId" defaults to -1 and is forwarded
        // unchanged to the screens opened below.
        mDevId = getIntent().getStringExtra("DeviceId");
        dpId = getIntent().getStringExtra("scheduleDpId");
        long mGroupId = getIntent().getLongExtra("GroupId", -1);
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        isAll = getIntent().getBooleanExtra("isAll", false);
        mDpName = getIntent().getStringExtra("dpName");

        User user = TuyaHomeSdk.getUserInstance().getUser();
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        // A group has no DeviceBean of its own, so one is built from the group's name, dps and
        // product id, with the user's time zone, so the adapter and the product checks can treat
        // it like a device.
        if (isGroup) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            if (groupBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
            mDevId = String.valueOf(groupBean.getId());
            deviceBean = new DeviceBean();
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            deviceBean.setDevId(String.valueOf(groupBean.getId()));
            deviceBean.setTimezoneId(user.getTimezoneId());
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                // Product bean is borrowed from the first member device; with no members it stays
                // unset.
                deviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            }
        }else {
            // Returning here skips the adapter setup, so nothing else in this activity may run
            // when the device cannot be found.
            if (deviceBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
        }

        // dps stays null unless isAll is set; the adapter and the add-schedule intent receive that
        // null as is.
        if (isAll)
            dps = getIntent().getStringArrayListExtra("dpId");

        dataList = new ArrayList<>();
        schedulesAdapter = new SchedulesAdapter(this, dataList);
        schedulesAdapter.setDpName(mDpName);
        schedulesAdapter.setData(deviceBean);
        schedulesAdapter.setIsAll(isAll);
        schedulesAdapter.setDpNames(dps);
        schedulesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checkbox toggles ask for the opposite of the row's current isOpen; the row's
                // status is only changed in the success callback of the request.
                if (view.getId() == R.id.cb) {
                    Timer timer = dataList.get(position);
                    if (timer.isScene()) {
                        if (timer.getSceneType() == 2) {
                            updateScene(timer, !timer.isOpen(), position);
                        } else {
                            upDateScene(position, !timer.isOpen());
                        }
                    } else {
                        taskName = dataList.get(position).getName();
                        updateData(timer.getTimerId(), !timer.isOpen(), position);
                    }
                } else if (view.getId() == R.id.deleteTv) {
                    // The edit-mode delete button deletes at once, without the confirm dialog.
                    deletePosition = position;
                    if (deletePosition == -1 || deletePosition >= dataList.size()) return;
                    if (dataList.get(position).isScene()) {
                        if (dataList.get(position).getSceneType() == 2) {
                            deleteScene(dataList.get(position), position);
                        } else {
                            deleteScene(position);
                        }
                    } else {
                        deleteTimer = dataList.get(position);
                        taskName = dataList.get(position).getName();
                        remove(deleteTimer.getTimerId());
                    }
                }
            }
        });
        schedulesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press only records the row and opens the confirm dialog; the delete itself
                // runs from the dialog's confirm handler.
                deleteTimer = dataList.get(position);
                taskName = dataList.get(position).getName();
                msgDialog.show();
                deletePosition = position;
                return true;
            }
        });
        schedulesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list can change between a tap and this callback, so out-of-range positions
                // are ignored.
                if (dataList.size() == 0 || position >= dataList.size()) return;
                Timer timer = dataList.get(position);

                // type tells the edit screen which preset to show. Scene rows get 3 when their
                // value is the text "true" and 4 otherwise; timer rows get 1 unless the adapter's
                // rendered value lacks the localized "on" string, which gives 2.
                int type = 1;
                if (timer.isScene()) {      // scene
                    if (timer.getValue().equals("true")) {
                        type = 3;
                    } else {
                        type = 4;
                    }
                } else {
                    // Despite its name, isOn is true when the rendered text does not contain "on";
                    // for a value that renders as "Off" it is true and type becomes 2.
                    boolean isOn;   // false : on   true : off
                    if (isAll) {
                        isOn = !schedulesAdapter.json2Map(timer.getValue()).contains(getString(R.string.on));
                    } else {
                        isOn = !schedulesAdapter.json2Map(timer.getDpId(), timer.getValue()).contains(getString(R.string.on));
                    }

                    if (isOn) {
                        type = 2;
                    }
                }

                // Merged dusk-to-dawn rows (sceneType 2) open their own editor with the whole
                // Timer; all other rows are converted to a ScheduleBean and sent with the matching
                // delay scene, which is null for plain timers.
                if (timer.getSceneType() == 2) {
                    startActivityForResult(new Intent(SchedulesAct.this, DuskToDawnAct.class)
                            .putExtra("TimerSchedule", (Serializable) dataList.get(position))
                            .putExtra("IsGroup", isGroup)
                            .putExtra("GroupId", getIntent().getLongExtra("GroupId", -1))
                            .putExtra("DeviceId", mDevId), 100);
                } else {
                    startActivityForResult(new Intent(SchedulesAct.this, AddScheduleAct.class)
                            .putExtra("ScheduleBean", timer2ScheduleBean(dataList.get(position)))
                            .putExtra("IsGroup", isGroup)
                            .putExtra("scheduleDpId", dpId)
                            .putExtra("GroupId", getIntent().getLongExtra("GroupId", -1))
                            .putExtra("DeviceId", mDevId)
                            .putExtra("SceneBean", getSceneBean(position))
                            .putExtra("type", type), 100);
                }
            }
        });

        // Tapping the empty view retries the load.
        emptyViewUtil = new EmptyViewUtil(this);
        emptyViewUtil.setMsg(R.string.no_schedules);
        emptyViewUtil.setImageViewRes(R.mipmap.icon_schedule);
        emptyViewUtil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqDataList();
            }
        });

        schedulesAdapter.setEmptyView(emptyViewUtil.getView());
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(schedulesAdapter);

        reqDataList();
    }

    @Override
    public String setTitle() {
        return getString(R.string.schedules);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any add or edit screen started with code 100 that returns RESULT_OK makes the whole list
        // reload from the server.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            reqDataList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_schedules;
    }

    @OnClick({R.id.tvRight, R.id.llAddSchedule, R.id.addSchedule, R.id.addTimer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // Edit mode only shows or hides the per-row delete buttons; the rows themselves
                // stay the same.
                isEdit = !isEdit;
                tvRight.setText(isEdit ? R.string.done : R.string.edit);
                schedulesAdapter.setShowDelete(isEdit);
                schedulesAdapter.notifyDataSetChanged();
                break;
            case R.id.addSchedule:
            case R.id.llAddSchedule:
                showBottomPop();
                break;
        }
    }

    /**
     * Loads the device timers and rebuilds dataList from scratch. For bulbs and light strips the
     * refresh and stopLoading are left to getSceneList, which appends scene rows first.
     */
    private void reqDataList() {
        loadingDialog.show();
        SocketBusiness business = new SocketBusiness();
        business.getAllTimer(mDevId, isGroup, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                try {
                    // Cleared before parsing, so a parse error part-way leaves only the timers
                    // read so far.
                    dataList.clear();
                    JSONArray val = new JSONArray(businessResponse.getResult());
                    if (val.length() > 0) {
                        for (int i = 0; i < val.length(); i++) {
                            JSONObject object = val.getJSONObject(i);
                            // Expected response shape: an array of categories, each with a
                            // "category" object naming it and "groups", where each group has an
                            // "id" used as the timer id and a "timers" array.
                            JSONArray groups = object.getJSONArray("groups");
                            JSONObject jsonObject = object.getJSONObject("category");
                            String value = jsonObject.getString("category");
                            for (int j = 0; j < groups.length(); j++) {
                                JSONObject task = groups.getJSONObject(j);
                                JSONArray timers = task.getJSONArray("timers");
                                String timeId = task.getString("id");

                                for (int k = 0; k < timers.length(); k++) {
                                    // Each timer entry is parsed with fastjson; its "value" is
                                    // itself a JSON object of dp id to dp value.
                                    Timer bean = com.alibaba.fastjson.JSONObject.parseObject(timers.getString(k), Timer.class);

                                    com.alibaba.fastjson.JSONObject dpValueJsonObject = JSON.parseObject(bean.getValue());
                                    // dpId is the first key of the value object, so a timer that
                                    // sets several dps is filed under whichever key the parsed
                                    // object yields first.
                                    bean.setDpId(dpValueJsonObject.keySet().iterator().next());
                                    bean.setTimerId(timeId);
                                    bean.setName(value);
                                    bean.setScene(false);
                                    // Filtering: in isAll mode a timer setting two or more dps is
                                    // kept; otherwise a timer is kept only if its dpId equals
                                    // dpId, or always when dpId is empty. For example, with isAll
                                    // set, one key in the value and dpId empty, it falls through
                                    // to the last branch and is still added.
                                    if (isAll && JSON.parseObject(bean.getValue()).size() >= 2) {
                                        dataList.add(bean);
                                    } else if (!TextUtils.isEmpty(dpId)) {
                                        if (bean.getDpId().equals(dpId)) {
                                            dataList.add(dataList.size(), bean);
                                        }
                                    } else {
                                        dataList.add(dataList.size(), bean);
                                    }
                                }
                            }
                        }
                    }

                    // Bulbs and light strips continue into getSceneList, which appends scene rows
                    // and then refreshes the view; other products refresh here.
                    if (DataUtil.isBulb(deviceBean.getProductId()) || DataUtil.isLightStrip(deviceBean.getProductId())) {
                        getSceneList();
                    } else {
                        if (dataList != null && dataList.size() > 0) {
                            findViewById(R.id.view).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view).setVisibility(View.VISIBLE);
                        }

                        schedulesAdapter.notifyDataSetChanged();
                        stopLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // On failure the empty view is shown, but bulbs and light strips still load their
                // scene rows into a cleared list, and getSceneList then sets the view again.
                stopLoading();
                findViewById(R.id.view).setVisibility(View.VISIBLE);
                if (DataUtil.isBulb(deviceBean.getProductId()) || DataUtil.isLightStrip(deviceBean.getProductId())) {
                    dataList.clear();
                    getSceneList();
                }
            }
        });

    }

    private void getSceneList() {
        // Scenes are listed per home; with no stored home id nothing is loaded.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", (long) -1);
        if (homeId == -1)
            return;

        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // Both maps are rebuilt on every load so that merged rows from an earlier load are
                // not reused.
                duskToDownMap.clear();
                duskToDownScene.clear();
                if (result != null) {
                    if (result.size() > 0) {
                        for (SceneBean sceneBean : result) {
                            String sceneScheduleTagName = SceneUtils.getSceneScheduleTagName(sceneBean);
                            // 过滤数据(必须有规则字段 ●)
                            if (!sceneScheduleTagName.contains("●")) {
                                continue;
                            }
                            // dusk to dawn
                            if (sceneScheduleTagName.contains("dust") && sceneScheduleTagName.contains(deviceBean.getDevId())) {
                                // The tag is split on "-"; the first part pairs the two scenes of
                                // one dusk-to-dawn row and the second part marks which half this
                                // scene is.
                                String[] strings = sceneScheduleTagName.split("-");
                                Log.e(TAG, "SceneBean: " + new Gson().toJson(sceneBean));
                                Log.e(TAG, "Strings: " + new Gson().toJson(strings));
                                // The second scene with the same first part completes the row
                                // started by the first one.
                                if (duskToDownMap.containsKey(strings[0])) {
                                    AIDataManager.getInstance().putScene(sceneBean, sceneBean.getId());
                                    Timer timer = duskToDownMap.get(strings[0]);
                                    // the dusk scene id comes first
                                    if (TextUtils.isEmpty(timer.getOffTime())) {
                                        // The id of the half whose second part was "1" goes first.
                                        // With scene A ("1") found before scene B, the timer has
                                        // no offTime yet, so the id becomes "A-B"; with B found
                                        // first it already has offTime, so A is again put in
                                        // front, giving "A-B". deleteScene(Timer, int) relies on
                                        // this order.
                                        timer.setTimerId(timer.getTimerId() + "-" + sceneBean.getId());
                                    } else {
                                        timer.setTimerId(sceneBean.getId() + "-" + timer.getTimerId());
                                    }
                                    String duskDawnTime = getDuskDawnTime(sceneBean);
                                    // A second part of "1" fills the on time; any other value
                                    // fills the off time.
                                    if (strings[1].equals("1")) {
                                        timer.setOnTime(duskDawnTime);
                                    } else {
                                        timer.setOffTime(duskDawnTime);
                                    }
                                    timer.setSceneType(2);
                                    // The merged row is enabled only when the first scene was
                                    // enabled and this one is too.
                                    timer.setStatus(timer.getStatus() == 1 && sceneBean.isEnabled() ? 1 : 0);
                                    dataList.add(timer);
                                    duskToDownScene.put(sceneBean.getId(), sceneBean);
                                    duskToDownScene.remove(strings[0]);
                                } else {
                                    // First half of a pair: a new Timer is made with this scene's
                                    // id and held in duskToDownMap; it is added to dataList only
                                    // when its partner arrives, so a scene with no partner yields
                                    // no row.
                                    AIDataManager.getInstance().putScene(sceneBean, sceneBean.getId());
                                    Timer timer = new Timer();
                                    timer.setTimerId(sceneBean.getId());
                                    String duskDawnTime = getDuskDawnTime(sceneBean);
                                    if (strings[1].equals("1")) {
                                        timer.setOnTime(duskDawnTime);
                                    } else {
                                        timer.setOffTime(duskDawnTime);
                                    }
                                    timer.setSceneType(2);
                                    timer.setStatus(sceneBean.isEnabled() ? 1 : 0);
                                    timer.setTime(duskDawnTime);
                                    timer.setScene(true);
                                    timer.setName("Dusk to Dawn");
                                    // with loops
                                    if (sceneBean.getPreConditions() != null) {
                                        // Repeat days and city come from the first precondition
                                        // when there are preconditions, otherwise from a first
                                        // condition of entity type 6, else a fixed loops string is
                                        // used.
                                        PreCondition preCondition = sceneBean.getPreConditions().get(0);
                                        timer.setLoops(preCondition.getExpr().getLoops());
                                        timer.setCityName(preCondition.getExpr().getCityName());
                                    } else if (sceneBean.getConditions() != null && sceneBean.getConditions().get(0).getEntityType() == 6) {
                                        timer.setLoops(((com.alibaba.fastjson.JSONObject) sceneBean.getConditions().get(0).getExpr().get(0)).getString("loops"));
                                        timer.setCityName(sceneBean.getConditions().get(0).getEntityName());
                                    } else {
                                        timer.setLoops("0000000");
                                    }
                                    duskToDownMap.put(strings[0], timer);
                                    duskToDownScene.put(sceneBean.getId(), sceneBean);
                                }
                            } else {
                                // 单次定时Scene
                                String jsonScheduleName = sceneScheduleTagName.substring(1).split("&")[0];
                                // Single delay scene: the tag after its first character, up to any
                                // "&", must equal this device's id after trimming. For a tag of
                                // the form "x" + devId + "&15", the id part is devId and the time
                                // step becomes 15.
                                if (deviceBean.getDevId().equals(jsonScheduleName.trim())) {
                                    // A delay scene without a first condition cannot give time and
                                    // loops, so it is skipped.
                                    if (sceneBean.getConditions() == null || sceneBean.getConditions().size() <= 0 || sceneBean.getConditions().get(0) == null)
                                        continue;
                                    // scene
                                    AIDataManager.getInstance().putScene(sceneBean);
                                    Timer sceneBeanTimer = new Timer();
                                    sceneBeanTimer.setName("Delay");
                                    sceneBeanTimer.setTimerId(sceneBean.getId());
                                    sceneBeanTimer.setStatus(sceneBean.isEnabled() ? 1 : 0);
                                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) sceneBean.getConditions().get(0).getExpr().get(0);
                                    Log.e(TAG, "jsonObject: " + new Gson().toJson(jsonObject));
                                    // Time, loops, date and time zone all come from the first
                                    // expression of the first condition, read as a fastjson
                                    // object.
                                    sceneBeanTimer.setTime(jsonObject.getString("time"));
                                    sceneBeanTimer.setLoops(jsonObject.getString("loops"));
                                    sceneBeanTimer.setDate(jsonObject.getString("date"));
                                    sceneBeanTimer.setTimezoneId(jsonObject.getString("timeZoneId"));
                                    List<SceneTask> sceneTasks = sceneBean.getActions();
                                    // The row value is the value that the first action touching
                                    // the switch dp sets for it; with no such action it falls back
                                    // to "true", which the click handler maps to type 3.
                                    String switchDp = DataUtil.getSwitchDp(deviceBean);
                                    if (sceneTasks != null && sceneTasks.size() > 0) {
                                        for (SceneTask sceneTask : sceneTasks) {
                                            Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                                            if (executorProperty.containsKey(switchDp)) {
                                                sceneBeanTimer.setValue(String.valueOf(executorProperty.get(switchDp)));
                                                break;
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(sceneBeanTimer.getValue())) {
                                        sceneBeanTimer.setValue("true");
                                    }
                                    if (sceneScheduleTagName.contains("&")) {
                                        // The text after the first "&" is parsed as an integer
                                        // time step; with no "&" the step is 0.
                                        sceneBeanTimer.setTimeStep(Integer.parseInt(sceneScheduleTagName.substring(sceneScheduleTagName.indexOf("&") + 1)));
                                    } else {
                                        sceneBeanTimer.setTimeStep(0);
                                    }
                                    sceneBeanTimer.setScene(true);
                                    sceneBeanTimer.setSceneType(1);
                                    // Scene rows are appended after the timer rows, so
                                    // reqDataList's entries always come first.
                                    dataList.add(sceneBeanTimer);
                                }
                            }
                        }
                    }
                }

                // Runs after timers and scenes are both in dataList, so the empty view reflects
                // the combined list.
                if (dataList != null && dataList.size() > 0) {
                    findViewById(R.id.view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                schedulesAdapter.notifyDataSetChanged();
                stopLoading();
            }

            @Override
            public void onError(String code, String error) {
                // A failed scene load still refreshes the timer rows already in dataList.
                if (dataList != null && dataList.size() > 0) {
                    findViewById(R.id.view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                schedulesAdapter.notifyDataSetChanged();
                stopLoading();
            }
        });
    }

    /**
     * Toggles a single delay scene found through getSceneBean; if that row has no cached scene,
     * nothing happens and no feedback is shown.
     */
    private void upDateScene(int position, boolean isOpen) {
        SceneBean sceneBean = getSceneBean(position);
        if (sceneBean == null) {
            return;
        }
        // The cached SceneBean is changed before either request, so on failure the cache already
        // holds the new enabled flag while the row keeps its old status.
        sceneBean.setEnabled(isOpen);

        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onSuccess() {
                dataList.get(position).setStatus(sceneBean.isEnabled() ? 1 : 0);
                schedulesAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String code, String error) {
            }
        };

        // Enabling saves the whole scene with modifyScene and takes the status from the returned
        // scene; disabling uses disableScene and reads the flag set above.
        if (isOpen) {
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean result) {
                    dataList.get(position).setStatus(result.isEnabled() ? 1 : 0);
                    schedulesAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        } else {
            // Failures on either path leave the row unchanged and show nothing.
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).disableScene(sceneBean.getId(), resultCallback);
        }
    }

    /**
     * Toggles both halves of a merged dusk-to-dawn row by enabling or disabling every scene id in
     * its "-"-joined timerId.
     */
    private void updateScene(Timer timer, boolean isOpen, int position) {
        showLoading();
        if (timer.isScene() && timer.getSceneType() == 2) {
            // One request goes out per id; each success updates the same row and calls
            // stopLoading, so the row shows the new state after the first success.
            for (String sceneId : timer.getTimerId().split("-")) {
                // The ids must have been put into duskToDownScene by the last getSceneList run;
                // that map is filled only there.
                SceneBean sceneBean = duskToDownScene.get(sceneId);
                sceneBean.setEnabled(isOpen);
                if (isOpen) {
                    TuyaHomeSdk.newSceneInstance(sceneBean.getId()).enableScene(sceneBean.getId(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            stopLoading();
                            dataList.get(position).setStatus(sceneBean.isEnabled() ? 1 : 0);
                            schedulesAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(String code, String error) {
                            stopLoading();
                        }
                    });
                } else {
                    TuyaHomeSdk.newSceneInstance(sceneBean.getId()).disableScene(sceneBean.getId(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            stopLoading();
                            dataList.get(position).setStatus(sceneBean.isEnabled() ? 1 : 0);
                            schedulesAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(String code, String error) {
                            stopLoading();
                        }
                    });
                }
            }
        }
    }

    /**
     * Finds the cached delay scene whose id equals the row's timerId among this device's delay
     * scenes; returns null for plain timers or when nothing matches.
     */
    private SceneBean getSceneBean(int position) {
        SceneBean sceneBean = null;
        List<SceneBean> localSceneList = AIDataManager.getInstance().getDelaySceneList(deviceBean.getDevId());
        String timerId = dataList.get(position).getTimerId();
        if (localSceneList != null && localSceneList.size() > 0) {
            for (SceneBean bean : localSceneList) {
                if (bean.getId().equals(timerId)) {
                    sceneBean = bean;
                    break;
                }
            }
        }
        return sceneBean;
    }

    /**
     * Returns the first dusk scene then the first dawn scene from the cache, keyed by the timer's
     * dusk and dawn keys; both cached lists must be non-empty.
     */
    private List<SceneBean> getSceneBeans(Timer timer) {
        List<SceneBean> sceneBeans = new ArrayList<>();
        List<SceneBean> dawnSceneBeans = AIDataManager.getInstance().getDelaySceneList(timer.getDawnSceneKey());
        List<SceneBean> duskSceneBeans = AIDataManager.getInstance().getDelaySceneList(timer.getDuskSceneKey());
        sceneBeans.add(duskSceneBeans.get(0));
        sceneBeans.add(dawnSceneBeans.get(0));
        return sceneBeans;
    }

    /**
     * Deletes a single delay scene, then drops it from the local cache and from the list. The
     * row is captured when the call starts and removed by reference in the callback.
     */
    private void deleteScene(int position) {
        Timer sceneTimer = dataList.get(position);
        TuyaHomeSdk.newSceneInstance(sceneTimer.getTimerId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                deletePosition = -1;
            }

            @Override
            public void onSuccess() {
                // On success the scene is also dropped from the device's cached delay list, which
                // getSceneBean searches.
                List<SceneBean> localSceneList = AIDataManager.getInstance().getDelaySceneList(deviceBean.getDevId());
                String timerId = sceneTimer.getTimerId();
                if (localSceneList != null && localSceneList.size() > 0) {
                    for (int i = 0; i < localSceneList.size(); i++) {
                        if (localSceneList.get(i).getId().equals(timerId)) {
                            AIDataManager.getInstance().getDelaySceneList(deviceBean.getDevId()).remove(i);
                            break;
                        }
                    }
                }
                // Removing by reference rather than by index keeps this correct even if rows moved
                // while the request was running.
                dataList.remove(sceneTimer);
                schedulesAdapter.notifyDataSetChanged();
                if (dataList != null && dataList.size() == 0) {
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                deletePosition = -1;
            }
        });
    }

    /**
     * Deletes both scenes of a merged dusk-to-dawn row in parallel; the row is removed only after
     * both have succeeded.
     */
    private void deleteScene(Timer timer, int position) {
        // dusk & dawn
        String[] s = timer.getTimerId().split("-");
        // Relies on the "dusk-dawn" order built in getSceneList; a timerId without "-" would have
        // no second part.
        String duskSceneBeanId = s[0];
        String dawnSceneBeanId = s[1];
        // One loading indicator covers both requests, and each callback calls stopLoading, so it
        // closes after the first one returns.
        showLoading();
        TuyaHomeSdk.newSceneInstance(duskSceneBeanId).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                deletePosition = -1;
                stopLoading();
            }

            @Override
            public void onSuccess() {
                // Each success sets its own flag and asks updateWhenDeleted; if the dawn call
                // finishes first, its check sees only dawnIsDeleted and does nothing until the
                // dusk call sets its flag.
                duskIsDeleted = true;
                AIDataManager.getInstance().removeScene(duskSceneBeanId);
                stopLoading();
                updateWhenDeleted(position);
            }
        });
        TuyaHomeSdk.newSceneInstance(dawnSceneBeanId).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                deletePosition = -1;
                stopLoading();
            }

            @Override
            public void onSuccess() {
                AIDataManager.getInstance().removeScene(dawnSceneBeanId);
                dawnIsDeleted = true;
                stopLoading();
                updateWhenDeleted(position);
            }
        });
    }

    /**
     * Second step of the two-scene delete: with both flags set it removes the row by index and
     * resets the flags for the next delete. If one delete fails, the other flag stays set until a
     * later delete.
     */
    private void updateWhenDeleted(int position) {
        if (duskIsDeleted && dawnIsDeleted) {
            dataList.remove(position);
            schedulesAdapter.notifyDataSetChanged();
            if (dataList != null && dataList.size() == 0) {
                findViewById(R.id.view).setVisibility(View.VISIBLE);
            }
            deletePosition = -1;
            duskIsDeleted = false;
            dawnIsDeleted = false;
        }
    }

    /**
     * 展示 底部弹窗
     */
    private void showBottomPop() {
        final AlertDialog builderDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_add_scheuler_action_list, null);
        builderDialog.setView(inflate);

        TextView tvOn = inflate.findViewById(R.id.tvOn);
        TextView tvOff = inflate.findViewById(R.id.tvOff);
        TextView tvSleep = inflate.findViewById(R.id.tvSleep);
        TextView tvWake = inflate.findViewById(R.id.tvWake);
        TextView tvDusk = inflate.findViewById(R.id.tvDusk);

        // Bulbs and light strips get all five choices with the 50dp bottom gap under the dusk
        // entry; other products keep only on and off, and the gap moves under off.
        if (DataUtil.isBulb(deviceBean.getProductId()) || DataUtil.isLightStrip(deviceBean.getProductId())) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDusk.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 50);
            tvDusk.setLayoutParams(layoutParams);
            tvDusk.setVisibility(View.VISIBLE);
        } else {
            tvSleep.setVisibility(View.GONE);
            tvWake.setVisibility(View.GONE);
            tvDusk.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOff.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 50);
            tvOff.setLayoutParams(layoutParams);
        }


        // One intent is shared by the on, off, wake and sleep choices; each click sets "type" (1
        // to 4) just before starting it, overwriting the value from any earlier click.
        Intent intent = new Intent(SchedulesAct.this, AddScheduleAct.class)
                .putStringArrayListExtra("dpId", (ArrayList<String>) dps)
                .putExtra("isAll", isAll)
                .putExtra("GroupId", getIntent().getLongExtra("GroupId", -1))
                .putExtra("DeviceId", mDevId)
                .putExtra("IsGroup", isGroup)
                .putExtra("scheduleDpId", dpId);
        // "progress" is copied from this screen's own intent, defaulting to -1 when absent.
        intent.putExtra("progress", getIntent().getFloatExtra("progress", -1));

        Intent intent_dusk = new Intent(SchedulesAct.this, DuskToDawnAct.class)
                .putStringArrayListExtra("dpId", (ArrayList<String>) dps)
                .putExtra("isAll", isAll)
                .putExtra("GroupId", getIntent().getLongExtra("GroupId", -1))
                .putExtra("DeviceId", mDevId)
                .putExtra("IsGroup", isGroup);
        intent_dusk.putExtra("progress", getIntent().getFloatExtra("progress", -1));

        tvOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
            }
        });

        tvOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
            }
        });

        tvWake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                intent.putExtra("type", 3);
                startActivityForResult(intent, 100);
            }
        });

        tvSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                intent.putExtra("type", 4);
                startActivityForResult(intent, 100);
            }
        });

        tvDusk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                startActivityForResult(intent_dusk, 100);
            }
        });

        // Gravity and width are set after show(), once the dialog's window exists; the width is
        // set to the full screen width so the sheet spans the bottom edge.
        builderDialog.show();

        Window dialogWindow = builderDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns the condition's stored clock time for entity type 6; otherwise it reads the third
     * element of the first expression list and returns "Sunset" if it equals "sunset", else
     * "Sunrise".
     */
    private String getDuskDawnTime(SceneBean sceneBean) {
        String duskDawnTime;
        if (sceneBean.getConditions() != null) {
            if (sceneBean.getConditions().get(0).getEntityType() == 6) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) sceneBean.getConditions().get(0).getExpr().get(0);
                duskDawnTime = jsonObject.getString("time");
                return duskDawnTime;
            }
        }

        // This fallback reads the first condition as well, so the scene must have conditions here
        // too.
        if (((String) ((List) sceneBean.getConditions().get(0).getExpr().get(0)).get(2)).contentEquals("sunset")) {
            duskDawnTime = "Sunset";
        } else {
            duskDawnTime = "Sunrise";
        }
        return duskDawnTime;
    }

    /**
     * Joins the two scene ids without a separator, putting the scene whose name contains "dusk"
     * first.
     */
    private String getDuskToDawnTimerId(SceneBean sceneBean, SceneBean sceneBean2) {
        String timerId;
        if (sceneBean.getName().contains("dusk")) {
            timerId = sceneBean.getId() + sceneBean2.getId();
        } else {
            timerId = sceneBean2.getId() + sceneBean.getId();
        }
        return timerId;
    }


    /**
     * @param s  需要合并例程的 规则
     * @param id 合并的id
     */
    private SceneBean getDuskToDawnBean(List<SceneBean> sceneBeanList, String s, String id) {
        // Returns the first bean whose name contains s and whose id object is not the given id, or
        // null when none matches.
        for (SceneBean bean :
                sceneBeanList) {
            if (bean.getName().contains(s) && bean.getId() != id) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Sorts dataList in place by each timer's date joined with its time, parsed with the "yyyyMMdd
     * HH:mm" pattern, and returns the same list.
     */
    private List<Timer> sortList() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        Comparator<Timer> cmp = (o1, o2) -> {
            if (o1.getDate().equals("00000000")) {
                o1.setDate(sdf.format(new Date()));
            }
            if (o2.getDate().equals("00000000")) {
                o2.setDate(sdf.format(new Date()));
            }

            String scheduler1Time = o1.getDate() + " " + o1.getTime();
            String scheduler2Time = o2.getDate() + " " + o2.getTime();

            long time1 = 0;
            long time2 = 0;
            try {
                time1 = sdf.parse(scheduler1Time).getTime();
                time2 = sdf.parse(scheduler2Time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return (int) (time1 - time2);
        };
        // The comparator may rewrite a timer's date while sorting, so this call can change rows as
        // well as their order.
        Collections.sort(dataList, cmp);

        return dataList;
    }

    /**
     * 删除定时
     *
     * @param timeId
     */
    private void remove(String timeId) {
        // Relies on deleteTimer and taskName having been set by the caller for the same row.
        if (deviceBean == null) return;
        loadingDialog.show();
        // The timer is removed by task name, target id and timer id; in group mode mDevId holds
        // the group id.
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(taskName, mDevId, timeId, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                deletePosition = -1;
                // Removed by reference, so index shifts during the request do not matter.
                dataList.remove(deleteTimer);
                if (dataList != null && dataList.size() == 0) {
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                schedulesAdapter.notifyDataSetChanged();
                stopLoading();
                // Other screens listening on RxBus for "addScheduleOk" are told that schedules
                // changed.
                RxBus.getInstance().post("addScheduleOk");
            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.showMsg(error);
                stopLoading();
                deletePosition = -1;
            }
        });
    }

    /**
     * 更新定时任务开关
     *
     * @param id
     * @param status
     */
    private void updateData(String id, boolean status, int position) {
        // Called only for non-scene rows; taskName must already hold that row's category name.
        if (deviceBean == null) return;
        loadingDialog.show();
        // status is the new on state; position must still point at the same row when the callback
        // runs.
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(taskName, mDevId, id, status, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                dataList.get(position).setStatus(status ? 1 : 0);
                schedulesAdapter.notifyItemChanged(position);
                stopLoading();
                RxBus.getInstance().post("addScheduleOk");
            }

            @Override
            public void onError(String code, String error) {
                // On error the row is shown as off whatever the requested state was.
                dataList.get(position).setStatus(0);
                schedulesAdapter.notifyItemChanged(position);
                stopLoading();
            }
        });
    }

    /**
     * Copies the fields the add-schedule screen needs to edit an existing timer; the target id
     * comes from mDevId, so in group mode it is the group id.
     */
    private ScheduleBean timer2ScheduleBean(Timer timer) {
        ScheduleBean scheduleBean = new ScheduleBean();
        scheduleBean.setLoops(timer.getLoops());
        scheduleBean.setmDevId(mDevId);
        scheduleBean.setTaskName(timer.getName());
        scheduleBean.setTimeId(timer.getTimerId());
        scheduleBean.setmValue(timer.getValue());
        scheduleBean.setmDpId(timer.getDpId());
        scheduleBean.setmTime(timer.getTime());
        return scheduleBean;
    }
}
