/*
 * Shows a two- or three-outlet smart socket, either a single device or a group handled as one
 * synthesized DeviceBean, and lets the user switch outlets, rename them and open power, schedule
 * and edit screens. initView reads the intent extras, builds deviceBean, registers a device or
 * group listener, asks the server for outlet names and loads timers. Listener callbacks merge
 * reported dp values into deviceBean's dps map and call refresh, which redraws the switch icons
 * and dims the panel. Taps publish a map of dp id to boolean, and the new state comes back through
 * the same listener. The listeners and the RxBus subscription are released in onDestroy.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DPBean;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SoftInputUtils;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outlets map to dp ids "1", "2" and "3" throughout: icons, name fields, timer labels and
 * published maps all use these string keys.
 */
public class SmartSocketAct extends BaseCompatActivity {

    @BindView(R.id.et_switch1)
    EditText et_switch1;

    @BindView(R.id.tv_switch1)
    TextView tv_switch1;

    @BindView(R.id.et_switch2)
    EditText et_switch2;

    @BindView(R.id.tv_switch2)
    TextView tv_switch2;

    @BindView(R.id.et_switch3)
    EditText et_switch3;

    @BindView(R.id.iv_edt3)
    ImageView iv_edt3;

    @BindView(R.id.tv_switch3)
    TextView tv_switch3;

