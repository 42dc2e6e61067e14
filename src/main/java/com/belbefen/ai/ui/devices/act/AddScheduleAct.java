/*
 * Lets the user create or edit a switch-on/switch-off timer for a device or group (types 1 and 2),
 * or a wake-up/go-to-sleep fade scene (types 3 and 4). initView reads the intent extras and
 * resolves the target device, building a stand-alone DeviceBean from the group when IsGroup is
 * set. It then fills the hour, minute and AM/PM wheels and, for types 3 and 4, the fade-duration
 * wheel and the colour preview circle. The day buttons, the sub-screens reported through
 * onActivityResult and the wheels all write shared fields (loops, isSwitch, time, dpID), which the
 * save handler reads when it calls the SDK timer manager or builds and saves a scene.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.DPBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.ScheduleBean;
import com.belbefen.ai.bean.UpdateScheduleTimeBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.devices.DeviceFactory;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.http.SocketBusiness;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.ColorUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DelayUtils;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.CircleView;
import com.belbefen.ai.views.TimeZoneShowDialog;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AddScheduleAct extends BaseCompatActivity {

    /**
     * True when the schedule targets every dp in the "dpId" extra list rather than the single
     * dpID.
     */
    private boolean isAll;
    private static final String TAG = "AddScheduleAct";
    @BindView(R.id.wpHour)
    WheelPicker wpHour;
    @BindView(R.id.wpMinute)
    WheelPicker wpMinute;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.wpAp)
    WheelPicker wpAp;
    @BindView(R.id.tvRepeat)
    TextView tvRepeat;
    @BindView(R.id.tvSwitch)
    TextView tvSwitch;
    @BindView(R.id.circleView)
    CircleView circleView;

    @BindView(R.id.wpTime)
    WheelPicker wpTime;
    @BindView(R.id.tvFade)
    TextView tvFade;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvDes)
    TextView tvDes;

    /**
     * Scene being edited for types 3 and 4; when null, createDelay creates a new scene instead of
     * modifying one.
     */
    SceneBean scene;
    private DeviceBean deviceBean;
    /**
     * Dp whose boolean value the timer sets; it comes from the scheduleDpId extra or, if that is
     * empty, from the device's switch dp.
     */
    private String dpID;

    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.tvRight)
    TextView tvRight;
    private SocketBusiness mSocketBusiness;

    private String dpName;
    /**
     * Screen mode from the "type" extra: 1 switch-on timer, 2 switch-off timer, 3 wake-up scene, 4
     * go-to-sleep scene, following the titles in setTitle.
     */
    private int type = 1;
    /**
     * Fade duration in seconds, 600 by default, which the duration wheel shows as "10 minutes".
     */
    private int time = 10 * 60;
    private List<String> hourList, minuteList;
    private boolean isGroup = false;
    private long mGroupId;
    private boolean isSwitch = false;
    private boolean selectColor = false;
    private ScheduleBean scheduleBean;
    private String ap = "AM";
    /**
     * Seven '0'/'1' characters, one per weekday; position 0 is the first day button and is read as
     * Sun by timerSync.
     */
    private String loops = "0000000";
    private String mDevId = "";
    private List<DPBean> mDPBeans = new ArrayList<>();
    private List<String> aps = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();
    private List<SceneTask> tasks;
    private List<String> dps;
    @BindView(R.id.rb1)
    TextView rb1;
    @BindView(R.id.rb2)
    TextView rb2;
    @BindView(R.id.rb3)
    TextView rb3;
    @BindView(R.id.rb4)
    TextView rb4;
    @BindView(R.id.rb5)
    TextView rb5;
    @BindView(R.id.rb6)
    TextView rb6;
    @BindView(R.id.rb7)
    TextView rb7;

    /**
     * The save button sends types 3 and 4 to the scene path and the others to the timer manager,
     * where an existing ScheduleBean means update instead of add. The week and switch sub-screens
     * both use request code 100 and are told apart by result code in onActivityResult.
     */
    @OnClick({2131362506, R.id.tvRight, R.id.llRepeat, R.id.llSwitch, R.id.llTop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                if (type != 3 && type != 4) {
                    if (scheduleBean != null) {
                        updateData();
                    } else {
                        addSchedule();
                    }
                } else {
                    createDelay();
                }
                break;
            case R.id.llRepeat:
                startActivityForResult(new Intent(AddScheduleAct.this, WeekAct.class).putExtra("loops", loops), 100);
                break;
            case R.id.llSwitch:
                startActivityForResult(new Intent(AddScheduleAct.this, SwitchOnOffAct.class).putExtra("switch", isSwitch), 100);
                break;
            case R.id.llTop:
                // selectColor makes onResume redraw the preview once, and makes initAnimation
                // ignore the scene's stored colour so the device's current dps are used.
                selectColor = true;
                Intent intent = new Intent();
                intent.putExtra("selectColor", true);
                // The colour screen is picked by product generation, and the same flags used here
                // (IsGroup, GroupId) are passed on so it controls the same target.
                Class cls = DataUtil.isNewProduct(deviceBean.getProductId()) ? NewColorBulbAct.class : ColorBulbAct.class;
                intent.setClass(AddScheduleAct.this, cls);
                intent.putExtra("devicePower", true);
                intent.putExtra("DeviceId", deviceBean.getDevId()).putExtra("IsGroup", isGroup)
                        .putExtra("titleName", deviceBean.getName())
                        .putExtra("GroupId", mGroupId);
                startActivityForResult(intent, 10001);
                break;
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_schedule;
    }

    @Override
    public void initView() {
        // Setup order matters: the device must be resolved before the wheels are positioned and
        // the time zone hint is built, because both read deviceBean's time zone. An unknown group
        // or device sends the user to the main screen and stops setup.
        setImmersiveStatusBar(false, setStatusColor());
        mDevId = getIntent().getStringExtra("DeviceId");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.save));
        isGroup = getIntent().getBooleanExtra("IsGroup", false);
        mGroupId = getIntent().getLongExtra("GroupId", -1);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("ScheduleBean");
        scene = (SceneBean) getIntent().getSerializableExtra("SceneBean");
        isAll = getIntent().getBooleanExtra("isAll", false);
        type = getIntent().getIntExtra("type", 1);
        if (type == 4) {
            tvDes.setText("The light will gradually fade out from its current color and brightness.");
        }
        if (scheduleBean != null) {
            // An edited schedule carries its own device id, which takes priority over the DeviceId
            // extra.
            mDevId = scheduleBean.getmDevId();
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            dpID = scheduleBean.getmDpId();
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (isGroup) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            if (groupBean == null) {
                AppUtil.startMainAct(AddScheduleAct.this);
                return;
            }
            // For a group, a DeviceBean is built from the group's name, dps and product id, with
            // the group id as device id. The time zone starts as the user's zone and is replaced
            // by the first member's zone when the group has members.
            deviceBean = new DeviceBean();
            deviceBean.setName(groupBean.getName());
            deviceBean.setDps(groupBean.getDps());
            deviceBean.setProductId(groupBean.getProductId());
            mDevId = String.valueOf(groupBean.getId());
            deviceBean.setDevId(mDevId);
            deviceBean.setTimezoneId(user.getTimezoneId());
            if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                deviceBean.setProductBean(groupBean.getDeviceBeans().get(0).getProductBean());
                deviceBean.setTimezoneId(groupBean.getDeviceBeans().get(0).getTimezoneId());
            }
        } else {
            if (deviceBean == null) {
                AppUtil.startMainAct(AddScheduleAct.this);
                return;
            }
        }
        if (scene != null) {
            // Scene tags are written by createDelay as "●" + id + "&" + seconds, so the text after
            // '&' restores the fade time; for example "●42&300" gives time = 300.
            String findSceneTag = SceneUtils.getSceneScheduleTagName(scene);
            int i = findSceneTag.indexOf("&");
            if (i > -1) {
                time = Integer.parseInt(findSceneTag.substring(i + 1));
            }
        }
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        initList();
        // This overwrites any dp id taken from scheduleBean above; an empty value then falls back
        // to the device's switch dp.
        dpID = getIntent().getStringExtra("scheduleDpId");
        wpHour.setDataList(hourList);
        wpHour.setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
            }
        });

        wpMinute.setDataList(minuteList);
        wpMinute.setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
            }
        });

        wpAp.setDataList(aps);
        wpAp.setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                ap = (String) item;
            }
        });

        mSocketBusiness = new SocketBusiness();
        if (TextUtils.isEmpty(dpID)) {
            dpID = DataUtil.getSwitchDp(deviceBean);
        }
        if (scheduleBean != null) {
            bindData(scheduleBean);

            if (!TimeUtils.isSameTimeZone(deviceBean.getTimezoneId()))
                setHint(TimeUtils.getTimeZoneDiff(deviceBean.getTimezoneId()));
        } else {
            if (!TimeUtils.isSameTimeZone(deviceBean.getTimezoneId())) {
                // For a device in another zone, a new timer starts at the current time in the
                // device's zone rather than the phone's.
                Calendar calendar = Calendar.getInstance();
                calendar.get(Calendar.HOUR_OF_DAY);
                calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                calendar.get(Calendar.HOUR_OF_DAY);
                calendar.setTimeZone(TimeZone.getTimeZone(deviceBean.getTimezoneId()));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int diff = TimeUtils.getTimeZoneDiff(deviceBean.getTimezoneId());
                // In 12-hour mode an hour of 12 or above selects PM, and the hour is folded to a
                // position on the "01".."12" wheel, so 15:00 lands on position 2, which shows "03".
                if (!TimeUtils.is24HourMode()) {
                    if (hour >= 12) {
                        wpAp.setCurrentPosition(1);
                    }
                    hour = (hour + 11) % 12;
                }
                wpMinute.setCurrentPosition(minute);
                wpHour.setCurrentPosition(hour);
                setHint(diff);
            } else {
                getAP();
            }
        }
        // Types 1 and 3 turn the target on, and types 2 and 4 turn it off. For an edited timer
        // this replaces the value bindData read from the schedule.
        isSwitch = type == 1 || type == 3;
        if (getIntent().getBooleanExtra("isCamera", false)) {
            findViewById(R.id.llSwitch).setEnabled(false);
        } else {
            if (!isGroup && !isAll) {
                // Dp names are fetched only for a single device and a single dp; the "all" case
                // shows a fixed label and keeps the dp list from the intent.
                requestDpName();
            }
            if (isAll) {
                dps = getIntent().getStringArrayListExtra("dpId");
                tvSwitch.setText(R.string.all);
            }
        }

        initWeek();
        // Plain timers hide the fade wheel, the status text and the colour preview; the scene
        // types build the duration list and start the animation.
        if (type == 1 || type == 2) {
            findViewById(R.id.llTip).setVisibility(View.GONE);
            findViewById(R.id.llTop).setVisibility(View.GONE);
            wpTime.setVisibility(View.GONE);
            findViewById(R.id.tvStatus).setVisibility(View.GONE);
        } else {
            initData();
            initAnimation();
        }
    }

    /**
     * Returns the preview colour stored in the edited scene's actions, or -1 when there is none.
     * The white/colour mode flag carries from one action to the next in list order. A white action
     * with a brightness dp returns at once, using the device's current value of that dp with
     * factor 0.1 when switching on and 0.8 otherwise. A colour action sets the colour and the loop
     * keeps going, so the last colour action wins.
     */
    private int getAnimationColor() {
        if (scene == null) {
            return -1;
        }
        List<SceneTask> tasks = scene.getActions();
        if (tasks == null) {
            return -1;
        }
        int isWhite = 0;
        int color = -1;
        float[] hsv = new float[3];
        for (SceneTask task : tasks) {
            Map<String, Object> dpsMap = task.getExecutorProperty();
            if (dpsMap == null) {
                continue;
            }
            if ((dpsMap.containsKey("21")
                    && String.valueOf(dpsMap.get("21")).equals("white"))
                    || (dpsMap.containsKey("2")
                    && String.valueOf(dpsMap.get("2")).equals("white"))) {
                isWhite = 1;
            } else if ((dpsMap.containsKey("21")
                    && String.valueOf(dpsMap.get("21")).equals("colour"))
                    || (dpsMap.containsKey("2")
                    && String.valueOf(dpsMap.get("2")).equals("colour"))) {
                isWhite = 0;
            }
            if (dpsMap.containsKey("23") && isWhite != 0) {
                if (isSwitch) {
                    return ColorUtils.getWhiteColor(Integer.parseInt(String.valueOf(deviceBean.getDps().get("23"))), 0.1f);
                } else {
                    return ColorUtils.getWhiteColor(Integer.parseInt(String.valueOf(deviceBean.getDps().get("23"))), 0.8f);
                }
            }
            if (dpsMap.containsKey("3") && isWhite != 0) {
                if (isSwitch) {
                    return ColorUtils.getWhiteColor(Integer.parseInt(String.valueOf(deviceBean.getDps().get("3"))), 0.1f);
                } else {
                    return ColorUtils.getWhiteColor(Integer.parseInt(String.valueOf(deviceBean.getDps().get("3"))), 0.8f);
                }
            }
            if (dpsMap.containsKey("24") && isWhite == 0) {
                // Dp 24 holds twelve hex digits HHHHSSSSVVVV. For example "016803e803e8" gives hue
                // 360, saturation 1.0 and value 1.0. Value is forced to 0.1 for a switch-on, so
                // the preview starts dim.
                String value = (String) dpsMap.get("24");
                hsv[0] = Integer.parseInt(value.substring(0, 4), 16);
                hsv[1] = Integer.parseInt(value.substring(4, 8), 16) / 1000.f;
                if (isSwitch) {
                    hsv[2] = 0.1f;
                } else {
                    hsv[2] = Integer.parseInt(value.substring(8, 12), 16) / 1000.f;
                }
                color = Color.HSVToColor(hsv);
            } else if (dpsMap.containsKey("5") && isWhite == 0) {
                if (dpsMap.get("5") != null) {
                    String rgbValue = (String) dpsMap.get("5");
                    // Dp 5 holds at least six hex digits RRGGBB, parsed one byte per channel.
                    color = Color.rgb(Integer.parseInt(rgbValue.substring(0, 2), 16), Integer.parseInt(rgbValue.substring(2, 4), 16), Integer.parseInt(rgbValue.substring(4, 6), 16));
                } else {
                    color = -1;
                }
                if (isSwitch) {
                    Color.colorToHSV(color, hsv);
                    hsv[2] = 0.1f;
                    color = Color.HSVToColor(hsv);
                }
            }
        }
        return color;
    }

    /**
     * The two ends of the warm-white preview gradient. With brightness fraction f, initAnimation
     * computes red = 235 + 9f, green = 205 + 31f and blue = 162 + 69f, so f = 1 gives (244, 236,
     * 231) and f = 0 gives (235, 205, 162).
     */
    private int startR = 244, startG = 205, startB = 162, endR = 235, endG = 236, endB = 231;

    /**
     * Sets the preview circle colour and restarts its animation. The scene's own colour is used
     * unless it is missing or a colour was just picked. Otherwise the colour comes from the
     * device's current dps: a white-mode or white-only bulb gives a warm-white tint scaled by
     * brightness, and any other gives its colour dp. Brightness is forced to 0.1 for a switch-on
     * either way.
     */
    private void initAnimation() {
        int color = getAnimationColor();
        if (scene != null && color != -1 && !selectColor) {
            circleView.setColor(color);
        } else {
            float[] hsv = new float[3];
            BaseDeviceModel model = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, mGroupId);
            if (String.valueOf(deviceBean.getDps().get(model.getSceneDP())).equals("white")
                    || ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId())
                    || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())
                    || ProductManager.NEW_DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())
                    || ProductManager.NEW_SINGLE_BULB == ProductManager.getType(deviceBean.getProductId())
                    || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId())) {
                if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                    String whiteModelDp = model.getWhiteModelDp();
                    // New products report brightness on a 0–1000 scale; 1000 is assumed when the
                    // dp is absent.
                    int brightValue = 1000;
                    if (deviceBean.getDps().get(whiteModelDp) != null) {
                        brightValue = (int) deviceBean.getDps().get(whiteModelDp);
                    }
                    color = Color.rgb((int) (endR + Math.abs(startR - endR) * (brightValue / 1000f))
                            , (int) (startG + Math.abs(startG - endG) * (brightValue / 1000f))
                            , (int) (startB + Math.abs(startB - endB) * (brightValue / 1000f)));
                } else {
                    // Older products use a 0–255 scale; single, double and lantern bulbs keep it
                    // in dp 3 and the rest in dp 4.
                    int brightValue = 255;
                    if (ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId())
                            || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())
                            || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId())) {
                        if (deviceBean.getDps().get("3") != null) {
                            brightValue = (int) deviceBean.getDps().get("3");
                        }
                    } else {
                        if (deviceBean.getDps().get("4") != null) {
                            brightValue = (int) deviceBean.getDps().get("4");
                        }
                    }
                    color = Color.rgb((int) (endR + Math.abs(startR - endR) * (brightValue / 255f))
                            , (int) (startG + Math.abs(startG - endG) * (brightValue / 255f))
                            , (int) (startB + Math.abs(startB - endB) * (brightValue / 255f)));
                }
                Color.colorToHSV(color, hsv);
                hsv[2] = isSwitch ? 0.1f : hsv[2];
                color = Color.HSVToColor(hsv);
                circleView.setColor(color);
            } else {
                color = -1;
                String rgbValue = (String) deviceBean.getDps().get(model.getDpValue());
                if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                    if (StringUtils.isBlank(rgbValue)) {
                        rgbValue = "0000002300ff";
                    }
                    // New products store colour as HHHHSSSSVVVV hex, the same layout decoded in
                    // getAnimationColor; a blank value is replaced by a fixed default first.
                    hsv[0] = Integer.parseInt(rgbValue.substring(0, 4), 16);
                    hsv[1] = Integer.parseInt(rgbValue.substring(4, 8), 16) / 1000.f;
                    if (isSwitch) {
                        hsv[2] = 0.1f;
                    } else {
                        hsv[2] = Integer.parseInt(rgbValue.substring(8, 12), 16) / 1000.f;
                    }
                    color = Color.HSVToColor(hsv);
                } else {
                    if (deviceBean.getDps().get(model.getDpValue()) != null) {
                        rgbValue = (String) deviceBean.getDps().get(model.getDpValue());
                        if (rgbValue != null && rgbValue.length() >= 6)
                            color = Color.rgb(Integer.parseInt(rgbValue.substring(0, 2), 16), Integer.parseInt(rgbValue.substring(2, 4), 16), Integer.parseInt(rgbValue.substring(4, 6), 16));
                    }
                    if (isSwitch) {
                        Color.colorToHSV(color, hsv);
                        hsv[2] = 0.1f;
                        color = Color.HSVToColor(hsv);
                    }
                }
                circleView.setColor(color);
            }
        }
        // The running animation is stopped before restarting, so repeated calls after colour
        // selection don't stack animations.
        circleView.stop();
        circleView.setDuration(10);
        circleView.start(isSwitch);
    }

    /**
     * Stops the preview animation so it doesn't keep running after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (circleView != null) {
            circleView.stop();
        }
    }

    /**
     * Builds the fade-duration choices and positions the wheel on the current time. Values over 60
     * seconds are shown in minutes, so 600 matches "10 minutes" at index 5. When no entry matches,
     * the wheel keeps its default position.
     */
    private void initData() {
        if (type == 4) {
            tvStatus.setText(getString(R.string.end_status));
        }
        dataList.add("5 " + getString(R.string.seconds));
        dataList.add("15 " + getString(R.string.seconds));
        dataList.add("30 " + getString(R.string.seconds));
        dataList.add("60 " + getString(R.string.seconds));
        dataList.add("5 " + getString(R.string.minutes));
        dataList.add("10 " + getString(R.string.minutes));
        dataList.add("15 " + getString(R.string.minutes));
        dataList.add("30 " + getString(R.string.minutes));
        dataList.add("45 " + getString(R.string.minutes));
        dataList.add("60 " + getString(R.string.minutes));
        String text;
        if (time > 60) {
            text = (time / 60) + " " + getString(R.string.minutes);
        } else {
            text = time + " " + getString(R.string.second);
        }
        wpTime.setDataList(dataList);
        wpTime.setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // Each entry is "<number> <unit>"; for example "15 minutes" splits into ["15",
                // "minutes"] and sets time to 900 seconds.
                String[] items = dataList.get(position).split(" ");
                if (items[1].trim().equals(getString(R.string.minutes))) {
                    time = Integer.parseInt(items[0]) * 60;
                } else {
                    time = Integer.parseInt(items[0]);
                }
            }
        });
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).trim().equals(text.trim())) {
                wpTime.setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * All seven day buttons share one listener that maps each button to its position in loops.
     */
    private void initWeek() {
        rb1.setOnClickListener(listener);
        rb2.setOnClickListener(listener);
        rb3.setOnClickListener(listener);
        rb4.setOnClickListener(listener);
        rb5.setOnClickListener(listener);
        rb6.setOnClickListener(listener);
        rb7.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rb1:
                    setChecked(rb1, 0);
                    break;
                case R.id.rb2:
                    setChecked(rb2, 1);
                    break;
                case R.id.rb3:
                    setChecked(rb3, 2);
                    break;
                case R.id.rb4:
                    setChecked(rb4, 3);
                    break;
                case R.id.rb5:
                    setChecked(rb5, 4);
                    break;
                case R.id.rb6:
                    setChecked(rb6, 5);
                    break;
                case R.id.rb7:
                    setChecked(rb7, 6);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Toggles one day: a button with no tag or a false tag becomes selected and writes '1' at its
     * position, and a true tag becomes unselected and writes '0'. For example loops "0000000" with
     * position 2 clicked once becomes "0010000". The view tag holds the selected state.
     */
    private void setChecked(TextView view, int position) {
        StringBuilder builder = new StringBuilder(loops);
        if (view.getTag() == null) {
            view.setBackgroundResource(R.drawable.shape_rounded_rectangle);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setTag(true);
            builder.replace(position, position + 1, "1");
        } else {
            if ((boolean) view.getTag()) {
                view.setBackgroundResource(R.drawable.shape_conner_5_transparent);
                view.setTextColor(getResources().getColor(R.color.white));
                view.setTag(false);
                builder.replace(position, position + 1, "0");
            } else {
                view.setBackgroundResource(R.drawable.shape_rounded_rectangle);
                view.setTextColor(getResources().getColor(R.color.white));
                view.setTag(true);
                builder.replace(position, position + 1, "1");
            }
        }
        loops = builder.toString();
    }

    /**
     * Shows the zone offset with an explicit sign for zero and positive values, so 3 becomes "+3"
     * and -5 stays "-5"; groups and devices use different message texts.
     */
    private void setHint(int diff) {
        if (isGroup) {
            hint.setText(String.format(getResources().getString(R.string.group_time_zone_hint), diff >= 0 ? "+" + diff : diff));
        } else {
            hint.setText(String.format(getResources().getString(R.string.device_time_zone_hint), diff >= 0 ? "+" + diff : diff));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 serves both sub-screens: RESULT_OK carries the chosen days, and result
        // code 200 carries the on/off choice.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loops = data.getStringExtra("loops");
            setLoopsTv(loops);
        } else if (requestCode == 100 && resultCode == 200 && data != null) {
            isSwitch = data.getBooleanExtra("switch", false);
            tv_switch.setText(isSwitch ? R.string.on : R.string.off);
        } else if (resultCode == 2000 && data != null) {
            tvFade.setText(data.getStringExtra("name"));
            time = data.getIntExtra("time", -1);
        } else if (resultCode == 10001) {
            initAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws after returning from the colour screen, then clears the flag so later resumes
        // keep the preview as it is.
        if (selectColor) {
            initAnimation();
            selectColor = false;
        }
    }

    /**
     * Sets the wheels to the phone's current time. AM_PM value 1 means PM and selects the second
     * AM/PM entry. The minute wheel position equals the minute, because minuteList runs 00..59.
     */
    private void getAP() {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.AM_PM) == 1) {
            wpAp.setCurrentPosition(1);
        }
        Calendar mCalendar = Calendar.getInstance();
        wpMinute.setCurrentPosition(mCalendar.get(Calendar.MINUTE));
        // In 12-hour mode the 24-hour value is folded onto the "01".."12" wheel, so 14:00 gives
        // position 1 and 00:00 gives position 11 ("12").
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        if (!TimeUtils.is24HourMode()) {
            hour = (hour + 11) % 12;
        }
        wpHour.setCurrentPosition(hour);
    }


    /**
     * Shows a stored "HH:mm" schedule on the wheels. In 12-hour mode 15:30 becomes position 2
     * ("03") with PM, 00:10 becomes the last position ("12"), and 09:00 becomes position 8 ("09").
     * The stored days are applied through setChecked so the day buttons and their tags match
     * loops.
     */
    private void bindData(ScheduleBean schedule) {
        int hour = Integer.parseInt(schedule.getmTime().split(":")[0]);
        if (!TimeUtils.is24HourMode()) {
            if (hour >= 12) {
                hour = (hour + 11) % 12;
                wpAp.setCurrentPosition(1);
            } else if (hour == 0) {
                hour = hourList.size() - 1;
            } else {
                hour = hour - 1;
            }
        }
        int minute = Integer.parseInt(schedule.getmTime().split(":")[1]);
        loops = schedule.getLoops();
        wpHour.setCurrentPosition(hour);
        wpMinute.setCurrentPosition(minute);
        // The stored value is read under "switch" if present, else under the schedule's dp id;
        // both are cast straight to boolean.
        if (schedule.getmValue().containsKey("switch")) {
            isSwitch = (boolean) schedule.getmValue().get("switch");
        } else {
            isSwitch = (boolean) schedule.getmValue().get(schedule.getmDpId());
        }
        setLoopsTv(schedule.getLoops());
        if (loops != null) {
            for (int i = 0; i < loops.length(); i++) {
                if (loops.charAt(i) == '1') {
                    switch (i) {
                        case 0:
                            setChecked(rb1, 0);
                            break;
                        case 1:
                            setChecked(rb2, 1);
                            break;
                        case 2:
                            setChecked(rb3, 2);
                            break;
                        case 3:
                            setChecked(rb4, 3);
                            break;
                        case 4:
                            setChecked(rb5, 4);
                            break;
                        case 5:
                            setChecked(rb6, 5);
                            break;
                        case 6:
                            setChecked(rb7, 6);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public String setTitle() {
        if (type == 2) {
            return getString(R.string.switch_off_sch);
        } else if (type == 3) {
            return getString(R.string.wake_up);
        } else if (type == 4) {
            return getString(R.string.go_to_sleep);
        }
        return getString(R.string.switch_on_sch);
    }

    /**
     * Builds the wheel labels: 00..23 with the AM/PM wheel hidden in 24-hour mode, or 01..12 plus
     * AM/PM otherwise. Wheel positions are used as indexes into these lists by the save methods.
     */
    private void initList() {
        if (TimeUtils.is24HourMode()) {
            wpAp.setVisibility(View.GONE);
            for (int i = 0; i < 24; i++) {
                hourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
            aps.clear();
            aps.add("AM");
            aps.add("PM");
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format(Locale.getDefault(), "%02d", i));
        }
    }

    /**
     * Counts the selected days, so "0100010" is shown as "2 times".
     */
    private void setLoopsTv(String loops) {
        int count = 0;
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                count += 1;
            }
        }
        tvRepeat.setText(count + " times");
    }


    /**
     * For a group, the first member whose zone differs from the phone's makes a confirmation
     * dialog appear, with that member's time offset in the message; the timer is added only after
     * confirm. Single devices and same-zone groups are added directly.
     */
    private void addSchedule() {
        if (isGroup) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            DeviceBean deviceBean = this.deviceBean;
            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            boolean isHaveOtherTimeZone = false;
            if (deviceBeans != null) {
                for (DeviceBean bean : deviceBeans) {
                    if (!TimeUtils.isSameTimeZone(bean.getTimezoneId())) {
                        isHaveOtherTimeZone = true;
                        deviceBean = bean;
                        break;
                    }
                }
            }
            if (isHaveOtherTimeZone) {
                TimeZoneShowDialog dialog = new TimeZoneShowDialog(this);
                dialog.show(deviceBeans, getString(R.string.the_group_schedule) + TimeUtils.getTimeDiff(deviceBean) + getString(R.string.group_different_time_zones), "");
                dialog.setOnClick(new TimeZoneShowDialog.OnClick() {
                    @Override
                    public void confirm() {
                        add();
                        dialog.dismiss();
                    }
                });
            } else {
                add();
            }
        } else {
            add();
        }
    }

    private void add() {
        loadingDialog.show();
        String timeZone = deviceBean.getTimezoneId();
        String ap = null;
        if (!TimeUtils.is24HourMode()) {
            ap = aps.get(wpAp.getCurrentPosition());
        }
        // The chosen hour, minute and AM/PM are converted with the device's time zone into the
        // time string sent to the timer manager.
        String time = StringUtils.get12to24(ap, hourList.get(wpHour.getCurrentPosition()), Integer.parseInt(minuteList.get(wpMinute.getCurrentPosition())), timeZone);
        Map<String, Object> maps = new HashMap<>();
        if (isAll) {
            int index = 0;
            // Each dp id in the "all" list is used as a key.
            while (index < dps.size()) {
                maps.put(dps.get(index), isSwitch);
                index += 1;
            }
        } else {
            maps.put(dpID, isSwitch);
        }
        // The device id is passed both as task name and as device id. On success the screen
        // returns RESULT_OK, plus the time string when opened for a camera, and posts
        // "addScheduleOk" on the RxBus so listeners can refresh.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(mDevId, mDevId, loops, maps, time, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_success));
                if (getIntent().getBooleanExtra("isCamera", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("time", time);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                RxBus.getInstance().post("addScheduleOk");
                finish();
            }

            @Override
            public void onError(String s, String s1) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_failure));
            }

        });
    }

    /**
     * Updates the existing timer named by scheduleBean with the new time, days and on/off value.
     * Only dpID is written here, not the "all" list. The dps and time are sent as a one-element
     * JSON array built by Gson.
     */
    private void updateData() {
        loadingDialog.show();

        String timeZone = deviceBean.getTimezoneId();
        String ap = null;
        if (!TimeUtils.is24HourMode()) {
            ap = aps.get(wpAp.getCurrentPosition());
        }
        String time = StringUtils.get12to24(ap, hourList.get(wpHour.getCurrentPosition()), Integer.parseInt(minuteList.get(wpMinute.getCurrentPosition())), timeZone);
        Map<String, Object> maps = new HashMap<>();
        maps.put(dpID, isSwitch);
        List<UpdateScheduleTimeBean> list = new ArrayList<>();
        UpdateScheduleTimeBean bean = new UpdateScheduleTimeBean();
        bean.setTime(time);
        bean.setDps(maps);
        list.add(bean);
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(scheduleBean.getTaskName(), loops, scheduleBean.getmDevId(), scheduleBean.getTimeId(), jsonString, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                stopLoading();
                if (getIntent().getBooleanExtra("isCamera", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("time", time);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                RxBus.getInstance().post("addScheduleOk");
                finish();
            }

            @Override
            public void onError(String s, String s1) {
                stopLoading();
                // The SDK's error message is shown to the user as is.
                ToastUtils.showMsg(s1);
            }

        });
    }

    /*************** Socket - request dp name ***************/
    public void requestDpName() {
        // Loads the device's dp list through the socket API, parses each JSON entry into a DPBean,
        // and then labels the switch row with the name of dpID.
        loadingDialog.show();
        mSocketBusiness.getDeviceInfo(mDevId, new Business.ResultListener<Object>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String errorMsg) {
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String tag) {
                stopLoading();
                mDPBeans.clear();
                JSONArray array = (JSONArray) o;
                Gson gson = new Gson();
                for (int i = 0; i < array.size(); i++) {
                    DPBean bean = gson.fromJson(array.getJSONObject(i).toJSONString(), DPBean.class);
                    if (bean != null) {
                        mDPBeans.add(bean);
                    }
                }
                initDpName();
            }

        });
    }

    /**
     * Uses the name of the dp whose id equals dpID. When no dp matches, or the matching name is
     * empty, the generic switch label is shown.
     */
    public void initDpName() {
        String name = getString(R.string.switch_);

        for (DPBean bean : mDPBeans) {
            if (String.valueOf(bean.getDpId()).equals(dpID)) {
                name = bean.getName();
                break;
            } else {
                name = getString(R.string.switch_);
            }
        }
        tvSwitch.setText(TextUtils.isEmpty(name) ? getString(R.string.switch_) : name);
    }

    /**
     * Builds the timer condition for a scene from the wheels and loops, with empty loops treated
     * as "0000000". Unlike add and updateData, the time string here is built without the device
     * zone, and the phone's default zone id is stored in the expression. The default expression is
     * cleared and replaced by one map that also carries the tag, so the fade time can be read back
     * from an edited scene.
     */
    private SceneCondition createScheduleCondition(String tag) {
        if (TextUtils.isEmpty(loops)) {
            loops = "0000000";
        }
        String ap = null;
        if (!TimeUtils.is24HourMode()) {
            ap = aps.get(wpAp.getCurrentPosition());
        }
        String time = StringUtils.get12to24(ap, hourList.get(wpHour.getCurrentPosition()), Integer.parseInt(minuteList.get(wpMinute.getCurrentPosition())));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        TimerRule timerRule = TimerRule.newInstance(loops, time, sdf.format(new Date()));
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("timeZoneId", TimeZone.getDefault().getID());
        schedule.put("loops", loops);
        schedule.put("time", time);
        schedule.put("date", sdf.format(new Date()));
        schedule.put("tag", tag);
        timerRule.getExpr().clear();
        timerRule.getExpr().add(schedule);
        SceneCondition schedulerSceneCondition = SceneCondition.createTimerCondition(getString(R.string.schedule) + ":" + time, loops, "timer", timerRule);
        schedulerSceneCondition.setEntityId("timer");
        schedulerSceneCondition.setEntityName("timer");
        return schedulerSceneCondition;
    }

    private void createDelay() {
        showLoading();
        // The selected home id is needed to create a scene; -1 means none is stored, and the
        // method returns early.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        if (homeId == -1) {
            return;
        }
        BaseDeviceModel mDeviceModel = (BaseDeviceModel) DeviceFactory.createDeviceModel(deviceBean, isGroup, mGroupId);
        // The scene actions are built by DelayUtils from the fade time, the on/off direction, the
        // device model and the "progress" extra.
        tasks = DelayUtils.createAction(isGroup, TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId), time, isSwitch, deviceBean, mDeviceModel, getIntent().getFloatExtra("progress", -1f));
        // The tag is "●" + target id + "&" + seconds, for example "●42&600"; initView reads the
        // number after '&' back into time.
        String addTagName = "●" + (isGroup ? mGroupId : deviceBean.getDevId()) + "&" + time;
        String sceneName = new StringBuilder().append(deviceBean.getName()).append("'s ").append(type == 3 ? "wake up schedule" : "go to sleep schedule").toString();
        List<SceneCondition> conditionList = new ArrayList<>(1);
        SceneCondition schedulerSceneCondition = createScheduleCondition(addTagName);
        conditionList.add(schedulerSceneCondition);
        // An existing scene is modified in place with the new actions, condition and name. A new
        // scene is created and then enabled, and the screen closes only after enabling succeeds.
        if (scene != null) {
            scene.setActions(tasks);
            scene.setConditions(conditionList);
            scene.setName(sceneName);
            TuyaHomeSdk.newSceneInstance(scene.getId()).modifyScene(scene, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean sceneBean) {
                    stopLoading();
                    // The fade schedule is reported to the app's own server right after the scene
                    // is saved; that call doesn't block closing the screen.
                    timerSync(sceneBean);
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    RxBus.getInstance().post("addScheduleOk");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    stopLoading();
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, sceneName, false, "", conditionList.size() == 0 ? null : conditionList, tasks, 1, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean sceneBean) {
                    stopLoading();
                    String sceneId = sceneBean.getId();
                    timerSync(sceneBean);
                    TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            stopLoading();
                            ToastUtils.showMsg(errorMsg);
                        }

                        @Override
                        public void onSuccess() {
                            stopLoading();
                            sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                            RxBus.getInstance().post("addScheduleOk");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    stopLoading();
                    ToastUtils.showMsg(errorMsg);
                }
            });
        }

    }

    /**
     * Sends the app's server one entry with the user id, device id, product id, fade direction and
     * a cron text. The cron text is read back from the saved scene's first condition. For example
     * loops "0100010" at 07:30 gives "mon|fri#07:30", and no selected days give "all#07:30".
     */
    private void timerSync(SceneBean sceneBean) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        if (isSwitch) {
            object.put("action_type", "fadeIn");
        } else {
            object.put("action_type", "fadeOut");
        }
        String[] weeks = "Sun,Mon,Tue,Wed,Thu,Fri,Sat".split(",");
        JSONObject jsonObject = (JSONObject) sceneBean.getConditions().get(0).getExpr().get(0);
        String time = jsonObject.getString("time");
        String loops = jsonObject.getString("loops");
        StringBuilder loopsStr = new StringBuilder();
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                loopsStr.append(weeks[i]);
                loopsStr.append("|");
            }
        }
        // The trailing '|' after the last day is removed before the time is appended.
        if (loopsStr.lastIndexOf("|") != -1) {
            loopsStr.replace(loopsStr.length() - 1, loopsStr.length(), "");
        }
        if (loopsStr.length() == 0) {
            loopsStr.append("all");
        }
        loopsStr.append("#").append(time);
        object.put("uid", TuyaHomeSdk.getUserInstance().getUser().getUid());
        object.put("dev_id", deviceBean.getDevId());
        object.put("pid", deviceBean.getProductId());
        object.put("timer_cron", loopsStr.toString().toLowerCase());
        array.add(object);
        ApiManager.getInstance().getService().timerSync(array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
