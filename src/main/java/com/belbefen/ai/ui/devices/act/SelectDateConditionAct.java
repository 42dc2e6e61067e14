/*
 * Lets the user pick a date and a time for a one-off timer condition, then hands the result to the
 * automation settings screen. initView reads an optional existing condition bean, fills the hour,
 * minute and AM/PM wheels for 12- or 24-hour mode, and sets the starting date and wheel indices
 * from that bean or from the current clock. Listeners keep hourIndex, minutesIndex, apIndex and
 * date current. Saving turns these values into a timer SceneCondition, stores it in the bean and
 * starts AutomationSettingAct.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SelectDateConditionAct extends BaseCompatActivity {

    private static final String TAG = "SelectDateConditionAct";
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_expand_time)
    ImageView ivExpandTime;
    @BindView(R.id.wp_hour)
    WheelPicker wpHour;
    @BindView(R.id.wp_minute)
    WheelPicker wpMinutes;
    @BindView(R.id.wp_ap)
    WheelPicker wpAp;

    /**
     * Noon in 12-hour form; it is the boundary used when a 0–23 hour is turned into a wheel index
     * plus AM/PM.
     */
    private final int HOURS_12 = 12;
    /**
     * The selected day. initializeViews sets it, and the calendar listener then changes it in
     * place, so it must be non-null before any day change.
     */
    private Date date;
    private MySelectConditionsBean mySelectConditionsBean;
    /**
     * Index into aps: 0 means AM and 1 means PM. In 24-hour mode it stays 0 and is not read.
     */
    private int apIndex = 0;
    /**
     * These index into hourList and minuteList rather than holding hour values; in 12-hour mode,
     * index 0 is "1" and index 11 is "12".
     */
    private int hourIndex = 0;
    private int minutesIndex = 0;
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    /**
     * Stays empty in 24-hour mode, so aps may only be read when that mode is off.
     */
    private List<String> aps = new ArrayList<>();


    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);

        this.mySelectConditionsBean = (MySelectConditionsBean) getIntent().getSerializableExtra("mySelectConditionBean");

        // Order matters: initializeViews converts hours using hourList.size(), which is only
        // correct once initializeLists has run.
        initializeLists();
        initializeViews();

        wpHour.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                hourIndex = position;
                updateTimeView();
            }
        });

        wpMinutes.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                minutesIndex = position;
                updateTimeView();
            }
        });

        wpAp.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                apIndex = position;
                updateTimeView();
            }
        });

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set, so the date keeps the current time of day; the
                // month arrives zero-based, which matches Calendar.
                calendar.set(year, month , dayOfMonth);
                date.setTime(calendar.getTimeInMillis());
            }
        });
    }

    @Override
    public String setTitle() {
        return getString(R.string.schedule);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_date_condition;

    }

    /**
     * Builds the label from the stored indices. For example, hourIndex 2, minutesIndex 5 and
     * apIndex 1 in 12-hour mode give "3:05 PM", and hourIndex 14 with minutesIndex 5 in 24-hour
     * mode gives "14:05".
     */
    public void updateTimeView() {
        StringBuilder time = new StringBuilder();
        time.append(hourList.get(hourIndex)).append(":").append(minuteList.get(minutesIndex));
        if (!TimeUtils.is24HourMode()) {
            time.append(" ").append(aps.get(apIndex));
        }
        tvTime.setText(time);
    }

    @OnClick({R.id.ll_time_item, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time_item:
                // Toggles the picker panel; on opening, the wheels are reset to the stored indices
                // so they match the label.
                if (llTime.getVisibility() == View.VISIBLE) {
                    llTime.setVisibility(View.GONE);
                    ivExpandTime.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    llTime.setVisibility(View.VISIBLE);
                    wpMinutes.setCurrentPosition(minutesIndex);
                    wpHour.setCurrentPosition(hourIndex);
                    wpAp.setCurrentPosition(apIndex);
                    ivExpandTime.setImageResource(R.drawable.icon_arrow_up);
                }
                break;
            case R.id.tvRight:
                // Only logs the chosen date and time; the actual save is done by
                // createScheduleCondition.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                Log.d(TAG, "onClick: save-> Date: " + format1.format(date) + " Time: " + StringUtils.get12to24(TimeUtils.is24HourMode() ? null : aps.get(apIndex), hourList.get(hourIndex), Integer.parseInt(minuteList.get(minutesIndex))));
                createScheduleCondition();
                break;
        }

    }

    private void initializeLists() {
        // 24-hour mode lists "00" to "23", so an index equals its hour. 12-hour mode lists "1" to
        // "12" unpadded, so an index is the hour minus one.
        if(TimeUtils.is24HourMode()){
            wpAp.setVisibility(View.GONE);
            for (int i = 0; i < 24; i++) {
                hourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        }else {
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format(Locale.getDefault(), "%d", i));
            }
            aps.clear();
            aps.add("AM");
            aps.add("PM");
        }

        // Minutes "00" to "59", so a minute index equals the minute.
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format(Locale.getDefault(), "%02d", i));
        }

        wpHour.setDataList(hourList);
        wpMinutes.setDataList(minuteList);
        wpAp.setDataList(aps);
    }

    private void initializeViews() {
        Calendar calendar = Calendar.getInstance();
        int hour, minute;

        if (mySelectConditionsBean != null) {
            // Expects the first expr entry to hold "date" as eight digits and "time" as parts
            // separated by a colon, as createScheduleCondition stores them.
            Map<String,Object> expr = (Map<String, Object>) mySelectConditionsBean.getCondition().getExpr().get(0);
            date = getDate(expr.get("date").toString());
            hour = getTimeIndices(expr.get("time").toString()).get(0);
            minute = getTimeIndices(expr.get("time").toString()).get(1);
            // Maps a 0–23 hour to a 12-hour index plus AM/PM: 15 becomes index 2 ("3") with PM, 0
            // becomes index 11 ("12") with AM, 12 becomes index 11 with PM, and 9 becomes index 8
            // ("9") with AM.
            if (!TimeUtils.is24HourMode()) {

                if (hour > HOURS_12) {
                    hour = hour - (HOURS_12 + 1);
                    apIndex = 1;
                } else if (hour == 0) {
                    hour = hourList.size() - 1;
                } else if (hour == HOURS_12) {
                    hour = hourList.size() - 1;
                    apIndex = 1;
                } else {
                    hour = hour - 1;
                }
            }
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

            // Applies the same conversion to the current clock hour.
            if (!TimeUtils.is24HourMode()) {
                if (hour > HOURS_12) {
                    hour = hour - (HOURS_12 + 1);
                    apIndex = 1;
                } else if (hour == 0) {
                    hour = hourList.size() - 1;
                } else if (hour == HOURS_12) {
                    hour = hourList.size() - 1;
                    apIndex = 1;
                } else {
                    hour = hour - 1;
                }
            }
        }
        minutesIndex = minute;
        hourIndex = hour;
        wpMinutes.setCurrentPosition(minute);
        wpHour.setCurrentPosition(hour);
        wpAp.setCurrentPosition(apIndex);

        updateTimeView();

        // The selectable range runs from tomorrow to two months after tomorrow; both adds change
        // the same calendar, so the second builds on the first.
        calendar.add(Calendar.DAY_OF_MONTH,1);
        calendarView.setMinDate(calendar.getTimeInMillis());
        calendar.add(Calendar.MONTH,2);
        calendarView.setMaxDate(calendar.getTimeInMillis());

        // With no bean, date takes the calendar's reported selection after the range is set;
        // otherwise the calendar is moved to the stored date.
        if(mySelectConditionsBean == null)
            date = new Date(calendarView.getDate());
        else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            calendarView.setDate(c.getTimeInMillis());
        }
    }

    /**
     * Reuses the incoming bean when editing; otherwise it creates a timer-type bean with entity
     * type 6.
     */
    private void createScheduleCondition() {

        if(this.mySelectConditionsBean == null){
            ConditionListBean conditionListBean = new ConditionListBean();
            //种类类型名
            conditionListBean.setEntityName(getString(R.string.schedule));
            //种类
            conditionListBean.setType("timer");
            //种类代码
            conditionListBean.setEntityType(6);
            mySelectConditionsBean = new MySelectConditionsBean(conditionListBean);
        }

        // Passes null as the AM/PM part in 24-hour mode, where aps is empty.
        String timeText = StringUtils.get12to24(TimeUtils.is24HourMode() ? null : aps.get(apIndex), hourList.get(hourIndex), Integer.parseInt(minuteList.get(minutesIndex)));

        // Both formats use the default zone, which is the zone whose id is written into expr.
        SimpleDateFormat formatLocal= new SimpleDateFormat("yyyyMMdd");
        String dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The same loops string appears in the rule, the expr map and the condition, so all three
        // must change together.
        TimerRule rule = TimerRule.newInstance("0000000",timeText,formatLocal.format(date));
        Map<String, Object> expr = new HashMap<>(5);
        expr.put("timeZoneId", TimeZone.getDefault().getID());
        expr.put("loops", "0000000");
        expr.put("time", timeText);
        expr.put("date", formatLocal.format(date));
        expr.put("dateSchedule",dateText);
        // The rule's expr list is replaced by this single map; initializeViews later reads entry
        // zero of it back.
        rule.getExpr().clear();
        rule.getExpr().add(expr);
        // The display name is "Date:" followed by the yyyy-MM-dd text.
        SceneCondition sceneCondition = SceneCondition.createTimerCondition("Date:" + dateText, "0000000", "timer", rule);
        sceneCondition.setEntityId("timer");
        sceneCondition.setEntityName("dateSchedule");
        mySelectConditionsBean.setCondition(sceneCondition);
        Intent intent = new Intent(SelectDateConditionAct.this,AutomationSettingAct.class);
        intent.putExtra("mySelectConditionBean", mySelectConditionsBean);
        startActivity(intent);
    }

    // Parses a "yyyyMMdd" string into a Date
    private Date getDate(String x){
        // Reads fixed positions: characters 0–3 are the year, 4–5 the month and 6–7 the day. The
        // month is reduced by one because Calendar months start at zero, and the time of day stays
        // at the current time.
        int year = Integer.parseInt(x.substring(0,4));
        int month = Integer.parseInt(x.substring(4,6));
        int day = Integer.parseInt(x.substring(6,8));
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1  , day);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * Splits on ":" and parses each part; for example, "07:30" gives [7, 30]. A part that is not a
     * number throws NumberFormatException.
     */
    private List<Integer> getTimeIndices(String x){
        List<Integer> indices = new ArrayList<>(2);
        List<String> time = Arrays.asList(x.split(":"));
        for(String part : time){
            indices.add(Integer.parseInt(part));
        }
        return indices;
    }
}
