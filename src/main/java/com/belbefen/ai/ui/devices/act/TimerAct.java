/*
 * Runs a countdown timer for a device or a group: the user picks 1 to 60 minutes on a wheel, and
 * the choice is written as seconds to a countdown data point. initView resolves the device, or
 * builds a DeviceBean from cached group data. It then picks the data point id, registers for
 * pushed updates, and shows either the picker or the running-count panel based on the current
 * value. A successful publish also starts a per-second text countdown on screen. onDestroy
 * releases the SDK listeners and the countdown.
 */
package com.belbefen.ai.ui.devices.act;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.CountDownUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计时器
 */
public class TimerAct extends BaseCompatActivity {

    @BindView(R.id.datePicker)
    WheelPicker datePicker;
    @BindView(R.id.rlSlide)
    RelativeLayout rlSlide;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rlCount)
    RelativeLayout rlCount;
    @BindView(R.id.tvStart)
    TextView tvStart;
    private List<String> list;
    private int selTime = 1;
    /**
     * Upper bound of the picker list, which holds the labels "1" to "60".
     */
    private int MAX_TIME = 60;
    private ITuyaDevice iTuyaDevice;
    private ITuyaGroup iTuyaGroup;
    private String devId;
    private boolean isGroup;
    private long groupID;
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private boolean start;
    private String countTimeDpId;
    @BindView(R.id.countDownText)
    TextView countDownText;
    private CountDownUtil countDown;
    /**
     * Seconds remaining, passed in by the caller as the countDown extra; 0 means no text countdown
     * is shown on entry.
     */
    private Long countDownValue;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1L);
        devId = getIntent().getStringExtra("DeviceId");
        // Created for devId even in group mode, so onDestroy always has a device instance to
        // release.
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        if (isGroup) {
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupID);
            // If the group is no longer in the cached data, the user is sent to the main screen
            // and setup stops.
            if (groupBean == null) {
                AppUtil.startMainAct(this);
                return;
            }
            // A DeviceBean is assembled from the group's name, data points and product id, so the
            // rest of the screen reads a single type. The product bean is taken from the first
            // member device when the group has any.
            deviceBean = new DeviceBean();
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            deviceBean.setDevId(devId);
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
            }
        } else {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }
        // Only the device path can reach this with null, when the cache has no bean for devId.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        initDeviceListener();
        list = new ArrayList<>();
        for (int i = 1; i <= MAX_TIME; i++) {
            list.add(i + "");
        }

        datePicker.setDataList(list);
        datePicker.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                selTime = Integer.parseInt(item.toString());
            }
        });

        // An explicit dpId extra takes priority; otherwise the countdown data point id is derived
        // from the product id.
        if (getIntent().getStringExtra("dpId") != null) {
            countTimeDpId = getIntent().getStringExtra("dpId");
        } else {
            countTimeDpId = DataUtil.getCountDownDPIDWithPID(deviceBean.getProductId());
        }

        // The bean's data points must hold an Integer under countTimeDpId, since the value is
        // unboxed into isCountDown's int parameter.
        isCountDown((Integer) deviceBean.getDps().get(countTimeDpId));

        // For example, an extra of 90 first shows hours "0 0", minutes "0 1" and seconds "30", and
        // the tick countdown then starts from 89.
        countDownValue = getIntent().getLongExtra("countDown", 0L);
        if (countDownValue == 0L) {
            countDownText.setVisibility(View.INVISIBLE);
        } else {
            countDownText.setVisibility(View.VISIBLE);
            setCountDownText(countDownValue);
            beginCountDown(countDownValue - 1);
        }

    }

    /**
     * Creates a new CountDownUtil that calls doNext every 1000 ms with a tick number.
     */
    public void beginCountDown(long countSecond) {
        countDown = new CountDownUtil();
        if (countDownText.getVisibility() != View.VISIBLE) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setVisibility(View.VISIBLE);
        }
        countDown.interval(1000, new CountDownUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // The shown value is countSecond minus the tick number; when they are equal, the
                // label is hidden and the interval cancelled instead of showing zero.
                if (countSecond - number == 0) {
                    countDownText.setVisibility(View.INVISIBLE);
                    countDown.cancel();
                } else {
                    setCountDownText(countSecond - number);
                }
            }
        });
    }

    /**
     * Splits a number of seconds into hours, minutes and seconds. A part below 10 is written as "0
     * " plus its digit, and a zero part as "0 0". For example, 3725 gives hour 1 → "0 1", leaving
     * 125, then minute 2 → "0 2" and second 5 → "0 5".
     */
    public void setCountDownText(long countSecond) {
        long hour = countSecond / 60 / 60;
        String hourStr = "0 0";
        if (hour >= 1) {
            if (hour < 10) {
                hourStr = "0 " + hour;
            } else {
                hourStr = hour + "";
            }
            // Hours are removed first so that the minute part counts only what remains; the second
            // part needs no such step because it uses % 60.
            countSecond -= hour * 60 * 60;
        }
        long minute = countSecond / 60;
        String minuteStr = "0 0";
        if (minute >= 1) {
            if (minute < 10) {
                minuteStr = "0 " + minute;
            } else {
                minuteStr = minute + "";
            }
        }
        long second = countSecond % 60;
        String secondStr = "0 0";
        if (second >= 1) {
            if (second < 10) {
                secondStr = "0 " + second;
            } else {
                secondStr = second + "";
            }
        }
        // The localized label is concatenated into the format pattern, so any % in that string
        // would be read as a format specifier.
        countDownText.setText(String.format(getString(R.string.smart_switch_count_down) + "      %s : %s : %s", hourStr, minuteStr, secondStr));
    }


    /**
     * Registers for pushed data point updates on either the group or the device; both paths pass
     * the JSON to setNewDpValue, and the other events are ignored. JSON errors are only printed.
     */
    private void initDeviceListener() {
        if (isGroup) {
            iTuyaGroup.registerGroupListener(new IGroupListener() {
                @Override
                public void onDpUpdate(long mGroupId, String dpStr) {
                    try {
                        setNewDpValue(dpStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {

                }

                @Override
                public void onGroupInfoUpdate(long groupId) {
                }

                @Override
                public void onGroupRemoved(long groupId) {
                }
            });
        } else {
            // Replaces the instance created in initView, so the listener sits on this new
            // instance, which is also the one onDestroy unregisters.
            iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            iTuyaDevice.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    try {
                        setNewDpValue(dpStr);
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
                }
            });
        }
    }

    /**
     * Copies only keys that already exist in the bean's data points, so keys new to the bean are
     * ignored. The panels are then refreshed from the countdown value.
     */
    public void setNewDpValue(String dpStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(dpStr);
        for (String key : deviceBean.getDps().keySet()) {
            if (jsonObject.has(key)) {
                deviceBean.getDps().put(key, jsonObject.get(key));
            }
        }
        isCountDown((Integer) deviceBean.getDps().get(countTimeDpId));
    }

    /**
     * For a positive value, shows the remaining time rounded up to whole minutes, with a minimum
     * of 1. For example, 90 s gives 1 with remainder 30, so 2; 60 s gives 1; 30 s gives 0, so 1.
     * Zero or less shows the picker and the start label.
     */
    private void isCountDown(int time) {
        if (time > 0) {
            int i = time / 60;
            i = time % 60 > 0 || i == 0 ? i + 1 : i;
            tvCountDown.setText(String.valueOf(i));
            tvStart.setText(getResources().getString(R.string.stop));
            rlCount.setVisibility(View.VISIBLE);
            rlSlide.setVisibility(View.GONE);
        } else {
            tvStart.setText(getResources().getString(R.string.start));
            rlCount.setVisibility(View.GONE);
            rlSlide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.timer);
    }

    @OnClick({R.id.tvStart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStart:
                // The button acts on the cached data point, not on its own label. A positive value
                // means a countdown is running, so 0 is published and the text countdown is
                // stopped; otherwise a new countdown is started.
                if ((Integer) deviceBean.getDps().get(countTimeDpId) > 0) {
                    countDown(0);
                    setCountDownText(0);
                    countDownText.setVisibility(View.INVISIBLE);
                    if (countDown != null) {
                        countDown.cancel();
                    }
                } else {
                    // While the wheel is still scrolling its position may not be final, so the
                    // user is asked to wait.
                    if (!datePicker.scrollerIsFinished()) {
                        ToastUtils.showMessage(getString(R.string.rolling));
                        return;
                    }
                    // Reads the label at the wheel's current position: for example, position 4
                    // holds "5", so 300 seconds are published.
                    int time = Integer.parseInt(list.get(datePicker.getCurrentPosition()));
                    countDown(time * 60);
                }
                break;
        }
    }

    /**
     * Shows a loading state, which both callbacks in publishDpValue end.
     */
    private void countDown(int second) {
        showLoading();
        Map<String, Object> dps = new HashMap<>();
        dps.put(countTimeDpId, second);
        publishDpValue(dps, second);
    }

    /**
     * Sends the data point map through the group or the device path, and both callbacks switch to
     * the UI thread. On success, the text and panels are set from second, and a text countdown
     * starts from second - 1 unless second is 0.
     */
    public void publishDpValue(Map<String, Object> dps, int second) {
        if (isGroup) {
            PublishDPManager.getInstance().publishGroupFunctionDP(iTuyaGroup, dps, groupID, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    runOnUiThread(() -> {
                        stopLoading();
                        ToastUtils.showMessage(error);
                    });
                }

                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        ToastUtils.showMessage(getResources().getString(R.string.success));
                        setCountDownText(second);
                        if (second != 0) {
                            beginCountDown(second - 1);
                        } else {
                            countDownText.setVisibility(View.INVISIBLE);
                        }
                        isCountDown(second);
                        stopLoading();
                    });
                }
            });
        } else {
            DeviceControlUtils.publishDps(deviceBean, dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    runOnUiThread(() -> {
                        stopLoading();
                        ToastUtils.showMessage(error);
                    });
                }

                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        ToastUtils.showMessage(getResources().getString(R.string.success));
                        setCountDownText(second);
                        if (second != 0) {
                            beginCountDown(second - 1);
                        } else {
                            countDownText.setVisibility(View.INVISIBLE);
                        }
                        isCountDown(second);
                        stopLoading();
                    });
                }
            });
        }
    }


    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            selTime = selTime - 1;
            if (selTime >= 0) {
                handler.postDelayed(this, 1000);
            } else {
                // 倒计时结束
                tvStart.setText(getResources().getString(R.string.start));
                start = false;
                rlCount.setVisibility(View.GONE);
                rlSlide.setVisibility(View.VISIBLE);
                datePicker.setCurrentPosition(selTime);
                handler.removeCallbacks(runnable);
            }
            tvCountDown.setText(String.valueOf(selTime));
        }
    };

    @Override
    protected void onDestroy() {
        // iTuyaGroup is created only in group mode, hence the separate null checks before
        // releasing each SDK handle.
        if (iTuyaDevice != null) {
            iTuyaDevice.unRegisterDevListener();
            iTuyaDevice.onDestroy();
        }
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
            iTuyaGroup.onDestroy();
        }
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_timer;
    }
}
