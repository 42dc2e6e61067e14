/*
 * Lets the user choose when an automation may run (all day, daytime, night or a custom start–end
 * window), plus the repeat weekdays and a city, and packages the choice as a Tuya "timeCheck"
 * PreCondition. initView seeds the shared fields from the launching intent through initData. After
 * that, the checkbox rows, the week picker (request 100) and the map picker (request 200) change
 * condType, loops, startTime, endTime, startAp, endAp and placeFacadeBean. The custom option opens
 * a bottom wheel dialog whose listeners rewrite those fields through updateDay and refresh the
 * summary through updateApDisplay. Tapping Done builds the PreCondition from the current fields
 * and starts AutomationSettingAct with it and a display label.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.utils.ConditionUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.WheelPicker;
import com.belbefen.ai.views.datepick.DateUtils;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ActEffective extends BaseCompatActivity {
    @BindView(R.id.tvLoops)
    TextView tvLoops;
    @BindView(R.id.ch_day)
    CheckBox cbDay;
    @BindView(R.id.ch_custom)
    CheckBox cbCustom;
    @BindView(R.id.ch_night)
    CheckBox cbNight;
    @BindView(R.id.ch_all)
    CheckBox cbAll;
    @BindView(R.id.tvCustomDes)
    TextView tvCustomDes;
    /**
     * Selected period, one of "allDay", "daytime", "night" or "custom". It is sent unchanged as
     * the expression's time interval and decides whether start and end are set.
     */
    private String condType = "allDay";
    /**
     * Seven-character weekday mask where '1' at index i includes weeks[i]; "1111111" means every
     * day and is the fallback whenever no mask is supplied.
     */
    private String loops = "1111111";
    /**
     * AM/PM markers for the custom start and end, used only in 12-hour mode; the wheel listeners
     * overwrite them and createPreCondition passes them to the 12-to-24 conversion.
     */
    private String startAp = "AM";
    private String endAp = "AM";
    @BindView(R.id.tvRight)
    TextView tvRight;
    private String[] weeks;
    /**
     * Custom times held as "HH:mm" strings that several methods split on ':'; updateDay replaces
     * them with the dialog's text on every wheel change.
     */
    private String startTime;
    private String endTime;
    /**
     * Label passed back as preDisplay when a non-custom option is selected.
     */
    private String displayText="";
    /**
     * "Same day" or "next day" label appended to the custom summary and recalculated by updateDay.
     */
    private String day;
    @BindView(R.id.tvCity)
    TextView tvCity;
    private LocationUtil locationUtil;
    /**
     * Receives city id and name from ConditionUtils.createCityBean and is read by
     * createPreCondition.
     */
    private PlaceFacadeBean placeFacadeBean=new PlaceFacadeBean();


    @Override
    public String setTitle() {
        return getResources().getString(R.string.effective_period);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        day = getString(R.string.same_day);
        // In 12-hour mode a current hour above 12 starts both markers at PM; otherwise they keep
        // the AM default.
        if (!TimeUtils.is24HourMode()){
            int hour = DateUtils.getHour(new Date().getTime());
            if (hour>12){
                startAp="PM";
                endAp="PM";
            }
        }
        displayText=getString(R.string.all_day);
        // initData runs before weeks and locationUtil are assigned, and it uses neither of them.
        initData();
        locationUtil = LocationUtil.getInstance();
        weeks = getString(R.string.a_week).split(",");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.done);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = tvCustomDes.getText().toString();
                // For non-custom choices the label is displayText; for custom it is the summary
                // text with its last nine characters cut off.
                String preDisplay=!condType.equals("custom")?displayText:s.substring(0, s.length()-9);
                startActivity(new Intent(ActEffective.this, AutomationSettingAct.class)
                        .putExtra("PreCondition", createPreCondition())
                        .putExtra("preDisplay",preDisplay));
            }
        });
        // Shows the city text from LocationUtil.createCity, then has ConditionUtils.createCityBean
        // fill placeFacadeBean and tvCity; the map result reuses the same call.
        tvCity.setText(locationUtil.createCity());
        ConditionUtils.createCityBean(placeFacadeBean,locationUtil,tvCity,null);

    }

    private void initData() {
        // Missing start or end extras fall back to the current time from the app's DateUtils, so
        // the later split(":") calls always get a value.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        if (null==startTime){
            startTime= com.belbefen.ai.utils.DateUtils.getCurrentTime();
        }
        if (null==endTime){
            endTime= com.belbefen.ai.utils.DateUtils.getCurrentTime();
        }
        boolean hasEdit = getIntent().getBooleanExtra("hasEdit", false);
        String selectType = getIntent().getStringExtra("selectType");
        // The loops extra replaces the default mask. When it is absent the mask is reset to all
        // seven days and the label keeps its layout text.
        loops = getIntent().getStringExtra("loops");
        if (loops!=null){
            tvLoops.setText(DataUtil.getWeekLoop(this,loops));
        }else {
            loops="1111111";
        }
        // The previous selection is restored only in edit mode. The all-day box is cleared first,
        // then each case re-checks the matching box and sets condType and displayText. "allDay"
        // just re-checks the box, because condType and displayText already hold those defaults.
        if (hasEdit){
            cbAll.setChecked(false);
            switch (selectType){

                case "daytime":
                    cbDay.setChecked(true);
                    condType = "daytime";
                    displayText=getString(R.string.day);
                    break;
                case "night":
                    cbNight.setChecked(true);
                    condType = "night";
                    displayText=getString(R.string.night);
                    break;
                case "custom":
                    cbCustom.setChecked(true);
                    condType = "custom";
                    // For custom, the summary is rebuilt from the startTime and endTime read
                    // above.
                    updateApDisplay();
                    break;
                case "allDay":
                    cbAll.setChecked(true);
                    break;
            }

        }

    }

    private PreCondition createPreCondition() {

        PreCondition preCondition=new PreCondition();
        // Every result is a "timeCheck" precondition. Its expression carries the mask, the
        // device's default time zone id, the period name and the selected city.
        preCondition.setCondType("timeCheck");
        PreConditionExpr preConditionExpr=new PreConditionExpr();
        preConditionExpr.setLoops(loops);
        preConditionExpr.setTimeZoneId(TimeZone.getDefault().getID());
        preConditionExpr.setTimeInterval(condType);

        preConditionExpr.setCityId(String.valueOf(placeFacadeBean.getCityId()));
        preConditionExpr.setCityName(placeFacadeBean.getCity());
        // Only a custom period sets start and end. If either time is null, both fields are reset
        // to the current time and the expression gets no start or end.
        if (condType.equals("custom")){
            if (null==startTime||null==endTime){
                startTime= com.belbefen.ai.utils.DateUtils.getCurrentTime();
                endTime= com.belbefen.ai.utils.DateUtils.getCurrentTime();
            }else {
                // The hour string and minute int are passed with the marker to
                // StringUtils.get12to24, with a null marker in 24-hour mode. For example, "03:30"
                // with startAp "PM" in 12-hour mode is converted with ap "PM", hour "03" and
                // minute 30.
                String[] split = startTime.split(":");
                String hour = split[0];
                int minute = Integer.parseInt(split[1]);
                String ap=TimeUtils.is24HourMode()?null:startAp;

                String start12to24 = StringUtils.get12to24(ap, hour, minute);

                String[] split2 = endTime.split(":");
                String hour2 = split2[0];
                int minute2 = Integer.parseInt(split2[1]);
                String ap2=TimeUtils.is24HourMode()?null:endAp;

                String end12to24 = StringUtils.get12to24(ap2, hour2, minute2);

                preConditionExpr.setStart(start12to24);
                preConditionExpr.setEnd(end12to24);
            }
        }
        preCondition.setExpr(preConditionExpr);
        return preCondition;
    }

    /**
     * 显示时区
     */
    private String getTimeZoneOffset() {
        // Returns the short standard-time display name of the default zone (daylight flag false),
        // which is appended to the custom summary.
        TimeZone timeZone = TimeZone.getDefault();
        String name = timeZone.getDisplayName(false, TimeZone.SHORT);
        return name;
    }

    private void showTimeDialog() {
        // Builds a dialog with start and end hour and minute wheels, plus AM/PM wheels in 12-hour
        // mode.
        final AlertDialog builderDialog = new AlertDialog.Builder(this, R.style.loading_dialog_style).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.dialog_list_show, null);
        builderDialog.setView(mView);
        final TextView tvDay = (TextView) mView.findViewById(R.id.tvDay);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        final WheelPicker wheelHour1 = (WheelPicker) mView.findViewById(R.id.startHour);
        final WheelPicker wheelHour2 = (WheelPicker) mView.findViewById(R.id.endHour);
        final WheelPicker wheelMinute1 = (WheelPicker) mView.findViewById(R.id.startMinute);
        final WheelPicker wheelMinute2 = (WheelPicker) mView.findViewById(R.id.endMinute);

        final TextView tvStartTime = (TextView) mView.findViewById(R.id.tvStartTime);
        final TextView tvEndTime = (TextView) mView.findViewById(R.id.tvEndTime);
        // The AM/PM wheels are shown and wired only in 12-hour mode; position 0 is AM and position
        // 1 is PM.
        if (!TimeUtils.is24HourMode()){
            List<String> list=new ArrayList<>();
            list.add("AM");
            list.add("PM");
            WheelPicker wheelStartAp = (WheelPicker) mView.findViewById(R.id.startAp);
            WheelPicker wheelEndAp = (WheelPicker) mView.findViewById(R.id.endAp);
            TextView tvStartDay =(TextView) mView.findViewById(R.id.tvStartDay);
            TextView tvEndDay = (TextView) mView.findViewById(R.id.tvEndDay);
            wheelStartAp.setDataList(list);
            wheelEndAp.setDataList(list);
            wheelStartAp.setVisibility(View.VISIBLE);
            wheelEndAp.setVisibility(View.VISIBLE);

            // When neither time is known and the current hour is past 12, both marker wheels and
            // labels start at PM.
            if (null==startTime&&null==endTime){
                int hour = DateUtils.getHour(new Date().getTime());
                if (!TimeUtils.is24HourMode()){
                    if (hour>12){
                        wheelStartAp.setCurrentPosition(1);
                        wheelEndAp.setCurrentPosition(1);
                        tvStartDay.setText("PM");
                        tvEndDay.setText("PM");
                    }
                }
            }

            // When both stored markers exist they override the labels, so reopening the dialog
            // shows the last choice.
            if (null!=startAp&&null!=endAp){
                tvStartDay.setText(startAp);
                tvEndDay.setText(endAp);
            }

            wheelStartAp.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

                @Override
                public void onWheelSelected(Object item, int position) {
                    // Changing a marker updates the field at once and re-evaluates the
                    // same-day/next-day label from the two time texts.
                    startAp=String.valueOf(item);
                    tvStartDay.setText(String.valueOf(item));
                    updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);
                }
            });
            wheelEndAp.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

                @Override
                public void onWheelSelected(Object item, int position) {
                    endAp=String.valueOf(item);
                    tvEndDay.setText(String.valueOf(item));
                    updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);
                }
            });
            // Positions the marker wheels from startAp and endAp after the listeners are attached.
            initAp(wheelStartAp,wheelEndAp);

        }



        mView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener below, so the summary is
                // refreshed there as well.
                builderDialog.dismiss();
                updateApDisplay();

            }
        });
        // The time texts start from the stored strings, and the wheel listeners edit them in
        // place.
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        initList(hours, minutes);

        wheelHour1.setDataList(hours);
        wheelMinute1.setDataList(minutes);
        wheelHour2.setDataList(hours);
        wheelMinute2.setDataList(minutes);
        wheelHour1.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(Object item, int position) {

                // Replaces only the hour part of "HH:mm" and keeps the minutes; with empty text
                // the minutes default to "00". For example, "09:45" with item "11" gives "11:45".
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    tvStartTime.setText(item + ":" + tvStartTime.getText().toString().split(":")[1]);
                } else {
                    tvStartTime.setText(item + ":00");
                }
                updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);

            }
        });
        wheelMinute1.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(Object item, int position) {

                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    // Keeps the hour part and swaps the minutes, or uses "00" as the hour when the
                    // text is empty.
                    tvStartTime.setText(tvStartTime.getText().toString().split(":")[0] + ":" + item);
                } else {
                    tvStartTime.setText("00" + ":" + item);
                }
                updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);
            }
        });
        wheelHour2.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(Object item, int position) {

                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    tvEndTime.setText(item + ":" + tvEndTime.getText().toString().split(":")[1]);
                } else {
                    tvEndTime.setText(item + ":00");
                }

                updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);
            }
        });
        wheelMinute2.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(Object item, int position) {

                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    tvEndTime.setText(tvEndTime.getText().toString().split(":")[0] + ":" + item);
                } else {
                    tvEndTime.setText("00" + ":" + item);
                }
                updateDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvDay);
            }
        });

        // Runs on every dismissal, including back press or an outside touch, so the summary
        // reflects the last wheel values.
        builderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateApDisplay();
            }
        });


        // Sets the initial wheel positions from the stored times before the dialog is shown.
        initPickSelect(wheelHour1, wheelHour2, wheelMinute1, wheelMinute2);

        builderDialog.show();
        Window dialogWindow = builderDialog.getWindow();
        // After show(), the window is pinned to the bottom and its width is set to the screen
        // width from WindowUtils.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowUtils.getWindowWidthHeight(this).widthPixels;
        dialogWindow.setAttributes(params);
    }

    /**
     * Maps each marker to a wheel position: "PM" goes to 1, and "AM" or null goes to 0.
     */
    private void initAp(WheelPicker wheelStartAp, WheelPicker wheelEndAp) {

        if (null!=startAp){
            if (startAp.equals("PM")){
                wheelStartAp.setCurrentPosition(1);
            }else {
                wheelStartAp.setCurrentPosition(0);

            }
        }else {
            wheelStartAp.setCurrentPosition(0);

        }

        if (null!=endAp){
            if (endAp.equals("PM")){
                wheelEndAp.setCurrentPosition(1);
            }else {
                wheelEndAp.setCurrentPosition(0);

            }
        }else {
            wheelEndAp.setCurrentPosition(0);

        }
    }

    /**
     * Writes the custom summary as "start-end day zone". If either time is null, it shows the
     * current time twice with the next-day label.
     */
    private void updateApDisplay() {


        if (null==startTime||null==endTime){
            day = getString(R.string.next_day);

            tvCustomDes.setText(startAp+" "+ com.belbefen.ai.utils.DateUtils.getCurrentTime() + "-"
                    +endAp+" "+ com.belbefen.ai.utils.DateUtils.getCurrentTime()
                    + " " + day + " " + getTimeZoneOffset());
        }else {
            String[] spStart = startTime.split(":");
            String[] spEnd = endTime.split(":");
            int startHour = Integer.parseInt(spStart[0]);
            int endHour = Integer.parseInt(spEnd[0]);
            if (TimeUtils.is24HourMode()){
                tvCustomDes.setText(startTime + "-"
                        + endTime
                        + " " + day + " " + getTimeZoneOffset());
            }else {
                // In 12-hour mode, 24-hour hours are folded into 1..12 (15 becomes 3, 0 becomes
                // 12) and zero-padded. For example, "15:05" with PM and "07:00" with AM gives "PM
                // 03:05-AM 07:00", followed by the day label and the zone name.
                if (startHour>12){
                    startHour=startHour-12;
                }else if (startHour==0){
                    startHour=12;
                }
                if (endHour>12){
                    endHour=endHour-12;
                }else if (endHour==0){
                    endHour=12;
                }
                tvCustomDes.setText(startAp+" "+String.format(Locale.getDefault(), "%02d", startHour) +
                        ":" + spStart[1]
                        + "-"+endAp+" "+String.format(Locale.getDefault(), "%02d", endHour) +
                        ":" + spEnd[1]

                        + " " + day + " " + getTimeZoneOffset());
            }
        }
    }

    /**
     * Moves the wheels to the stored times, or does nothing if either time is null. Minutes map
     * directly, because the minute list holds 00..59 at positions 0..59.
     */
    private void initPickSelect(
            WheelPicker wheelHour1,
            WheelPicker wheelHour2,
            WheelPicker wheelMinute1,
            WheelPicker wheelMinute2) {
        if (null!=startTime&&null!=endTime){
        String[] spStart = startTime.split(":");
        String[] spEnd = endTime.split(":");
        int startHour = Integer.parseInt(spStart[0]);
        int endHour = Integer.parseInt(spEnd[0]);
        int startMinute = Integer.parseInt(spStart[1]);
        int endMinute = Integer.parseInt(spEnd[1]);
        // The 24-hour list is 00..23, so the position equals the hour.
        if (TimeUtils.is24HourMode()) {
            wheelHour1.setCurrentPosition(startHour);
            wheelHour2.setCurrentPosition(endHour);
        }else {
            // 12-hour wheel lists 01..12, so positions are hour - 1
            if (startHour > 12){
                // An hour above 12, such as 14, gives position 1, which is "02" in the 12-hour
                // list. An hour of 9 takes the else branch and gives position 8, which is "09".
                startHour = startHour-13;
                wheelHour1.setCurrentPosition(startHour);
            }else {
                wheelHour1.setCurrentPosition(startHour-1);
            }
            if (endHour > 12){
                endHour = endHour-13;
                wheelHour2.setCurrentPosition(endHour);
            }else {
                wheelHour2.setCurrentPosition(endHour-1);
            }
        }
        wheelMinute1.setCurrentPosition(startMinute);
        wheelMinute2.setCurrentPosition(endMinute);
        }
    }


    /**
     * Called by every wheel listener. It stores the dialog texts as startTime and endTime and sets
     * the same-day/next-day label in both the dialog and the day field. It returns early without
     * storing anything if either hour part is empty.
     */
    private void updateDay(String start, String end, TextView tvDay) {
        String[] spStart = start.split(":");
        String[] spEnd = end.split(":");
        if (TextUtils.isEmpty(spStart[0])) return;
        if (TextUtils.isEmpty(spEnd[0])) return;
        int startHour = Integer.parseInt(spStart[0]);
        int endHour = Integer.parseInt(spEnd[0]);
        this.startTime=start;
        this.endTime=end;

        if (!TimeUtils.is24HourMode()){
            // In 12-hour mode, AM to PM is always same day and PM to AM is always next day. With
            // equal markers the hours are compared, then the minutes. For example, AM 10:30 to AM
            // 10:15 has equal hours and 30 is not below 15, so it is next day.
            if (startAp.equals("AM")&&endAp.equals("PM")){
                tvDay.setText(R.string.same_day);
                day=getString(R.string.same_day);
            }else if (startAp.equals("PM")&&endAp.equals("AM")){
                tvDay.setText(getString(R.string.next_day));
                day=getString(R.string.next_day);
            }else {
                if (startHour<endHour){
                    day=getString(R.string.same_day);
                    tvDay.setText(R.string.same_day);
                }else if (startHour>endHour){
                    tvDay.setText(getString(R.string.next_day));
                    day=getString(R.string.next_day);
                }else {
                    if (Integer.parseInt(spStart[1])<Integer.parseInt(spEnd[1])){
                        tvDay.setText(R.string.same_day);
                        day=getString(R.string.same_day);
                    }else {
                        tvDay.setText(getString(R.string.next_day));
                        day=getString(R.string.next_day);
                    }

                }
            }

        }else {
            // In 24-hour mode the same comparison runs without markers, and equal start and end
            // count as next day, for example 08:00-08:00.
            if (startHour<endHour){
                day=getString(R.string.same_day);

                tvDay.setText(R.string.same_day);
            }else if (startHour>endHour){
                tvDay.setText(getString(R.string.next_day));
                day=getString(R.string.next_day);

            }else {
                if (Integer.parseInt(spStart[1])<Integer.parseInt(spEnd[1])){
                    tvDay.setText(R.string.same_day);
                    day=getString(R.string.same_day);
                }else {
                    tvDay.setText(getString(R.string.next_day));
                    day=getString(R.string.next_day);
                }

            }
        }
    }

    /**
     * Fills the wheel data with hours 00..23 in 24-hour mode or 01..12 otherwise, and minutes
     * 00..59, all zero-padded in the default locale.
     */
    private void initList(List<String> hours, List<String> minutes) {
        if (TimeUtils.is24HourMode()) {
            for (int i = 0; i < 24; i++) {
                hours.add(String.format(Locale.getDefault(), "%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format(Locale.getDefault(), "%02d", i));
            }
        }


        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Each checkbox and its surrounding row share a case. The four period options stay mutually
     * exclusive because every case sets all four boxes explicitly.
     */
    @OnClick({
            R.id.ch_all,
            R.id.ch_custom,
            R.id.ch_day,
            R.id.ch_night,
            R.id.clDay,
            R.id.clNight,
            R.id.clAll,
            R.id.clCustom,
            R.id.ll_repeat,
            R.id.llCity
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ch_all:
            case R.id.clAll:
                cbAll.setChecked(true);
                cbCustom.setChecked(false);
                cbDay.setChecked(false);
                cbNight.setChecked(false);
                condType = "allDay";
                displayText=getString(R.string.all_day);
                // Non-custom choices reset the custom summary to its placeholder text.
                tvCustomDes.setText(R.string.user_defined_time_period);
                break;
            case R.id.ch_custom:
            case R.id.clCustom:
                cbAll.setChecked(false);
                cbCustom.setChecked(true);
                cbDay.setChecked(false);
                cbNight.setChecked(false);
                condType = "custom";
                // Custom sets condType first and then opens the dialog. displayText is left alone,
                // because Done builds the custom label from the summary text.
                showTimeDialog();
                break;
            case R.id.ch_day:
            case R.id.clDay:
                cbAll.setChecked(false);
                cbCustom.setChecked(false);
                cbDay.setChecked(true);
                cbNight.setChecked(false);
                displayText=getString(R.string.day);

                condType = "daytime";
                tvCustomDes.setText(R.string.user_defined_time_period);
                break;
            case R.id.ch_night:
            case R.id.clNight:
                cbAll.setChecked(false);
                cbCustom.setChecked(false);
                cbDay.setChecked(false);
                cbNight.setChecked(true);
                displayText=getString(R.string.night);
                condType = "night";
                tvCustomDes.setText(R.string.user_defined_time_period);
                break;
            case R.id.ll_repeat://选择对应的星期
                if (loops == null) {
                    loops = "1111111";
                }
                // Opens the weekday picker with the current mask; the result comes back under
                // request code 100.
                startActivityForResult(new Intent(this, WeekAct.class)
                        .putExtra("loops", loops)
                        .putExtra("isEffective", true), 100);
                break;
            case R.id.llCity:
                // Opens the map at the current coordinates; the picked point comes back under
                // request code 200.
                startActivityForResult(new Intent(this, MapActivity.class)
                        .putExtra("lat", locationUtil.lat)
                        .putExtra("lon",locationUtil.lon),200);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A week result replaces the mask and relabels it through getRepeat.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loops = data.getStringExtra("loops");
            tvLoops.setText(getRepeat(loops));
        }else if (requestCode==200&&resultCode==RESULT_OK){
            if (data!=null){
                // For a map result, missing extras fall back to fixed default coordinates. The
                // point is written into locationUtil, and the city bean and label are rebuilt from
                // it.
                double lon = data.getDoubleExtra("lon", -73.787642);
                double lat = data.getDoubleExtra("lat", 40.793575);
                locationUtil.lon = lon;
                locationUtil.lat = lat;
                ConditionUtils.createCityBean(placeFacadeBean,locationUtil,tvCity,null);
            }

        }
    }

    /**
     * Turns the mask into a comma-separated list of weekday names from the a_week resource. For
     * example, "1010000" appends weeks[0] and weeks[2], each followed by ", ", and the trailing ",
     * " is then cut. A mask with all seven set gives the everyday string instead.
     */
    private String getRepeat(String loops) {
        String loop = "";
        int num = 0;
        for (int i = 0; i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                loop += weeks[i] + ", ";
                num++;
            }
        }
        if (num == 7) {
            loop = getString(R.string.everyday);
        } else {
            loop = loop.substring(0, loop.length() - 2);
        }
        return loop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_effective;
    }
}
