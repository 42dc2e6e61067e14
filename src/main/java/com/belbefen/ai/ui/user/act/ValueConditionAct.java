/*
 * Lets the user pick a value for a scene condition and hands the built condition to
 * AutomationSettingAct. With entity type 6 it shows hour, minute and, in 12-hour mode, AM/PM
 * wheels, plus a repeat row that opens WeekAct; otherwise it shows the condition's operators, a
 * min-to-max value range and a city row that opens MapActivity. initView fills the wheel lists and
 * then calls bundleData to place the wheels from any condition passed in, so the lists must exist
 * before bundleData runs. Saving reads the wheels' current positions, builds a timer or weather
 * SceneCondition, stores it in the shared MySelectConditionsBean and starts the next screen with
 * it.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.devices.act.MapActivity;
import com.belbefen.ai.ui.devices.act.WeekAct;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.ConditionUtils;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ValueConditionAct extends BaseCompatActivity {
    private static final String TAG = "ValueConditionAct";
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvCityName)
    TextView tvCityName;
    @BindView(R.id.ivSwitch)
    CheckBox ivSwitch;
    @BindView(R.id.wpOperators)
    WheelPicker wpOperators;
    @BindView(R.id.wpDegree)
    WheelPicker wpDegree;
    @BindView(R.id.wp_ap)
    WheelPicker wp_ap;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Read from the mySelectConditionBean extra for entity type, operators and property, then
     * written back with the built condition before being forwarded.
     */
    private MySelectConditionsBean mySelectConditionsBean;
    private LocationUtil locationUtil;
    private List<String> operators, degrees;
    /**
     * City data filled by ConditionUtils.createCityBean from locationUtil and used for weather
     * conditions; it is rebuilt after a map pick.
     */
    private PlaceFacadeBean placeFacadeBean;
    /**
     * Seven-character repeat string exchanged with WeekAct; replaced from the intent extra or
     * WeekAct's result, and reset to all zeros when empty on save.
     */
    private String loops = "0000000";
    /**
     * Defaults that the wheel listeners overwrite. When a timer is saved, these are first set
     * from the wheels' shown positions.
     */
    private String ap = "AM", hour = "1", minus = "0";
    /**
     * Filled with AM and PM only in 12-hour mode, so the save path reads it only then.
     */
    private List<String> aps = new ArrayList<>();
    /**
     * Last name returned by WeekAct, set as the timer condition's entity name; it stays null if
     * WeekAct never returns one.
     */
    private String displayNames;

    public ValueConditionAct() {
        super();
        // Created here so that createCityBean in initView has an instance to fill.
        placeFacadeBean = new PlaceFacadeBean();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_value_condition;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        locationUtil = LocationUtil.getInstance();
        tvCityName.setText(locationUtil.createCity());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.save));
        // The bean is dereferenced right below, so this screen needs the extra to be present.
        mySelectConditionsBean = (MySelectConditionsBean) getIntent().getSerializableExtra("mySelectConditionBean");
        ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName, mySelectConditionsBean);
        // Entity type 6 is the timer path: the operator wheel becomes hours, the degree wheel
        // becomes minutes, and the city row shows the repeat name instead.
        if (mySelectConditionsBean.getConditionListBean().getEntityType() == 6) {
            findViewById(R.id.tv_des).setVisibility(View.VISIBLE);
            tv_name.setText(R.string.repeat);
            String name=getIntent().getStringExtra("name");
            tvCityName.setText(TextUtils.isEmpty(name)?getString(R.string.only_once):name);
            operators = new ArrayList<>();
            final int maxHour;
            // 24-hour mode lists hours 01 to 24; 12-hour mode lists 01 to 12 and adds the AM/PM
            // wheel, which getAP presets from the current time.
            if (TimeUtils.is24HourMode()) {
                maxHour = 24;
            } else {
                aps.add("AM");
                aps.add("PM");
                wp_ap.setVisibility(View.VISIBLE);
                wp_ap.setDataList(aps);
                wp_ap.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelSelected(Object item, int position) {
                        ap = (String) item;
                    }
                });
                maxHour = 12;
                getAP();

            }
            for (int i = 1; i <= maxHour; i++) {
                // Zero-padded labels, e.g. i=7 gives "07"; position p holds hour p+1, which
                // bundleData and the save path rely on.
                operators.add(String.format(Locale.getDefault(), "%02d", i));
            }

            degrees = new ArrayList<>();
            // Minute labels 00 to 59, so a minute value m sits at position m.
            for (int i = 0; i < 60; i++) {
                degrees.add(String.format(Locale.getDefault(), "%02d", i));
            }
            // May be null when the caller sends no loops extra; the click and save paths
            // substitute the default.
            String str = getIntent().getStringExtra("loops");
            loops = str;
        } else {
            // Non-timer entities carry a ValueProperty with min, max and unit; without one the
            // screen goes to the main activity and skips wheel setup.
            ValueProperty valueProperty = (ValueProperty) mySelectConditionsBean.getConditionListBean().getProperty();
            if (valueProperty == null) {
                AppUtil.startMainAct(this);
                return;
            }
            // Operators come straight from the condition list bean and are shown as-is on the left
            // wheel.
            operators = mySelectConditionsBean.getConditionListBean().getOperators();
            degrees = new ArrayList<>();
            // Inclusive range, e.g. min -10 and max 2 give 13 labels from "-10" to "2"; bundleData
            // finds a saved value by matching it against these labels as integers.
            for (int i = valueProperty.min; i <= valueProperty.max; i++) {
                degrees.add(String.valueOf(i));
            }
            wpDegree.setIndicatorText(valueProperty.unit);
        }
        wpOperators.setDataList(operators);
        wpOperators.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // For non-timer entities this stores an operator string; only the timer save path
                // reuses the field, and it overwrites it from the wheel first.
                hour = (String) item;
            }
        });
        wpDegree.setDataList(degrees);
        wpDegree.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                minus = String.valueOf(item);
            }
        });
        // Runs last so both wheels already hold their lists when their positions are set.
        bundleData();
    }

    /**
     * 根据时间设置12小时上下午
     */
    private void getAP() {
        long millis = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(millis);
        // Calendar.AM_PM is 1 for PM, so only an afternoon moves the wheel; in the morning it is
        // left where it is.
        int ap = mCalendar.get(Calendar.AM_PM);
        if (ap == 1) {
            wp_ap.setCurrentPosition(1);
        }
    }

    /**
     * Places the wheels from the current time when no condition with a non-empty expression was
     * passed in, and otherwise from that condition's saved expression. Any failure while reading
     * it (missing key, bad cast, non-numeric time) is caught and printed, leaving the wheels where
     * initView put them.
     */
    private void bundleData() {
        try {
            // 传递数据 判断是否有传递数据回显示
            if (mySelectConditionsBean == null || mySelectConditionsBean.getCondition() == null || mySelectConditionsBean.getCondition().getExpr().size() <= 0) {
                Calendar mCalendar = Calendar.getInstance();
                int moviesHour = mCalendar.get(Calendar.HOUR_OF_DAY); //小时
                // HOUR_OF_DAY runs 0 to 23. In 12-hour mode 15:40 gives position 2 ("03") with PM
                // selected; 09:05 gives position 8 ("09") in either mode.
                if (!TimeUtils.is24HourMode() && moviesHour > 12) {
                    wp_ap.setCurrentPosition(1);
                    moviesHour = moviesHour - 13;
                } else {
                    // Midnight is "12" in 12-hour mode and "24" in 24-hour mode, as a saved time shows it.
                    moviesHour = (moviesHour == 0 ? (TimeUtils.is24HourMode() ? 24 : 12) : moviesHour) - 1;
                }
                wpDegree.setCurrentPosition(mCalendar.get(Calendar.MINUTE));//分钟
                // hour list starts at "01", so the position is the hour minus one
                wpOperators.setCurrentPosition(moviesHour);

            } else {
                if (mySelectConditionsBean.getConditionListBean().getEntityType() == 6) {
                    // The first item holds the "time" entry written by createScheduleCondition; it
                    // can arrive as a fastjson JSONObject or as a plain Map, so both forms are
                    // read.
                    Object temp = mySelectConditionsBean.getCondition().getExpr().get(0);
                    String time;
                    if (temp instanceof JSONObject) {
                        time = ((JSONObject) temp).getString("time");
                    } else {
                        time = (String) ((Map) mySelectConditionsBean.getCondition().getExpr().get(0)).get("time");
                    }
                    // Expects hour and minute separated by a colon; in 12-hour mode "18:30"
                    // selects PM, hour position 5 ("06") and minute position 30.
                    String he[] = time.split(":");
                    int hour = Integer.parseInt(he[0]);
                    if (!TimeUtils.is24HourMode()) {
                        // In 12-hour mode, 12 to 23 become 12 and 1 to 11 PM. Hour 0 becomes
                        // 12 AM. Hours 1 to 11 set AM.
                        if (hour >= 12) {
                            if (hour > 12) {
                                hour = hour - 12;
                            }
                            wp_ap.setCurrentPosition(1);
                        } else {
                            if (hour == 0) {
                                hour = 12;
                            }
                            wp_ap.setCurrentPosition(0);
                        }
                    } else if (hour == 0) {
                        hour = 24;
                    }
                    int minutes = Integer.parseInt(he[1]);
                    wpDegree.setCurrentPosition(minutes);
                    wpOperators.setCurrentPosition(hour - 1);

                } else {
                    if (mySelectConditionsBean.getCondition() != null) {
                        // Value conditions store a list whose index 1 is the operator string and
                        // index 2 the integer value; with "<" and 20 there the wheels move to the
                        // "<" entry and the "20" label, and a value with no match leaves its wheel
                        // unchanged.
                        List dat = (List) mySelectConditionsBean.getCondition().getExpr().get(0);
                        if (dat.size() >= 2) {
                            Object o = dat.get(1);
                            if (o instanceof String) {
                                for (int i = 0; i < operators.size(); i++) {
                                    if (operators.get(i).equals((String) o)) {
                                        wpOperators.setCurrentPosition(i);
                                    }
                                }
                            }
                        }
                        if (dat.size() >= 3) {
                            Object o1 = dat.get(2);
                            if (o1 instanceof Integer) {
                                for (int i = 0; i < degrees.size(); i++) {
                                    if (Integer.valueOf(degrees.get(i)).equals((Integer) o1)) {
                                        wpDegree.setCurrentPosition(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the WeekAct repeat picker and 100 the map picker; any other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == 200) {
                loops = data.getStringExtra("loops");
                // displayNames keeps the returned name for the timer's entity name; an empty name
                // shows the only-once text instead.
                String name=displayNames = data.getStringExtra("name");
                tvCityName.setText(TextUtils.isEmpty(name)?getString(R.string.only_once):displayNames);
            }else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
                // These fallback coordinates apply if the map result lacks them; the city bean and
                // label are then rebuilt from the new position.
                double lon = data.getDoubleExtra("lon", -73.787642);
                double lat = data.getDoubleExtra("lat", 40.793575);
                locationUtil.lon = lon;
                locationUtil.lat = lat;
                ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName, mySelectConditionsBean);
            }
        }
    }

    @Override
    public String setTitle() {

        return mySelectConditionsBean.getConditionListBean().getEntityName();
    }

    @OnClick({R.id.tvRight, R.id.tvCityName, R.id.tv_awayMode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // Saving builds a timer condition for entity type 6 and a weather value condition
                // otherwise.
                if (mySelectConditionsBean.getConditionListBean().getEntityType() == 6) {
                    createScheduleCondition();
                } else {
                    createSceneCondition();
                }
                break;
            case R.id.tvCityName:
                // The same row opens the map for weather conditions and WeekAct for timers; the
                // request codes match those checked in onActivityResult.
                if (mySelectConditionsBean.getConditionListBean().getEntityType() != 6) {
                    startActivityForResult(new Intent(this, MapActivity.class)
                            .putExtra("lat", locationUtil.lat)
                            .putExtra("lon", locationUtil.lon), 100);
                } else {
                    startActivityForResult(new Intent(this, WeekAct.class)
                    .putExtra("loops", loops == null ? "0000000" : loops)
                    .putExtra("schedule", true), 200);
                }
                // Tapping this row also flips the checkbox, just as tv_awayMode does.
                ivSwitch.setChecked(!ivSwitch.isChecked());
                break;
            case R.id.tv_awayMode:
                ivSwitch.setChecked(!ivSwitch.isChecked());
                break;
        }
    }

    /**
     * create Scene Condition
     */
    private void createSceneCondition() {
        if (placeFacadeBean == null) {
            placeFacadeBean = new PlaceFacadeBean();
            placeFacadeBean.setCityId(1l);
            placeFacadeBean.setCity(locationUtil.createCity());
        }

        // The rule takes the entity type, the operator at the left wheel and the integer parsed
        // from the right wheel's label, e.g. ">" and 25.
        ValueRule valueRule = ValueRule.newInstance(
                mySelectConditionsBean.getConditionListBean().getType(),
                operators.get(wpOperators.getCurrentPosition()),
                Integer.parseInt(degrees.get(wpDegree.getCurrentPosition())));
        // The display text joins operator, value and the property's unit, e.g. "> 25" followed by
        // the unit; it becomes both valueName and the condition's exprDisplay.
        String name = operators.get(wpOperators.getCurrentPosition()) + " " + degrees.get(wpDegree.getCurrentPosition()) + ((ValueProperty) mySelectConditionsBean.getConditionListBean().getProperty()).getUnit();
        mySelectConditionsBean.setValueName(name);
        SceneCondition weatherCondition = SceneCondition.createWeatherCondition(placeFacadeBean, mySelectConditionsBean.getConditionListBean().getType(), valueRule);
        mySelectConditionsBean.setCondition(weatherCondition);
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        // The temperature unit comes from the boolean "unit" preference: true gives fahrenheit,
        // false or unset gives celsius.
        extraInfoBean.setTempUnit(SharedPreferencesHelper.getInstance().getBoolean("unit", false) ? "fahrenheit" : "celsius");
        weatherCondition.setExtraInfo(extraInfoBean);
        weatherCondition.setExprDisplay(name);
        startActivity(new Intent(this, AutomationSettingAct.class).putExtra("mySelectConditionBean",
                mySelectConditionsBean));

    }

    private void createScheduleCondition() {
        if (TextUtils.isEmpty(loops)) {
            loops = "0000000";
        }
        // Reads the wheels directly, so the saved time matches what is shown even if no wheel
        // event fired.
        hour = operators.get(wpOperators.getCurrentPosition());
        minus = degrees.get(wpDegree.getCurrentPosition());
        if (!TimeUtils.is24HourMode()) {
            ap = aps.get(wp_ap.getCurrentPosition());
        }
        // ap is passed only in 12-hour mode; get12to24 turns the shown hour and minute into the
        // time string stored below.
        String time = StringUtils.get12to24(TimeUtils.is24HourMode() ? null : ap, hour, Integer.parseInt(minus));
        // Today's date in yyyyMMdd form goes into both the rule and the expression map.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        TimerRule timerRule = TimerRule.newInstance(loops, time, format.format(new Date()));
        Map<String, Object> map = new HashMap<>();
        map.put("timeZoneId", TimeZone.getDefault().getID());
        map.put("loops", loops);
        map.put("time", time);
        map.put("date", format.format(new Date()));
        // The rule's expression is replaced by a single map carrying time zone, loops, time and
        // date; bundleData later reads its "time" entry back.
        timerRule.getExpr().clear();
        timerRule.getExpr().add(map);
        // The display name is the schedule label, a colon and the time string; the entity id is
        // fixed as "timer" and named after the last WeekAct result.
        SceneCondition timerCondition = SceneCondition.createTimerCondition(getString(R.string.schedule) + ":" + time, loops, "timer", timerRule);
        timerCondition.setEntityId("timer");
        timerCondition.setEntityName(displayNames);
        mySelectConditionsBean.setCondition(timerCondition);
        startActivity(new Intent(this, AutomationSettingAct.class).putExtra("mySelectConditionBean",
                mySelectConditionsBean));
    }
}
