/*
 * Settings screen for a device's motion detection: sensitivity on dp 106, an alarm switch on dp
 * 134, a speech toggle kept only in local preferences, and a summary of the on/off schedules.
 * initView reads the current dps, fetches the timers through reqScheduleList, and subscribes to
 * RxBus so that an "addScheduleOk" event fetches them again. Timers that set dp 134 are collected
 * into dataList; one that sets true becomes onTime and one that sets false becomes offTime, and
 * tvTime shows them. Tapping tvTime passes dataList to SchedulesAct, and onDestroy disposes the
 * RxBus subscription.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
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
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MotionDetectionAct extends BaseCompatActivity {

    private DeviceBean deviceBean;
    @BindView(R.id.cb_switch)
    CheckBox cb_switch;
    @BindView(R.id.cb_low)
    CheckBox cb_low;
    @BindView(R.id.cb_medium)
    CheckBox cb_medium;
    @BindView(R.id.cb_high)
    CheckBox cb_high;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ch_speech)
    CheckBox ch_speech;//语音播报
    @BindView(R.id.tvTime)
    TextView tvTime;
    private Timer onTime;
    private Timer offTime;
    @BindView(R.id.ch_alarm)
    CheckBox ch_alarm;
    @BindView(R.id.ll_alarmView)
    View ll_alarmView;
    private Disposable disposable;
    private List<Timer> dataList;
    private boolean isGroup=false;

    @Override
    public void initView() {

        setImmersiveStatusBar(false, setStatusColor());
        dataList = new ArrayList<>();
        deviceBean = getDeviceBean();
        // The "IsGroup" extra defaults to false and decides whether getAllTimer queries a group or
        // a single device.
        isGroup = getIntent().getBooleanExtra("IsGroup",false);

        // dp 106 is compared as text: "0", "1" and "2" check low, medium and high; any other or
        // missing value leaves all three unchecked.
        Object dps = deviceBean.getDps().get("106");
        cb_low.setChecked("0".equals(String.valueOf(dps)));
        cb_medium.setChecked("1".equals(String.valueOf(dps)));
        cb_high.setChecked("2".equals(String.valueOf(dps)));
        // A missing dp 134 leaves the alarm box unchecked.
        Boolean dps134 = (Boolean) deviceBean.getDps().get("134");
        ch_alarm.setChecked(Boolean.TRUE.equals(dps134));
        // The alarm detail view is shown only while the alarm box is checked.
        ll_alarmView.setVisibility(ch_alarm.isChecked() ? View.VISIBLE : View.GONE);
        reqScheduleList();

        disposable = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                if (event.equals("addScheduleOk")) {
                    reqScheduleList();
                }
            }
        });
        // The speech setting is read from SharedPreferences under "speechMethodEnable" and is
        // never published to the device.
        ch_speech.setChecked(SharedPreferencesHelper.getInstance().getBoolean("speechMethodEnable", false));
        line.setVisibility(ch_speech.isChecked()?View.VISIBLE:View.GONE);
    }

//获取全部定时任务，找出移动侦测的开、关定时
    private void reqScheduleList() {
        // Loading is stopped on failure, on success, and when parsing throws, so the indicator
        // does not stay up.
        showLoading();
        new SocketBusiness().getAllTimer(deviceBean.getDevId(), isGroup, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object apiResult, String apiId) {
                stopLoading();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object apiResult, String apiId) {
                try {
                    // The result is parsed as an array of categories, each with a "category"
                    // object holding its name and a "groups" array whose entries carry an "id" and
                    // a "timers" array.
                    org.json.JSONArray jSONArray = new org.json.JSONArray(bizResponse.getResult());
                    int length = jSONArray.length();
                    com.belbefen.ai.bean.Timer command = null;
                    com.belbefen.ai.bean.Timer command1 = null;
                    // dataList is cleared only when the array has entries; an empty result keeps
                    // the old list, but onTime and offTime still become null.
                    if (length > 0) {
                        dataList.clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jsonObject = jSONArray.getJSONObject(i);

                            org.json.JSONArray groups = jsonObject.getJSONArray("groups");
                            JSONObject category = jsonObject.getJSONObject("category");
                            String categoryName = category.getString("category");
                            for (int j = 0; j < groups.length(); j++) {
                                JSONObject groupsJSONObject = groups.getJSONObject(j);
                                org.json.JSONArray timers = groupsJSONObject.getJSONArray("timers");
                                String timerId = groupsJSONObject.getString("id");
                                for (int k = 0; k < timers.length(); k++) {
                                    // Each timer's value is itself a JSON object from dp id to
                                    // value; its first key becomes dpId, the group id is stored as
                                    // timerId and the category name as name.
                                    com.belbefen.ai.bean.Timer timer = com.alibaba.fastjson.JSONObject.parseObject(timers.getString(k), com.belbefen.ai.bean.Timer.class);
                                    Map<String, Object> parseObject = JSON.parseObject(timer.getValue());
                                    timer.setDpId(parseObject.keySet().iterator().next());
                                    timer.setTimerId(timerId);
                                    timer.setName(categoryName);
                                    // Only timers that touch dp 134 are kept. A value of
                                    // {"134":true} becomes the on timer and {"134":false} the off
                                    // timer; if there are several of each, the last one found
                                    // wins.
                                    if(parseObject.containsKey("134")) {
                                        boolean boolValue = (boolean) parseObject.get("134");
                                        if (boolValue) {
                                            command = timer;
                                        } else {
                                            command1 = timer;
                                        }
                                        dataList.add(timer);
                                    }
                                }
                            }
                        }
                    }
                    offTime = command1;
                    onTime = command;
                    // The four cases cover one timer of each kind, neither, or both. With both,
                    // the text is onTime then offTime joined by a hyphen, and the switch is
                    // checked only if both timers are open. With neither, only the text is cleared
                    // and the switch keeps its state.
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
    public String setTitle() {
        return getString(R.string.motion_detection);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_motion_detection;
    }

    @OnClick({2131362907, 2131362908, 2131362902, 2131362869, 2131362083, 2131362070, 2131363987, 2131363768,
            2131362849, 2131362089, 2131362061, 2131362062, 2131362060})
    public void onClick(View view) {
        // Each row id shares a case with its checkbox, so tapping the row or the box does the same
        // thing.
        switch (view.getId()) {
            case R.id.cb_low:
            case R.id.ll_low:
                // The boxes are updated right away and the publish result is not checked, so a
                // failed publish is not shown to the user.
                cb_low.setChecked(true);
                cb_medium.setChecked(false);
                cb_high.setChecked(false);
                selectSensitivity(0);
                break;
            case R.id.cb_medium:
            case R.id.ll_medium:
                selectSensitivity(1);
                cb_medium.setChecked(true);
                cb_high.setChecked(false);
                cb_low.setChecked(false);
                break;
            case R.id.cb_high:
            case R.id.ll_high:
                cb_high.setChecked(true);
                cb_low.setChecked(false);
                cb_medium.setChecked(false);
                selectSensitivity(2);
                break;
            case R.id.ll_alarm:
                ch_alarm.setChecked(!ch_alarm.isChecked());
                // 点击整行时手动切换，点击复选框时其自身已切换
            case R.id.ch_alarm:
                // The alarm view and the divider change only in switchAlarm's success callback.
                switchAlarm(ch_alarm.isChecked());
                break;
            case R.id.llSpeechMethod:
                // Same pattern as the alarm row: the row flips the box and falls through, while a
                // tap on the box itself saves the state it has already switched to.
                ch_speech.setChecked(!ch_speech.isChecked());
            case R.id.ch_speech:
                SharedPreferencesHelper.getInstance().putBoolean("speechMethodEnable", ch_speech.isChecked());
                break;
            case R.id.tvTime:
                // SchedulesAct gets the device name as "groupName", the "GroupId" extra (-1 if
                // absent), the collected timers and "134" as the schedule dp. A later
                // "addScheduleOk" event on RxBus refreshes this summary.
                Intent intent = new Intent(this, SchedulesAct.class);
                intent.putExtra("groupName", deviceBean.getName());
                intent.putExtra("GroupId", getIntent().getLongExtra("GroupId",-1));
                intent.putExtra("DeviceId", deviceBean.getDevId());
                intent.putExtra("dpName", getString(R.string.motion_detection_schedule));
                intent.putExtra("timerList", (Serializable) dataList);
                intent.putExtra("scheduleDpId", "134");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sent as the string "0" to "2", which is the same form initView reads from dp 106; both
     * callbacks do nothing.
     */
    private void selectSensitivity(int sensitivityId) {
        Map<String, Object> publishDps = new HashMap<>();
        publishDps.put("106", String.valueOf(sensitivityId));
        DeviceControlUtils.publishDps(deviceBean, publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    //更新定时任务的开关状态
    private void updateData(String timerId, boolean isSwitch, String groupId, int position) {
        // Sends nothing when there is no device. position must be a valid index in dataList,
        // because the success callback writes status 1 or 0 to that entry and mirrors the new
        // state on cb_switch.
        if (deviceBean == null) {
            return;
        }
        loadingDialog.show();
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(groupId, deviceBean.getDevId(), timerId, isSwitch, new IResultStatusCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {

                stopLoading();
            }

            @Override
            public void onSuccess() {
                stopLoading();
                dataList.get(position).setStatus(isSwitch ? 1 : 0);
                cb_switch.setChecked(isSwitch);
            }
        });
    }

    /**
     * Publishes dp 134 as a boolean. On success it syncs the alarm box, the alarm view and the
     * divider, and posts "motion_detection_switch" on RxBus for other screens that listen for it.
     */
    private void switchAlarm(boolean isSwitch) {
        Map<String, Object> publishDps = new HashMap<>();
        publishDps.put("134", isSwitch);
        DeviceControlUtils.publishDps(deviceBean, publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }
            @Override
            public void onSuccess() {
                ch_alarm.setChecked(isSwitch);
                ll_alarmView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
                line.setVisibility(isSwitch ?  View.VISIBLE : View.GONE);
                RxBus.getInstance().post("motion_detection_switch");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops later "addScheduleOk" events from starting reqScheduleList on a
        // destroyed screen.
        if (disposable != null)
            disposable.dispose();
    }

}
