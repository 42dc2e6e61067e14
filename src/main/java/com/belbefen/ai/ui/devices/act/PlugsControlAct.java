/*
 * Controls one smart plug or a plug group: it shows the switch state, a running countdown and the
 * enabled schedules, and opens related screens. initView reads ids from the intent and registers a
 * device or a group listener. It then fetches home details and timers and subscribes to the event
 * bus. Listener updates pass through setNewDPValue into deviceBean's dps map, which setIvImg,
 * switchBulb and onClick all read by the switch dp key. The countdown label is driven by a
 * CountDownUtil interval, restarted whenever the countdown dp changes. onDestroy releases
 * listeners, subscription and timer.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.devices.adapter.SwitchScheduleAdapter;
import com.belbefen.ai.ui.user.act.SchedulesAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.CountDownUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.UIUtils;
import com.belbefen.ai.views.LightGrayDivider;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlugsControlAct extends BaseCompatActivity {
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.countDownText)
    TextView countDownText;
    @BindView(R.id.llStat)
    LinearLayout llStat;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottomLl)
    View bottomLl;

    /**
     * Loaded in initView; its dps map is where every state read and write in this screen goes.
     */
    private DeviceBean deviceBean;

    private String mDevId;
    private CountDownUtil countDown;
    /**
     * Key of the on/off dp, set in initView to the device's switch dp, or to 1 when that is zero
     * or negative.
     */
    private int switchDp = 0;
    /**
     * Key of the countdown dp, looked up from the product id.
     */
    private String countTimeDpId;
    /**
     * Seconds left as of the latest tick; handed to TimerAct when the countdown screen opens.
     */
    private long nextIndexCountDown;
    private boolean isGroup = false;
    /**
     * -1 when the intent carries no GroupId.
     */
    private long groupID;
    private GroupBean groupBean;

    /*####################################设备监听###############################*/
    private ITuyaDevice mDeviceService;
    private ITuyaGroup iTuyaGroup;
    /**
     * Shared with schedulesAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List<Timer> dataList;
    private SwitchScheduleAdapter schedulesAdapter;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Waits 500 ms after attachment before checking online state, and skips the check when
        // initView found no device.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deviceBean == null) return;
                if (!deviceBean.getIsOnline()) {
                    UIUtils.showOffLineTip(PlugsControlAct.this, findViewById(R.id.parent), deviceBean, groupBean);
                }
            }
        }, 500);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_plugs_control;
    }

    @Override
    public void initView() {
        loadingDialog.builder.cancel(false);
        setImmersiveStatusBar(false, setStatusColor());
        llMore.setVisibility(View.VISIBLE);

        // Missing extras give a null id, false and -1.
        mDevId = getIntent().getStringExtra("DeviceId");
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        groupID = getIntent().getLongExtra("GroupId", -1);

        deviceBean = getDeviceBean();
        // Without a device bean nothing can be shown, so it goes back to the main activity and
        // skips all the setup below.
        if (deviceBean == null) {
            AppUtil.startMainAct(this);
            return;
        }
        // Only one listener is registered, group or device; onDestroy checks both for null.
        if (isGroup) {
            registerGroup();
        } else {
            register();
        }
        refresh();
        // Example: a switch dp of 0 becomes 1, and a switch dp of 2 stays 2.
        switchDp = deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp();
        countDown = new CountDownUtil();
        // The statistics row stays visible only for one specific product id; every other product
        // hides it.
        if (!deviceBean.getProductId().equals("rJlyB4irkb3GyNO0")) {
            llStat.setVisibility(View.GONE);
        }

        countTimeDpId = DataUtil.getCountDownDPIDWithPID(deviceBean.getProductId());
        setIvImg((Boolean) deviceBean.getDps().get(String.valueOf(switchDp)));
        // The countdown dp is compared in string form, so a stored 0 hides the label. Any other
        // value starts counting from one less than it; for example, 60 starts at 59.
        if (String.valueOf(deviceBean.getDps().get(countTimeDpId)).equals("0")) {
            countDownText.setVisibility(View.INVISIBLE);
        } else {
            countDownText.setVisibility(View.VISIBLE);
            beginCountDown(Long.valueOf(deviceBean.getDps().get(countTimeDpId).toString()) - 1);
        }

        /*********************************定时数据************************/

        reqDataList();
        // The timer request above runs asynchronously while the list and adapter are created here;
        // its empty-result branch checks dataList for null.
        dataList = new ArrayList<>();
        schedulesAdapter = new SwitchScheduleAdapter(this, dataList);
        schedulesAdapter.setTimeZoneId(deviceBean.getTimezoneId());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LightGrayDivider());
        recyclerView.setAdapter(schedulesAdapter);

        // Reloads schedules whenever the string addScheduleOk is posted on the bus; the
        // subscription is keyed to this activity and removed in onDestroy.
        Disposable disposable = RxBus.getInstance().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                if (value.equals("addScheduleOk"))
                    reqDataList();
            }
        });
        RxBus.getInstance().addSubscription(this, disposable);
    }

    /**
     * Shows loading and fetches details of the home saved under SelHomeID, or -1 if none. On
     * success it redraws the switch image from deviceBean's dps rather than from the returned
     * HomeBean. On error it hides loading and shows the message.
     */
    private void refresh() {
        loadingDialog.show();
        TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1)).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (deviceBean == null) return;
                setIvImg((Boolean) deviceBean.getDps().get(String.valueOf(switchDp)));
                stopLoading();
            }

            @Override
            public void onError(String errorCode, String error) {
                stopLoading();
                ToastUtils.showMsg(error);
            }
        });
    }

    /**
     * The on state uses the on icon, a blue tint and full opacity for the bottom area and schedule
     * list. The off state, and any offline device whatever its state, uses the off icon, a dark
     * tint and half opacity.
     */
    private void setIvImg(boolean state) {
        if (deviceBean.getIsOnline()) {
            if (state) {
                ivImg.setBackgroundResource(R.mipmap.icon_smart_switch_on);
                ivImg.setColorFilter(ContextCompat.getColor(this, R.color.color_00B7ee));
                bottomLl.setAlpha(1f);
                recyclerView.setAlpha(1f);
            } else {
                ivImg.setBackgroundResource(R.mipmap.icon_smart_switch_off);
                ivImg.setColorFilter(ContextCompat.getColor(this, R.color.color_222931));
                bottomLl.setAlpha(0.5f);
                recyclerView.setAlpha(0.5f);
            }
        } else {
            ivImg.setBackgroundResource(R.mipmap.icon_smart_switch_off);
            ivImg.setColorFilter(ContextCompat.getColor(this, R.color.color_222931));
            bottomLl.setAlpha(0.5f);
            recyclerView.setAlpha(0.5f);
        }
    }

    @Override
    public String setTitle() {
        if (deviceBean != null) {
            return deviceBean.getName();
        } else {
            return getString(R.string.plug_title);
        }
    }

    @OnClick({R.id.ivImg, R.id.llCountDown, R.id.llSchedule, R.id.llMore, R.id.llStat, R.id.llSwitch})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the image or the switch row toggles power.
            case R.id.ivImg:
            case R.id.llSwitch:
                switchBulb();
                break;
            case R.id.llCountDown://倒计时
                // The countdown screen opens only while the switch dp is true and the device is
                // online; it gets the seconds left from the last tick.
                if ((boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1)) && deviceBean.getIsOnline())
                    startActivity(new Intent(this, TimerAct.class).putExtra("DeviceId", mDevId).putExtra("IsGroup", isGroup).putExtra("GroupId", groupID).putExtra("countDown", nextIndexCountDown));
                break;
            case R.id.llMore://编辑
                // The isShare flag is passed through from this screen's own intent.
                startActivity(new Intent(this, DeviceEditAct.class).putExtra("DeviceId", deviceBean.getDevId()).putExtra("IsGroup", isGroup).putExtra("GroupId", groupID).putExtra("isShare",getIntent().getBooleanExtra("isShare",false)));
                break;
            case R.id.llSchedule://定时
                startActivity(new Intent(this, SchedulesAct.class).putExtra("IsGroup", isGroup).putExtra("GroupId", groupID).putExtra("DeviceId", mDevId));
                break;
            case R.id.llStat:
                // Same on-and-online gate as the countdown entry.
                if ((boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1)) && deviceBean.getIsOnline())
                    startActivity(new Intent(getApplicationContext(), PowerManagerAct.class).putExtra("IsGroup", isGroup).putExtra("GroupId", groupID).putExtra("DeviceId", deviceBean.getDevId()));
                break;
            default:
                break;
        }
    }

    /**
     * 开始倒计时
     *
     * @param countSecond 总时间
     */

    public void beginCountDown(final long countSecond) {
        if (countDownText.getVisibility() != View.VISIBLE) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setVisibility(View.VISIBLE);
        }
        // Each tick computes remaining = countSecond - number. At zero it hides the label and
        // cancels the timer; otherwise it redraws the text.
        countDown.interval(1000, new CountDownUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                nextIndexCountDown = countSecond - number;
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
     * Splits seconds into hours, minutes and seconds. Each part defaults to "0 0" and gets a "0 "
     * prefix when below 10. Example: 3725 gives hour 1, leaving 125; 125/60 gives minute 2 and
     * 125%60 gives second 5, so the parts are "0 1", "0 2" and "0 5".
     */
    public void setCountDownText(long time) {
        String hour = "0 0";
        String minute = "0 0";
        String second = "0 0";
        if (time / 3600 >= 1) {
            if (time / 3600 < 10) {
                hour = "0 " + time / 3600;
            } else {
                hour = String.valueOf(time / 3600);
            }
            // Removing whole hours first keeps the minute part below 60.
            time = time - 3600 * (time / 3600);
        }

        if (time / 60 >= 1) {
            if (time / 60 < 10) {
                minute = "0 " + time / 60;
            } else {
                minute = String.valueOf(time / 60);
            }
        }
        if (time % 60 >= 1) {
            if (time % 60 < 10) {
                second = "0 " + (time % 60);
            } else {
                second = String.valueOf(time % 60);
            }
        }
        countDownText.setText(String.format(getString(R.string.smart_switch_count_down) + "      %s : %s : %s", hour, minute, second));
    }

    /**
     * Fetches every timer task of the device and flattens their timers into dataList, keeping only
     * those whose isOpen is true. Failures only hide loading.
     */
    private void reqDataList() {
        loadingDialog.show();
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(deviceBean.getDevId(), new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> tasks) {
                // No tasks clears any schedules already shown, so no stale rows stay on screen.
                if (tasks == null || tasks.isEmpty()) {
                    if (dataList != null) {
                        dataList.clear();
                        schedulesAdapter.notifyDataSetChanged();
                    }
                    stopLoading();
                    return;
                }

                dataList.clear();
                List<Timer> list = new ArrayList<>();
                //过滤只显示打开开关的定时数据
                for (TimerTask task : tasks) {
                    // Tasks without timers are skipped.
                    if (task.getTimerList() == null || task.getTimerList().isEmpty()) {
                        continue;
                    }
                    for (Timer timer : task.getTimerList()) {
                        if (timer.isOpen()) {
                            list.add(timer);
                        }
                    }

                }
                dataList.addAll(list);
                schedulesAdapter.notifyDataSetChanged();
                stopLoading();
            }

            @Override
            public void onError(String errorCode, String error) {
                stopLoading();
            }
        });
    }

    /**
     * Toggles power through the group or the device path. The current value b is read before the
     * request so that success can store and draw its opposite. Group errors show a toast, while
     * device errors only hide loading.
     */
    private void switchBulb() {
        BtnSoundPlayUtils.play(deviceBean);
        final Boolean b = (Boolean) deviceBean.getDps().get(String.valueOf(switchDp));

        loadingDialog.show();
        if (isGroup) {//群组
            PublishDPManager.getInstance().publishGroupSwitch(deviceBean, groupID, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                    ToastUtils.showMsg(error);
                }

                @Override
                public void onSuccess() {
                    deviceBean.getDps().put(String.valueOf(switchDp), !b);
                    setIvImg(!b);
                    stopLoading();
                }
            });
        } else {
            DeviceControlUtils.switchDevice(deviceBean, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    stopLoading();
                }

                @Override
                public void onSuccess() {
                    deviceBean.getDps().put(String.valueOf(switchDp), !b);
                    setIvImg(!b);
                    stopLoading();
                }
            });
        }

    }

    /**
     * Listens to this device: dp changes go to setNewDPValue, and info changes refresh the title
     * text. The remaining events are ignored.
     */
    private void register() {
        mDeviceService = TuyaHomeSdk.newDeviceInstance(mDevId);

        mDeviceService.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                try {
                    // A dp string that is not valid JSON is only logged.
                    setNewDPValue(dpStr);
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
                DataUtil.updateDeviceTitle(devId, titleText, -1);
            }
        });
    }

    /**
     * Group version of register: dp changes update state, and info changes refresh the title by
     * group id.
     */
    private void registerGroup() {
        iTuyaGroup = TuyaHomeSdk.newGroupInstance(groupID);
        iTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onGroupInfoUpdate(long groupId) {
                DataUtil.updateDeviceTitle(null, titleText, groupId);
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                Map<String, Object> dps = groupBean.getDps();
            }

            @Override
            public void onGroupRemoved(long groupId) {

            }

            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                try {
                    setNewDPValue(dpStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpMap) {

            }
        });
    }

    /**
     * Merges a dp JSON string into deviceBean's dps, but only for keys the map already holds, so
     * unknown dps are dropped. The switch image is redrawn when the switch dp is present. A
     * countdown dp cancels the running timer and restarts it from value minus one when positive;
     * for example, 30 restarts at 29. Otherwise the label is hidden.
     */
    public void setNewDPValue(String dpStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(dpStr);

        // Recomputed with the same default of 1 that switchDp uses.
        int dp = deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp();
        for (String it : deviceBean.getDps().keySet()) {
            if (jsonObject.has(it)) {
                deviceBean.getDps().put(it, jsonObject.get(it));
            }
        }
        if (jsonObject.has(String.valueOf(dp))) {
            setIvImg((Boolean) jsonObject.get(String.valueOf(dp)));
        }

        if (jsonObject.has(countTimeDpId)) {
            countDown.cancel();
            if (Long.valueOf(String.valueOf(jsonObject.get(countTimeDpId))) > 0) {
                beginCountDown(Long.valueOf(String.valueOf(jsonObject.get(countTimeDpId))) - 1);
            } else {
                countDownText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unregisters whichever listener was set up, drops the bus subscription and stops the timer
     * before the base class tears down. The null checks cover an initView that returned early.
     */
    @Override
    protected void onDestroy() {
        if (mDeviceService != null) {
            mDeviceService.unRegisterDevListener();
            mDeviceService.onDestroy();
        }
        if (iTuyaGroup != null) {
            iTuyaGroup.unRegisterGroupListener();
            iTuyaGroup.onDestroy();
        }
        RxBus.getInstance().unSubscribe(this);
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