    @BindView(R.id.ll_switch3)
    View ll_switch3;

    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.tv_schedule)
    TextView tv_schedule;

    @BindView(R.id.tv_time1)
    TextView tv_time1;

    @BindView(R.id.tv_time2)
    TextView tv_time2;

    @BindView(R.id.tv_time3)
    TextView tv_time3;

    @BindView(R.id.tv_power)
    View tv_power;

    @BindView(R.id.llMore)
    View llMore;


    @BindView(R.id.iv_switch1)
    ImageView iv_switch1;

    @BindView(R.id.iv_switch2)
    ImageView iv_switch2;

    @BindView(R.id.iv_switch3)
    ImageView iv_switch3;

    @BindView(R.id.bottomGroup)
    View bottomGroup;

    @BindView(R.id.content)
    ConstraintLayout content;

    /**
     * Device id from the intent; in group mode it is also written as the devId of the synthesized
     * bean, so reqDataList and the launched screens receive it.
     */
    private String mDevId;
    private GroupBean groupBean;
    /**
     * Group id from the intent, -1 when the extra is absent.
     */
    private long groupID;
    /**
     * Shared state: its dps map is written by the dp listeners and read by refresh, powerAll and
     * the switch clicks to compute the toggled value.
     */
    private DeviceBean deviceBean;
    /**
     * Set only in device mode by register(); released and nulled in onDestroy.
     */
    private ITuyaDevice service;
    /**
     * Set only in group mode by registerGroup(); publishDpValue passes it to the group publish
     * call.
     */
    private ITuyaGroup iTuyaGroup;
    private boolean isGroup = false;

    private SocketBusiness mSocketBusiness;
    /**
     * Outlet names from the server, refilled on each successful requestDpName; read by initDpName
     * and by the schedule click.
     */
    private List<DPBean> mDPBeans;

    /**
     * From the intent; it decides whether the third outlet's views are shown and whether dp 3 is
     * drawn, named and switched.
     */
    private boolean isThreeSocket;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_socket;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());

        llMore.setVisibility(View.VISIBLE);

        // The extra keys here must match the ones the launching screen puts.
        mDevId = getIntent().getStringExtra("DeviceId");
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);

        // Looked up in both modes; in group mode the result is replaced by a bean built from the
        // group.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        isThreeSocket = getIntent().getBooleanExtra("isThreeSocket", false);
        mSocketBusiness = new SocketBusiness();
        mDPBeans = new ArrayList<>();
        // If the group or device cannot be found, the user is sent to the main screen and initView
        // returns before any listener, name request or timer request is made.
        if (isGroup) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
            if (groupBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
            //转成DeviceBean
            deviceBean = new DeviceBean();
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            deviceBean.setDevId(mDevId);
            deviceBean.setIsOnline(groupBean.getIsOnline());
            deviceBean.setIsShare(groupBean.isShare());
            // A shared group is forced online. The member loop below only ever sets true, so a
            // shared group stays online and is never dimmed.
            if (deviceBean.getIsShare()) {
                deviceBean.setIsOnline(true);
            }

            // Groups cannot rename outlets; onClick also returns early for these ids when isGroup
            // is set.
            findViewById(R.id.iv_edt1).setVisibility(View.GONE);
            findViewById(R.id.iv_edt2).setVisibility(View.GONE);
            findViewById(R.id.iv_edt3).setVisibility(View.GONE);

            // The loop only sets the flag to true, so the group shows online if its own flag or
            // any member's flag is true.
            for (DeviceBean deviceBean1 : groupBean.getDeviceBeans()) {
                if (deviceBean1.getIsOnline()) {
                    deviceBean.setIsOnline(deviceBean1.getIsOnline());//群组中某一个设备在线时，群组就显示为在线
                }
            }
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());//取群组中第一个设备的产品信息
            }
            registerGroup();
        } else {
            if (deviceBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
            register();
        }

        // The names come from the server asynchronously; until then the fields keep their layout
        // text.
        requestDpName();
        setFocusChangeAttachEditText(et_switch1, tv_switch1, "1");
        setFocusChangeAttachEditText(et_switch2, tv_switch2, "2");
        // A two-outlet socket hides all third-outlet views; a three-outlet socket keeps them and
        // hides the power-statistics entry instead.
        if (!isThreeSocket) {
            et_switch3.setVisibility(View.GONE);
            iv_switch3.setVisibility(View.GONE);
            tv_time3.setVisibility(View.GONE);
            iv_edt3.setVisibility(View.GONE);
            ll_switch3.setVisibility(View.GONE);
        } else {
            tv_power.setVisibility(View.GONE);
            setFocusChangeAttachEditText(et_switch3, tv_switch3, "3");
        }

        // Draws the current dps before any listener update arrives.
        refresh();

        // Another screen posts "addScheduleOk" after a timer is added, and the timer labels are
        // then reloaded. The subscription is keyed to this activity so onDestroy can remove it.
        Disposable disposable = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("addScheduleOk")) {
                    reqDataList();
                }
            }
        });
        RxBus.getInstance().addSubscription(this, disposable);

        reqDataList();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted with a 500 ms delay so the offline tip attaches to a laid-out content view; the
        // null check covers the case where initView returned early.
        bottomGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deviceBean != null && !deviceBean.getIsOnline()) {
                    UIUtils.showOffLineTip(SmartSocketAct.this, findViewById(R.id.content), deviceBean, groupBean);
                }
            }
        }, 500);
    }

    /**
     * Wires an outlet's edit field to its label. Losing focus commits the rename, and focus is
     * dropped by clearFocus, by taps outside the field, or by a switch tap.
     */
    private void setFocusChangeAttachEditText(EditText et, TextView tv, String dpId) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A non-empty name is sent to the server. The label always takes the field's text,
                // even when empty, and the edit field is hidden again.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(ViewUtil.getViewText(et))) {
                        updateDpName(dpId, ViewUtil.getViewText(et));
                    }
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(ViewUtil.getViewText(et));
                    et.setVisibility(View.GONE);
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action once the text wraps to two or more
                // lines; otherwise the default handling runs.
                if (v.getLineCount() >= 2) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Saves one outlet's name on the server. In group mode the name goes to the first member
     * device and falls back to mDevId when the group has no members. Success needs no handling
     * because the label was already updated locally, and a failure only shows a toast.
     */
    public void updateDpName(String dpId, String name) {
        String deviceId = mDevId;
        if (isGroup) {
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceId = groupBean.getDeviceBeans().get(0).getDevId();
            }
        }
        mSocketBusiness.updateDpName(deviceId, dpId, name, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                ToastUtils.showMsg(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {

            }
        });
    }

    /**
     * 获取设备信息，这里主要是获取设备DP名称
     */
    public void requestDpName() {
        // The loading dialog is closed by stopLoading in both callbacks.
        loadingDialog.show();
        String deviceId = mDevId;
        if (isGroup) {
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceId = groupBean.getDeviceBeans().get(0).getDevId();
            }
        }
        mSocketBusiness.getDeviceInfo(deviceId, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String apiName) {
                stopLoading();
                ToastUtils.showMsg(bizResponse.getErrorMsg());
                // Only shared groups get default names on failure; other screens keep whatever
                // text the fields already hold.
                if (isGroup && groupBean.isShare()) {//共享群组使用默认的dp名称
                    et_switch1.setText(R.string.switch_1);
                    tv_switch1.setText(R.string.switch_1);

                    et_switch2.setText(R.string.switch_2);
                    tv_switch2.setText(R.string.switch_2);

                    et_switch3.setText(R.string.switch_3);
                    tv_switch3.setText(R.string.switch_3);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String apiName) {
                stopLoading();
                // Cleared first so a repeated request does not append duplicate names.
                mDPBeans.clear();
                JSONArray jsonArray = (JSONArray) o;
                Gson gson = new Gson();

                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each fastjson element is turned back into a JSON string and parsed with Gson
                    // into a DPBean; null results are skipped.
                    DPBean dpBean = gson.fromJson(jsonArray.getJSONObject(i).toJSONString(), DPBean.class);
                    if (dpBean != null) {
                        mDPBeans.add(dpBean);
                    }
                }
                initDpName();
            }
        });
    }

    /**
     * Copies names into both the edit field and the label for each outlet. Groups always show the
     * built-in switch_1/2/3 strings whatever the server returned, and dp 3 is applied only on a
     * three-outlet socket. An outlet with no matching DPBean keeps its current text.
     */
    public void initDpName() {
        for (DPBean dpBean : mDPBeans) {
            if (dpBean.getDpId() == 1) {
                if (isGroup) {
                    et_switch1.setText(R.string.switch_1);
                    tv_switch1.setText(R.string.switch_1);
                } else {
                    et_switch1.setText(dpBean.getName());
                    tv_switch1.setText(dpBean.getName());
                }

            }
            if (dpBean.getDpId() == 2) {
                if (isGroup) {
                    et_switch2.setText(R.string.switch_2);
                    tv_switch2.setText(R.string.switch_2);
                } else {
                    et_switch2.setText(dpBean.getName());
                    tv_switch2.setText(dpBean.getName());
                }

            }
            if (isThreeSocket && dpBean.getDpId() == 3) {
                if (isGroup) {
                    et_switch3.setText(R.string.switch_3);
                    tv_switch3.setText(R.string.switch_3);
                } else {
                    et_switch3.setText(dpBean.getName());
                    tv_switch3.setText(dpBean.getName());
                }

            }
        }
    }

    @Override
    public String setTitle() {
        // The title is the device or group name, or a generic socket title when no bean exists.
        if (deviceBean != null) {
            return deviceBean.getName();
        } else {
            return getString(R.string.smart_socket);
        }
    }

    /**
     * The content id is included so that tapping empty space drops focus and commits any rename in
     * progress.
     */
    @OnClick({R.id.iv_switch1, R.id.iv_switch2, R.id.iv_switch3, R.id.iv_edt1, R.id.iv_edt2, R.id.iv_edt3, R.id.tv_switch, R.id.tv_schedule, R.id.tv_power, R.id.llMore, R.id.content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edt1:
                if (isGroup) {
                    return;
                }
                setTextViewOrEditText(tv_switch1, et_switch1);
                SoftInputUtils.showInputSoft(et_switch1, this);
                break;
            case R.id.iv_edt2:
                if (isGroup) {
                    return;
                }
                setTextViewOrEditText(tv_switch2, et_switch2);
                SoftInputUtils.showInputSoft(et_switch2, this);
                break;
            case R.id.iv_edt3:
                if (isGroup) {
                    return;
                }
                setTextViewOrEditText(tv_switch3, et_switch3);
                SoftInputUtils.showInputSoft(et_switch3, this);
                break;
            case R.id.iv_switch1:
                BtnSoundPlayUtils.play(deviceBean);
                // Publishes the inverse of the current cached value, e.g. dps "1" = true sends
                // {"1": false}. The icon is not changed here; it updates when the device reports
                // the new dp and refresh runs.
                publishOne("1", !(boolean) deviceBean.getDps().get("1"));
                clearFocus();
                break;
            case R.id.iv_switch2:
                BtnSoundPlayUtils.play(deviceBean);
                publishOne("2", !(boolean) deviceBean.getDps().get("2"));
                clearFocus();
                break;
            case R.id.iv_switch3:
                BtnSoundPlayUtils.play(deviceBean);
                publishOne("3", !(boolean) deviceBean.getDps().get("3"));
                clearFocus();
                break;
            case R.id.llMore:
                // The isShare flag is passed on from this screen's own intent rather than from
                // deviceBean.
                startActivity(new Intent(this, DeviceEditAct.class)
                        .putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup)
                        .putExtra("GroupId", groupID)
                        .putExtra("isShare", getIntent().getBooleanExtra("isShare", false)));
                break;
            case R.id.tv_switch:
                clearFocus();
                BtnSoundPlayUtils.play(deviceBean);
                powerAll();
                break;

            case R.id.tv_power:
                clearFocus();
                // Checks the device's main switch dp, or dp "1" when getSwitchDp() is 0 or
                // negative; e.g. switchDp 0 gives key "1". The power screen opens only when that
                // switch is on and the device is online, otherwise the tap does nothing.
                boolean switchOn = (boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1));
                if (switchOn && deviceBean.getIsOnline()) {
                    startActivity(new Intent(getApplicationContext(), PowerManagerAct.class)
                            .putExtra("DeviceId", deviceBean.getDevId())
                            .putExtra("IsGroup", isGroup)
                            .putExtra("GroupId", groupID));
                }
                break;


            case R.id.tv_schedule:
                clearFocus();
                Intent intent = new Intent(getApplicationContext(), ScheduleSettingAct.class)
                        .putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("IsGroup", isGroup)
                        .putExtra("GroupId", groupID)
                        .putExtra("isThreeSocket", isThreeSocket);

                // Passes outlet names to the schedule screen as extras keyed "1", "2", "3"; groups
                // pass empty strings.
                for (DPBean dpBean : mDPBeans) {
                    if (dpBean.getDpId() == 1) {
                        if (isGroup) {
                            intent.putExtra(dpBean.getDpId() + "", "");
                        } else {
                            intent.putExtra(dpBean.getDpId() + "", dpBean.getName());
                        }
                    }
                    if (dpBean.getDpId() == 2) {
                        if (isGroup) {
                            intent.putExtra(dpBean.getDpId() + "", "");
                        } else {
                            intent.putExtra(dpBean.getDpId() + "", dpBean.getName());
                        }
                    }
                    if (dpBean.getDpId() == 3) {
                        if (isGroup) {
                            intent.putExtra(dpBean.getDpId() + "", "");
                        } else {
                            intent.putExtra(dpBean.getDpId() + "", dpBean.getName());
                        }
                    }
                }
                startActivity(intent);
                break;
            case R.id.content:
                clearFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the label for the editable field, focuses it and puts the cursor after the last
     * character so typing appends.
     */
    private void setTextViewOrEditText(TextView tv, EditText et) {
        tv.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        et.requestFocus();
        et.setEnabled(true);
        et.setSelection(et.getText().length());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, when the helper reports that the touch falls outside the focused view,
        // focus is cleared, which commits the rename, and the keyboard is hidden. The event is
        // always dispatched afterward, so the tapped view still gets the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtils.isShouldHideKeyBord(v, ev)) {
                if(v != null){
                    clearFocus();
                    SoftInputUtils.hideSoftInput(v.getWindowToken(), this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clearing focus fires the focus listeners set in setFocusChangeAttachEditText, so any open
     * rename is saved and its label shown again.
     */
    public void clearFocus() {
        et_switch1.clearFocus();
        et_switch2.clearFocus();
        et_switch3.clearFocus();
    }

    /**
     * Wraps one outlet change in a single-entry map, e.g. ("2", true) becomes {"2": true}.
     */
    public void publishOne(String dpId, boolean isOn) {
        Map<String, Object> map = new HashMap<>();
        map.put(dpId, isOn);
        publishDpValue(map);
    }

    /**
     * All outlets off turns every outlet on; any outlet on turns them all off. For example, dps 1
     * = true and 2 = false is not all-off, so {"1": false, "2": false} is published.
     */
    public void powerAll() {
        Map<String, Object> map = new HashMap<>();
        if (isThreeSocket) {
            if (!(boolean) deviceBean.getDps().get("1") && !(boolean) deviceBean.getDps().get("2") && !(boolean) deviceBean.getDps().get("3")) {
                map.put("1", true);
                map.put("2", true);
                map.put("3", true);
            } else {
                map.put("1", false);
                map.put("2", false);
                map.put("3", false);
            }
        } else {
            if (!(boolean) deviceBean.getDps().get("1") && !(boolean) deviceBean.getDps().get("2")) {
                map.put("1", true);
                map.put("2", true);
            } else {
                map.put("1", false);
                map.put("2", false);
            }
        }
        publishDpValue(map);
    }

    /**
     * Shows the loading dialog and closes it on both success and error; an error also shows the
     * SDK's message. Group mode publishes through iTuyaGroup and groupID, and device mode through
     * deviceBean.
     */
    public void publishDpValue(Map<String, Object> map) {
        loadingDialog.show();
        if (isGroup) {
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, map, groupID, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    stopLoading();
                    ToastUtils.showMsg(errorMessage);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        } else {
            DeviceControlUtils.publishDps(deviceBean, map, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    stopLoading();
                    ToastUtils.showMsg(errorMessage);
                }

                @Override
                public void onSuccess() {
                    stopLoading();
                }
            });
        }
    }

    /**
     * Creates the group instance for groupID and listens for group dp reports.
     */
    public void registerGroup() {
        iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
        iTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                try {
                    JSONObject datapoints = new JSONObject(dpStr);
                    if (deviceBean == null || deviceBean.getDps() == null) {
                        return;
                    }

                    // Only dp ids already in the cached map are updated, so a reported key that is
                    // not cached is ignored. For example, cached {1, 2} and report {"1": true,
                    // "9": 5} changes only "1".
                    Set<String> keys = deviceBean.getDps().keySet();
                    for (String dpId : keys) {
                        if (datapoints.has(dpId)) {
                            deviceBean.getDps().put(dpId, datapoints.get(dpId));
                        }
                    }
                    refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // The title is refreshed by group id; the device-id argument is null in this case.
                DataUtil.updateDeviceTitle(null, titleText, groupId);
            }

            @Override
            public void onGroupRemoved(long groupId) {

            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

            }

        });
    }

    /**
     * Creates the device instance and listens for its dp reports and info changes.
     */
    private void register() {
        service = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        service.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                //处理设备上报dp数据
                try {
                    JSONObject datapoints = new JSONObject(dpStr);
                    // Same merge rule as the group listener: only keys already present are
                    // overwritten, then refresh redraws. Only JSONException is caught here.
                    Set<String> keys = deviceBean.getDps().keySet();
                    for (String dpId : keys) {
                        if (datapoints.has(dpId)) {
                            deviceBean.getDps().put(dpId, datapoints.get(dpId));
                        }
                    }
                    refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // The title is refreshed by device id, with -1 in place of a group id.
                DataUtil.updateDeviceTitle(devId, titleText, -1);
            }
        });
    }

    /**
     * Fetches every timer for the device and shows at most one timer line per outlet.
     */
    private void reqDataList() {
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(deviceBean.getDevId(), new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> timerList) {

                Gson gson = new Gson();
                // All three labels start hidden, so an outlet with no open timer ends up with no
                // line.
                tv_time1.setVisibility(View.GONE);
                tv_time2.setVisibility(View.GONE);
                tv_time3.setVisibility(View.GONE);

                if (timerList != null && !timerList.isEmpty()) {
                    for (TimerTask task : timerList) {

                        if (task.getTimerList() != null && !task.getTimerList().isEmpty()) {
                            for (Timer timer : task.getTimerList()) {
                                // The timer's value is a JSON map of dp id to the target boolean;
                                // the entry for the timer's own dp chooses the on or off text.
                                HashMap tmp = gson.fromJson(timer.getValue(), HashMap.class);

                                // Once a label is visible, later timers for the same dp are
                                // skipped, so the first open timer shows. A closed timer hides the
                                // label only while no open timer has shown it yet. Labels are
                                // hidden first each time the list is reloaded.
                                if (timer.getDpId().equals("1") && tv_time1.getVisibility() != View.VISIBLE) {
                                    if (timer.isOpen()) {
                                        tv_time1.setVisibility(View.VISIBLE);
                                        // The time is formatted in the device's timezone and
                                        // followed by on/off, e.g. a timer for dp "1" with value
                                        // {"1": true} shows the time then the on text.
                                        tv_time1.setText(StringUtils.getTime(timer.getTime(), deviceBean.getTimezoneId()) + " " + (((boolean) tmp.get("1")) ? getString(R.string.on) : getString(R.string.off)));
                                    } else {
                                        tv_time1.setVisibility(View.GONE);
                                    }
                                } else if (timer.getDpId().equals("2") && tv_time2.getVisibility() != View.VISIBLE) {
                                    if (timer.isOpen()) {
                                        tv_time2.setVisibility(View.VISIBLE);
                                        tv_time2.setText(StringUtils.getTime(timer.getTime(), deviceBean.getTimezoneId()) + " " + (((boolean) tmp.get("2")) ? getString(R.string.on) : getString(R.string.off)));
                                    } else {
                                        tv_time2.setVisibility(View.GONE);
                                    }
                                } else if (isThreeSocket && timer.getDpId().equals("3") && tv_time3.getVisibility() != View.VISIBLE) {
                                    if (timer.isOpen()) {
                                        tv_time3.setVisibility(View.VISIBLE);
                                        tv_time3.setText(StringUtils.getTime(timer.getTime(), deviceBean.getTimezoneId()) + " " + (((boolean) tmp.get("3")) ? getString(R.string.on) : getString(R.string.off)));
                                    } else {
                                        tv_time3.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorType, String errorMsg) {
                ToastUtils.showMsg(errorMsg);
            }
        });
    }

    /**
     * Redraws from the dps map. When online, it counts the switched-on outlets among dps "1" to
     * "3" that are present and sets each icon. When offline, the panel is dimmed and every icon
     * shows off whatever the dps hold.
     */
    private void refresh() {
        if (deviceBean.getIsOnline()) {
            int aa = 0;
            Set<String> keys = deviceBean.getDps().keySet();
            for (String key : keys) {
                if (key.equals("1")) {
                    boolean checked = (boolean) deviceBean.getDps().get("1");
                    if (checked) {
                        aa++;
                    }
                    iv_switch1.setImageResource((checked ? R.drawable.socket_on : R.drawable.socket_off));
                } else if (key.equals("2")) {
                    boolean checked = (boolean) deviceBean.getDps().get("2");
                    if (checked) {
                        aa++;
                    }
                    iv_switch2.setImageResource((checked ? R.drawable.socket_on : R.drawable.socket_off));
                } else if (key.equals("3")) {
                    boolean checked = (boolean) deviceBean.getDps().get("3");
                    if (checked) {
                        aa++;
                    }
                    iv_switch3.setImageResource((checked ? R.drawable.socket_on : R.drawable.socket_off));
                }
            }
            // One or more outlets on gives full opacity and none gives half, e.g. 1 on and 2 off
            // gives aa = 1 and alpha 1.
            if (aa >= 1) {
                offAndOn(1f);
            } else if (aa == 0) {
                offAndOn(0.5f);
            }
        } else {
            offAndOn(0.5f);
            iv_switch1.setImageResource(R.drawable.socket_off);
            iv_switch2.setImageResource(R.drawable.socket_off);
            iv_switch3.setImageResource(R.drawable.socket_off);
        }
    }

    /**
     * Applies the same alpha to the bottom controls, the outlet names and the timer labels; the
     * switch icons themselves are not faded.
     */
    private void offAndOn(float alpha) {
        bottomGroup.setAlpha(alpha);
        tv_switch1.setAlpha(alpha);
        tv_switch2.setAlpha(alpha);
        tv_switch3.setAlpha(alpha);
        et_switch1.setAlpha(alpha);
        et_switch2.setAlpha(alpha);
        et_switch3.setAlpha(alpha);
        tv_time1.setAlpha(alpha);
        tv_time2.setAlpha(alpha);
        tv_time3.setAlpha(alpha);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and destroys whichever SDK instance this mode created, so no dp callback
        // reaches the destroyed activity.
        if (service != null) {
            service.unRegisterDevListener();
            service.onDestroy();
            service = null;
        }
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
            iTuyaGroup.onDestroy();
            iTuyaGroup = null;
        }
        // Removes the "addScheduleOk" subscription added in initView.
        RxBus.getInstance().unSubscribe(this);
        super.onDestroy();
    }
}
