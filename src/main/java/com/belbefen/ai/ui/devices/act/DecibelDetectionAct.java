/*
 * Shows and changes a device's noise-alert settings. Data point "139" is an on/off alarm and "140"
 * is a sensitivity of high ("1") or low ("0"); both are read from the DeviceBean at start and
 * written back through DeviceControlUtils.publishDps. The screen also loads the device's timers
 * from the server, keeps those that set "139" in dataList, sums up their times in tvTime and shows
 * whether they are enabled in cb_switch. Clicks on the switch turn each such timer on or off with
 * one request per timer. Opening the page or an "addScheduleOk" bus event reloads the list, and
 * the bus subscription made in initView is released in onDestroy.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.Timer;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.ui.user.act.SchedulesAct;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.StringUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 分贝检测
 */
public class DecibelDetectionAct extends BaseCompatActivity {

    @BindView(R.id.cb_low)
    CheckBox cb_low;
    @BindView(R.id.cb_high)
    CheckBox cb_high;
    @BindView(R.id.ch_alarm)
    CheckBox ch_alarm;
    @BindView(R.id.cb_switch)
    CheckBox cb_switch;
    @BindView(R.id.ll_alarmView)
    View ll_alarmView;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Device whose dps fill in the checkboxes and whose id goes into every publish and timer
     * request; taken from getDeviceBean() in initView.
     */
    private DeviceBean deviceBean;
    private Disposable disposable;
    /**
     * Timers that set "139", rebuilt by reqScheduleList and indexed by position in updateData, so
     * both must see the same order.
     */
    private List<Timer> dataList;
    /**
     * The last on-timer ("139" true) and the last off-timer ("139" false) found in the latest
     * load; which of them exist picks the tvTime format.
     */
    private Timer offTime, onTime;
    /**
     * Passed to getAllTimer; nothing here sets it to true.
     */
    private boolean isGroup = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_decibel_detection;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false,setStatusColor());
        dataList   = new ArrayList<>();
        deviceBean = getDeviceBean();
        // Reloads the timers whenever the String "addScheduleOk" is posted on the bus.
        disposable = RxBus.getInstance().register(String.class, s -> {
            if (s.equals("addScheduleOk")) {
                reqScheduleList();
            }
        });
        // "139" is read as a Boolean; a missing key leaves the alarm unchecked and its panel
        // hidden.
        ch_alarm.setChecked(deviceBean.getDps().containsKey("139") && (Boolean) deviceBean.getDps().get("139"));
        ll_alarmView.setVisibility(deviceBean.getDps().containsKey("139") && (Boolean) deviceBean.getDps().get("139") ? View.VISIBLE : View.GONE);
        // "140" is compared as text, so a stored 1 or "1" both check high; any value other than
        // "0" or "1" leaves both boxes unchecked.
        cb_high.setChecked(deviceBean.getDps().containsKey("140") && String.valueOf(deviceBean.getDps().get("140")).equals("1"));
        cb_low.setChecked(deviceBean.getDps().containsKey("140") && String.valueOf(deviceBean.getDps().get("140")).equals("0"));
        reqScheduleList();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getString(R.string.decibel_detection_settings);
    }

    @OnClick({
            R.id.ll_alarm,
            R.id.ch_alarm,
            R.id.ll_high,
            R.id.ll_low,
            R.id.cb_low,
            R.id.cb_high,
            R.id.tvTime,
            R.id.cb_switch,
            R.id.tv_switch
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_high:
            case R.id.ll_high:
                // A click on the checkbox itself has already toggled it; setting both boxes
                // explicitly keeps them exclusive, even when high was already checked.
                cb_high.setChecked(true);
                cb_low.setChecked(false);
                selectSensitivity(1);
                break;
            case R.id.cb_low:
            case R.id.ll_low:
                cb_low.setChecked(true);
                cb_high.setChecked(false);
                selectSensitivity(0);
                break;
            case R.id.tvTime:
                // The schedule page gets the device name as group name, the GroupId this activity
                // received (-1 if none), the timers loaded so far, and "139" as the data point its
                // schedules target.
                startActivity(new Intent(this, SchedulesAct.class)
                        .putExtra("groupName", deviceBean.getName())
                        .putExtra("GroupId", getIntent().getLongExtra("GroupId", -1))
                        .putExtra("DeviceId", deviceBean.getDevId())
                        .putExtra("dpName", getString(R.string.decibel_detection_schedule))
                        .putExtra("timerList", (Serializable) dataList)
                        .putExtra("scheduleDpId", "139"));
                break;
            // The checkbox has already flipped itself: it is put back, and both views then turn
            // the shown state over through the timers. When it shows on, updateData turns off the
            // timers that report open; when off, it turns on those that do not.
            case R.id.cb_switch:
                cb_switch.setChecked(!cb_switch.isChecked());
            // The cb_switch case has no break, so its clicks fall through to here after the reset.
            case R.id.tv_switch: {
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        Timer data = dataList.get(i);
                        if (cb_switch.isChecked()) {
                            Log.w("xf", "on");
                            if (data.isOpen()) updateData(data.getTimerId(), false, data.getName(), i);
                        } else {
                            Log.w("xf", "off");
                            if (!data.isOpen()) updateData(data.getTimerId(), true, data.getName(), i);
                        }
                    }
                }
            }
            break;
            // Tapping the row toggles the checkbox by hand and falls through; a direct checkbox
            // click has already toggled it, so both paths send the new state.
            case R.id.ll_alarm:
                ch_alarm.setChecked(!ch_alarm.isChecked());
            case R.id.ch_alarm:
                sendDp(ch_alarm.isChecked());
                break;
        }
    }

    /**
     * Sets one timer group's enabled flag; id is the group id from reqScheduleList, name is its
     * category and position is its index in dataList. On success the local copy's status becomes 1
     * or 0 and cb_switch is set to open, so with several timers the switch ends on the last reply
     * to arrive. On error only the loading state ends.
     */
    private void updateData(String id, boolean open, String name, int position) {
        if (deviceBean == null) {
            return;
        }
        loadingDialog.show();
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(name, deviceBean.getDevId(), id, open, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                stopLoading();
                //修改单一数据
                dataList.get(position).setStatus(open ? 1 : 0);
                cb_switch.setChecked(open);
            }

            @Override
            public void onError(String s, String s1) {
                stopLoading();
            }
        });
    }

    //选择检测的灵敏度
    private void selectSensitivity(int tag) {
        Map<String, Object> map = new HashMap<>();
        //灵敏度高低
        map.put("140", String.valueOf(tag));
        DeviceControlUtils.publishDps(deviceBean, map, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    //发送DP
    private void sendDp(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        //开启提醒
        map.put("139", isOpen);
        DeviceControlUtils.publishDps(deviceBean, map, new IResultCallback() {
            @Override
            public void onSuccess() {
                ch_alarm.setChecked(isOpen);
                ll_alarmView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                RxBus.getInstance().post("decibel_detection");
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Fetches every timer of the device and flattens them: each entry has a category and groups,
     * and each group has an id and a list of timers. A timer is kept only if its JSON value has
     * the key "139". It gets the group id, the category as its name and the first key of its value
     * as dpId. Any parse error is printed and only ends the loading state.
     */
    private void reqScheduleList() {
        showLoading();
        SocketBusiness socketBusiness = new SocketBusiness();
        socketBusiness.getAllTimer(deviceBean.getDevId(), isGroup, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                stopLoading();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                try {
                    JSONArray jsonArray = new JSONArray(businessResponse.getResult());
                    JSONObject jsonObject;
                    Timer onTimer = null;
                    Timer offTimer = null;
                    // An empty reply skips the clear, so dataList keeps the previous timers, while
                    // onTime and offTime still become null below.
                    if (jsonArray.length() > 0) {
                        dataList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            JSONArray groups = jsonObject.getJSONArray("groups");
                            String category = jsonObject.getJSONObject("category").getString("category");
                            for (int ii = 0; ii < groups.length(); ii++) {
                                JSONObject jsonTimmerId = groups.getJSONObject(ii);
                                JSONArray timers = jsonTimmerId.getJSONArray("timers");
                                String timmerId = jsonTimmerId.getString("id");
                                for (int j = 0; j < timers.length(); j++) {
                                    //获取单一定时
                                    Timer data = com.alibaba.fastjson.JSONObject.parseObject(timers.getString(j), Timer.class);
                                    Map<String, Object> all = JSON.parseObject(data.getValue());
                                    // The first key of the value map becomes dpId; for
                                    // {"139":true} that is "139".
                                    data.setDpId((String) all.keySet().iterator().next());
                                    data.setTimerId(timmerId);
                                    data.setName(category);
                                    if (all.containsKey("139")) {
                                        // Later timers overwrite earlier ones, so with two
                                        // on-timers the last one parsed becomes onTime.
                                        if ((boolean) all.get("139")) {
                                            onTimer = data;
                                        } else {
                                            offTimer = data;
                                        }
                                        dataList.add(data);
                                    }
                                }
                            }
                        }
                    }
                    offTime = offTimer;
                    onTime = onTimer;
                    // With only an off-timer, the text is its time plus the off string and the
                    // switch follows its enabled flag. With both, the text is on time, a dash,
                    // then off time, and the switch is checked only if both are enabled. With
                    // neither, the text is cleared and cb_switch is left unchanged.
                    if (onTime == null && offTime != null) {
                        tvTime.setText(StringUtils.getTime(offTime.getTime()) + " " + getString(R.string.off));
                        cb_switch.setChecked(offTime.isOpen());
                    } else if (onTime != null && offTime == null) {
                        tvTime.setText(StringUtils.getTime(onTime.getTime()) + " " + getString(R.string.on));
                        cb_switch.setChecked(onTime.isOpen());
                    } else if (onTime == null && offTime == null) {
                        tvTime.setText("");
                    } else {
                        tvTime.setText(StringUtils.getTime(onTime.getTime()) + "-" + StringUtils.getTime(offTime.getTime()));
                        cb_switch.setChecked(onTime.isOpen() && offTime.isOpen());
                    }

                    stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopLoading();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this activity after it is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
