/*
 * Lets the user set up a pair of automations for one device or group. One automation turns it on
 * at sunset or at a chosen clock time, and the other turns it off at sunrise or at a chosen clock
 * time, both on selected weekdays. initView reads the intent extras and, when a Timer is passed,
 * loads the two existing scenes. It then wires the wheels, checkboxes and weekday toggles and
 * starts the chain that checks location permission, checks GPS and looks up the city. Wheel
 * listeners and click handlers keep indexes, time text and the loops string in fields. On save, a
 * scene background URL is fetched, then save() builds conditions, preconditions and switch tasks
 * and either modifies the loaded scenes or creates and enables new ones.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.bean.Timer;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.ConditionUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.LocationUtil;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.StringUtils;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.CustomDialog;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.TimeZoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DuskToDawnAct extends BaseCompatActivity {
  /**
   * Used both to tell whether a Timer time is a clock time and to split "hour:minute" strings into
   * their two halves.
   */
  private static final String MIN_SEC_REGEX = ":";
  /**
   * Rule values passed to createEnumRule for the weather condition. save compares the strings from
   * getTurnOnCondition and getTurnOffCondition against these same literals.
   */
  private static final String SUNSET = "sunset";
  private static final String SUNRISE = "sunrise";
  /**
   * Selects which row a shared helper works on: ON_TAG is the sunset (turn-on) row and OFF_TAG is
   * the sunrise (turn-off) row. getTask also turns ON_TAG into the switch value true.
   */
  private static final String ON_TAG = "ON";
  private static final String OFF_TAG = "OFF";
  private final String TAG = DuskToDawnAct.class.getSimpleName();
  @BindView(R.id.wp_ss_minute) WheelPicker wpSunsetMinute;
  @BindView(R.id.wp_ss_hour) WheelPicker wpSunsetHour;
  @BindView(R.id.wp_ss_ap) WheelPicker wpSunsetAp;
  @BindView(R.id.wp_sr_minute) WheelPicker wpSunriseMinute;
  @BindView(R.id.wp_sr_hour) WheelPicker wpSunriseHour;
  @BindView(R.id.wp_sr_ap) WheelPicker wpSunriseAp;
  @BindView(R.id.tv_ss_time) TextView tvTurnOnAt;
  @BindView(R.id.tv_sr_time) TextView tvTurnOffAt;
  @BindView(R.id.cb_sunset) CheckBox cbSunset;
  @BindView(R.id.cb_ss_time) CheckBox cbSunsetTime;
  @BindView(R.id.cb_sr_time) CheckBox cbSunriseTime;
  @BindView(R.id.cb_sunrise) CheckBox cbSunrise;
  @BindView(R.id.tvRight) TextView tvRight;
  @BindView(R.id.iv_dusk_to_dawn) ImageView duskToDawnAnim;
  @BindView(R.id.ll_ss_time) LinearLayout llSunsetTime;
  @BindView(R.id.ll_sunset) LinearLayout llSunset;
  @BindView(R.id.ll_sr_time) LinearLayout llSunriseTime;
  @BindView(R.id.ll_sunrise) LinearLayout llSunrise;
  @BindView(R.id.v_ss_line) View vSunsetLine;
  @BindView(R.id.v_sr_line) View vSunriseLine;
  @BindView(R.id.rl_sr_time_wp) View rlSunriseTimeWheel;
  @BindView(R.id.rl_ss_time_wp) View rlSunsetTimeWheel;
  @BindView(R.id.tv_sunday) TextView tvSun;
  @BindView(R.id.tv_monday) TextView tvMon;
  @BindView(R.id.tv_tuesday) TextView tvTues;
  @BindView(R.id.tv_wednesday) TextView tvWed;
  @BindView(R.id.tv_thursday) TextView tvThur;
  @BindView(R.id.tv_friday) TextView tvFri;
  @BindView(R.id.tv_saturday) TextView tvSat;
  @BindView(R.id.llCity) View llCity;
  @BindView(R.id.tvCityName) TextView tvCityName;
  private List<String> hourList;
  private List<String> minuteList;
  /**
   * Wheel positions for the turn-on row. Hour index 5 is "6" in 12-hour mode and "05" in 24-hour
   * mode, and AP index 1 is "PM" in the aps list.
   */
  private int onAPIndex = 1, onHourIndex = 5, onMinuteIndex = 0;
  /**
   * Wheel positions for the turn-off row: hour index 5 with AP index 0 ("AM" in 12-hour mode).
   */
  private int offAPIndex = 0, offHourIndex = 5, offMinuteIndex = 0;
  /**
   * Label text for each row. setHours and setMinutes each replace one half by splitting on the
   * colon, so both strings must keep a colon.
   */
  private String turnOnAt = "00:00", turnOffAt = "00:00";
  /**
   * One '0'/'1' character per weekday, from Sunday at index 0 to Saturday at index 6, as mapped in
   * bindData and daysListener. The default selects all seven days.
   */
  private String mDevId = "", loops = "1111111";
  private GroupBean groupBean;
  private long homeId, mGroupId;
  /**
   * Read with a default of false in initView, so it is non-null by the time the if statements
   * unbox it.
   */
  private Boolean isGroup;
  /**
   * Holds "AM" and "PM" only in 12-hour mode and stays empty in 24-hour mode. Every aps.get call
   * in this class is guarded by is24HourMode.
   */
  private List<String> aps = new ArrayList<>();
  /**
   * Filled asynchronously by queryConditions from the "sunsetrise" entry and null until then.
   * createEnumRule and createWeatherSceneCondition dereference it, which is why the save click
   * re-queries instead of saving while it is null.
   */
  private MySelectConditionsBean selectConditionsBean;
  private DeviceBean deviceBean;
  /**
   * City used by the weather conditions and by the preconditions' city id and name.
   * ConditionUtils.createCityBean fills it from locationUtil.
   */
  private PlaceFacadeBean placeFacadeBean = new PlaceFacadeBean();
  /**
   * Non-null when an existing schedule is being edited. Its id names the two scenes to load.
   */
  private Timer timer;
  /**
   * Scenes loaded for the timer. When present, save modifies them instead of creating new ones.
   */
  private SceneBean sunriseSceneBean;
  private SceneBean sunsetSceneBean;
  /**
   * First precondition of each loaded scene. createPreCondition updates these objects in place
   * rather than making new ones.
   */
  private PreCondition sunsetPreCondition, sunrisePreCondition;
  private LocationUtil locationUtil;
  protected String[] permissions = {
      Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
  };


  @Override public void initPresenter() {
  }

  @Override public String setTitle() {
    return getString(R.string.dusk_to_dawn);
  }

  @Override public int getLayoutId() {
    return R.layout.act_dusk_to_dawn;
  }

  @Override
  public void initView() {
    // Starts the location chain: applyPermissions, then checkIfGpsOpen, then location, then
    // getCityBean.
    setImmersiveStatusBar(false,setStatusColor());
    locationUtil = LocationUtil.getInstance();
    applyPermissions(permissions);
    // Fetches the sun condition type in the background. Saving a sunset or sunrise trigger needs
    // it.
    queryConditions();
    mDevId = getIntent().getStringExtra("DeviceId");
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText(getString(R.string.save));

    isGroup = getIntent().getBooleanExtra("IsGroup", false);
    mGroupId = getIntent().getLongExtra("GroupId", -1);

    timer = (Timer) getIntent().getSerializableExtra("TimerSchedule");
    if (timer != null) {
      // timer id is "<sunsetSceneId>-<sunriseSceneId>"
      String[] automationId = timer.getTimerId().split("-");
      sunriseSceneBean = AIDataManager.getInstance().getSceneBean(automationId[1]);
      // Only the first precondition of each scene is kept. A scene without preconditions leaves
      // the field null, and createPreCondition then makes a new one.
      List<PreCondition> sunrisePreConditionList =
          sunriseSceneBean == null ? null : sunriseSceneBean.getPreConditions();
      if (sunrisePreConditionList != null && sunrisePreConditionList.size() > 0) {
        sunrisePreCondition = sunrisePreConditionList.get(0);
      }
      sunsetSceneBean = AIDataManager.getInstance().getSceneBean(automationId[0]);
      List<PreCondition> sunsetPreConditionList =
          sunsetSceneBean == null ? null : sunsetSceneBean.getPreConditions();
      if (sunsetPreConditionList != null && sunsetPreConditionList.size() > 0) {
        sunsetPreCondition = sunsetPreConditionList.get(0);
      }
    }
    // Must run after the scenes are loaded, because it inspects their conditions. getCityBean then
    // fills the city label from the last known location.
    setupCity();
    getCityBean();
    // The lists must be filled before they are handed to the wheels below and before bindData
    // indexes into them.
    hourList = new ArrayList<>();
    minuteList = new ArrayList<>();
    initLists();
    initWeek();
    // Default state: the sunrise and sunset options are checked and both clock-time options are
    // unchecked.
    initCheckBoxes(cbSunrise, cbSunriseTime);
    initCheckBoxes(cbSunset, cbSunsetTime);
    // Without a group or device bean there is nothing to switch, so the user is sent to the main
    // screen. The wheels and save button below are then left unwired.
    if (isGroup) {
      groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
      if (groupBean == null) {
        AppUtil.startMainAct(this);
        return;
      }
    } else {
      deviceBean = getDeviceBean();
      if (deviceBean == null) {
        AppUtil.startMainAct(this);
        return;
      }
    }
    duskToDawnAnim.setImageResource(R.drawable.animation_dusk_dawn);
    ((AnimationDrawable) duskToDawnAnim.getDrawable()).start();
    // Home that new scenes are created in, or -1 when no home was stored.
    homeId = SharedPreferencesHelper.getInstance()
        .getLong("SelHomeID", -1L);
    // Sunrise-row wheels drive the turn-off time. Each listener stores the index, rewrites one
    // half of turnOffAt and refreshes the label.
    wpSunriseHour.setDataList(hourList);
    wpSunriseHour.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        offHourIndex = position;
        setHours(hourList.get(position), OFF_TAG);
        updateTime(OFF_TAG);
      }
    });

    wpSunriseMinute.setDataList(minuteList);
    wpSunriseMinute.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        offMinuteIndex = position;
        setMinutes(minuteList.get(position), OFF_TAG);
        updateTime(OFF_TAG);
      }
    });

    // The AP wheel only changes the index. updateTime reads the AM/PM text from aps.
    wpSunriseAp.setDataList(aps);
    wpSunriseAp.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        offAPIndex = position;
        updateTime(OFF_TAG);
      }
    });

    // Sunset-row wheels drive the turn-on time in the same way.
    wpSunsetHour.setDataList(hourList);
    wpSunsetHour.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        onHourIndex = position;
        setHours(hourList.get(position), ON_TAG);
        updateTime(ON_TAG);
      }
    });

    wpSunsetMinute.setDataList(minuteList);
    wpSunsetMinute.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        onMinuteIndex = position;
        setMinutes(minuteList.get(position), ON_TAG);
        updateTime(ON_TAG);
      }
    });

    wpSunsetAp.setDataList(aps);
    wpSunsetAp.setOnWheelChangeListener(new com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener() {
      @Override public void onWheelSelected(Object item, int position) {
        onAPIndex = position;
        updateTime(ON_TAG);
      }
    });

    // Restores the saved selections only when both scenes were found. Otherwise the defaults above
    // stay.
    if (timer != null && sunriseSceneBean != null && sunsetSceneBean != null) {
      bindData(timer);
    }

    tvRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both getters always return "sunset"/"sunrise" or "timer", never null, so this message
        // cannot appear. A sun-based save waits until the condition type has been loaded.
        if (getTurnOffCondition() == null || getTurnOnCondition() == null) {
          ToastUtils.showMsg("Please select the conditions for your schedule.");
        } else if ((cbSunset.isChecked() || cbSunrise.isChecked()) && selectConditionsBean == null) {
          ToastUtils.showMsg(getString(R.string.add_failure));
          queryConditions();
        } else {
          // Saving continues in the background-URL callback, which calls save.
          getSceneBackground();
        }
      }
    });
  }

  /**
   * On API 23 and above, checks whether every location permission is granted and passes that on.
   * Below 23 there are no runtime permissions, so it is treated as granted.
   */
  public void applyPermissions(String[] per) {
    if (Build.VERSION.SDK_INT >= 23) {
      boolean isAllGranted = PermissionsUtil.checkPermissionAllGranted(this, per);
      applyPermissionsResults(isAllGranted);
    } else {
      applyPermissionsResults(true);
    }
  }

  /**
   * Granted leads to the GPS check; otherwise a dialog explains that the feature will not work
   * properly.
   */
  public void applyPermissionsResults(boolean result) {
    if (result) {
      checkIfGpsOpen();
    } else {
      PermissionsUtil.initPermissionsDialog(this, getResources().getString(
          R.string.you_deny_permission_request_this_feature_will_not_work_properly_you_can_go_to_set_up_page_authorization),
          getResources().getString(R.string.determine),
          getResources().getString(R.string.cancel), true, false);
    }
  }

  /**
   * Same branching as applyPermissionsResults, using the grant results of the permission request.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean isAllGranted = PermissionsUtil.allPermissionsAreGranted(grantResults);
    if (isAllGranted) {
      checkIfGpsOpen();
    } else {
      PermissionsUtil.initPermissionsDialog(this, getResources().getString(
          R.string.you_deny_permission_request_this_feature_will_not_work_properly_you_can_go_to_set_up_page_authorization),
          getResources().getString(R.string.determine),
          getResources().getString(R.string.cancel), true, false);
    }
  }

  /**
   * With GPS on, the location is read right away; otherwise the user is asked to turn it on.
   */
  public void checkIfGpsOpen() {
    boolean b = OtherUtil.isGpsOpen(this);
    if (b) {
      location();
    } else {
      displayOpenGpsDialog();
    }
  }

  /**
   * Dims the window to 0.6 alpha while the dialog is up, and both buttons restore it to 1. Yes
   * opens the location settings with request code 2, which onActivityResult handles. Cancel closes
   * the screen.
   */
  public void displayOpenGpsDialog() {
    OtherUtil.setBackgroundAlpha(this, 0.6f);
    CustomDialog customDialog = new CustomDialog(this);
    customDialog.setMessage(getResources().getString(R.string.we_need_your_precise_geographic_location));
    customDialog.setYesOnclickListener(getResources().getString(R.string.determine),
        new CustomDialog.OnYesOnclickListener() {
          @Override
          public void onYesClick() {
            OtherUtil.setBackgroundAlpha(DuskToDawnAct.this, 1f);
            customDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 2);
          }
        });

    customDialog.setNoOnclickListener(getResources().getString(R.string.cancel),
        new CustomDialog.OnNoOnclickListener() {
          @Override
          public void onNoClick() {
            OtherUtil.setBackgroundAlpha(DuskToDawnAct.this, 1f);
            customDialog.dismiss();
            finish();
          }
        });
    customDialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.e(TAG, "onActivityResult");
    // Request code 100 is the map picker. Only a RESULT_OK with data is used, and missing extras
    // fall back to fixed coordinates.
    if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
      double lon = data.getDoubleExtra("lon", -73.787642);
      double lat = data.getDoubleExtra("lat", 40.793575);
      locationUtil.lon = lon;
      locationUtil.lat = lat;
      // Rebuilds the city bean and label from the picked coordinates.
      ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName);
      LogUtil.e(TAG, "lon: " + lon);
      LogUtil.e(TAG, "lat: " + lat);
    }
    // A result with request code 3 re-runs the permission check.
    if (requestCode == 3) {
      applyPermissions(permissions);
    }

    // On return from location settings (code 2), the screen continues if GPS is now on and closes
    // otherwise.
    if (requestCode == 2 && OtherUtil.isGpsOpen(this)) {
      location();
    } else if (requestCode == 2 && !OtherUtil.isGpsOpen(this)) {
      finish();
    }
  }

  private void location() {
    Log.e(TAG, "重新定位,获取定位结果");
    locationUtil.init(this);
    // The city is read 100 ms after init, posted on the main thread, rather than in the same step.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        getCityBean();
      }
    }, 100);
  }

  private void getCityBean() {
    // Refreshes locationUtil before building placeFacadeBean from it. The label falls back to
    // locationUtil.createCity() when the bean has no city.
    locationUtil.getLastLocation();
    ConditionUtils.createCityBean(placeFacadeBean, locationUtil, tvCityName);
    if (placeFacadeBean != null && placeFacadeBean.getCity() != null) {
      tvCityName.setText(placeFacadeBean.getCity());
    } else {
      tvCityName.setText(locationUtil.createCity());
    }
  }

  private void setupCity() {
    // A new schedule always shows the city row.
    if (timer == null) {
      llCity.setVisibility(View.VISIBLE);
      return;
    }
    // When editing, the row is shown only if either scene's first condition is the "sunsetrise"
    // type, meaning at least one side is sun-based.
    if ((sunriseSceneBean != null && sunriseSceneBean.getConditions() != null
        && sunriseSceneBean.getConditions().get(0).getEntitySubIds().equals("sunsetrise"))
        || (sunsetSceneBean != null && sunsetSceneBean.getConditions() != null
        && sunsetSceneBean.getConditions().get(0).getEntitySubIds().equals("sunsetrise"))) {
      llCity.setVisibility(View.VISIBLE);
    } else {
      llCity.setVisibility(View.GONE);
    }
  }

  /**
   * Restores the UI from the Timer. A time containing ":" is a clock time; any other value means
   * the sunset or sunrise option.
   */
  private void bindData(Timer timer) {
    String onTime = timer.getOnTime();
    String offTime = timer.getOffTime();

    if (onTime.contains(MIN_SEC_REGEX)) {
      int onHour = Integer.parseInt(onTime.split(":")[0]);
      // Maps a 24-hour hour to a 12-hour wheel index. For example, 13 becomes index 0 ("1") with
      // the AP wheel on PM, 0 becomes the last index ("12"), and 7 becomes index 6 ("7"). Hours
      // below 12 put the AP wheel on AM and 12 puts it on PM.
      if (!TimeUtils.is24HourMode()) {
        if (onHour > 12) {
          onHour = onHour - 13;
          wpSunsetAp.setCurrentPosition(1);
          onAPIndex = 1;
        } else {
          onAPIndex = onHour < 12 ? 0 : 1;
          wpSunsetAp.setCurrentPosition(onAPIndex);
          if (onHour == 0) {
            onHour = hourList.size() - 1;
          } else {
            onHour = onHour - 1;
          }
        }
        wpSunsetAp.setVisibility(View.VISIBLE);
      }
      // minuteList holds "00".."59" at positions 0..59, so the minute value is its own index. For
      // example, "07:30" gives index 30.
      int onMinute = Integer.parseInt(onTime.split(":")[1]);

      // Stored so that updateWheels and save use the restored positions.
      onHourIndex = onHour;
      onMinuteIndex = onMinute;
      wpSunsetHour.setCurrentPosition(onHour);
      wpSunsetMinute.setCurrentPosition(onMinute);

      // Rebuilds the label text from the list strings. For example, in 12-hour mode "19:05" gives
      // index 6 ("7") and minute "05", so the label reads "7:05 PM".
      setHours(hourList.get(onHour), ON_TAG);
      setMinutes(minuteList.get(onMinute), ON_TAG);

      updateTime(ON_TAG);
      // Checks the clock-time option and unchecks sunset, matching the wheel shown below.
      initCheckBoxes(cbSunsetTime, cbSunset);
      rlSunsetTimeWheel.setVisibility(View.VISIBLE);
      vSunsetLine.setVisibility(View.VISIBLE);
    } else {
      initCheckBoxes(cbSunset, cbSunsetTime);
    }

    if (offTime.contains(MIN_SEC_REGEX)) {
      // Same mapping as the sunset row, into the off-row indexes and AP wheel.
      int offHour = Integer.parseInt(offTime.split(":")[0]);
      if (!TimeUtils.is24HourMode()) {
        if (offHour > 12) {
          offHour = offHour - 13;
          wpSunriseAp.setCurrentPosition(1);
          offAPIndex = 1;
        } else {
          offAPIndex = offHour < 12 ? 0 : 1;
          wpSunriseAp.setCurrentPosition(offAPIndex);
          if (offHour == 0) {
            offHour = hourList.size() - 1;
          } else {
            offHour = offHour - 1;
          }
        }
        wpSunriseAp.setVisibility(View.VISIBLE);
      }

      int offMinute = Integer.parseInt(offTime.split(":")[1]);
      offHourIndex = offHour;
      offMinuteIndex = offMinute;
      wpSunriseHour.setCurrentPosition(offHour);
      wpSunriseMinute.setCurrentPosition(offMinute);

      setHours(hourList.get(offHour), OFF_TAG);
      setMinutes(minuteList.get(offMinute), OFF_TAG);

      updateTime(OFF_TAG);
      rlSunriseTimeWheel.setVisibility(View.VISIBLE);
      vSunriseLine.setVisibility(View.VISIBLE);
      initCheckBoxes(cbSunriseTime, cbSunrise);
    } else {
      initCheckBoxes(cbSunrise, cbSunriseTime);
    }

    // Replaces the default loops with the Timer's value. Each character is parsed as a digit, and
    // setChecked writes it back into loops and sets the matching day's tag and background. For
    // example, "0111110" leaves Sunday and Saturday unselected. Characters past index 6 match no
    // case.
    loops = timer.getLoops();

    if (loops != null) {
      for (int i = 0; i < loops.length(); i++) {
        int tmp = Integer.parseInt(loops.charAt(i) + "");
        switch (i) {
          case 0:
            setChecked(tvSun, i, tmp);
            break;
          case 1:
            setChecked(tvMon, i, tmp);
            break;
          case 2:
            setChecked(tvTues, i, tmp);
            break;
          case 3:
            setChecked(tvWed, i, tmp);
            break;
          case 4:
            setChecked(tvThur, i, tmp);
            break;
          case 5:
            setChecked(tvFri, i, tmp);
            break;
          case 6:
            setChecked(tvSat, i, tmp);
            break;
        }
      }
    }
  }

  private void queryConditions() {
    loadingDialog.show();
    // Passes the stored "unit" flag (default true) to the condition list request.
    boolean isC = SharedPreferencesHelper.getInstance()
        .getBoolean("unit", true);
    TuyaHomeSdk.getSceneManagerInstance().getConditionList(isC, new ITuyaResultCallback<List<ConditionListBean>>() {
      @Override
      public void onSuccess(List<ConditionListBean> result) {
        stopLoading();
        if (result != null) {
          // Keeps the entry of type "sunsetrise"; if several match, the last one wins. With no
          // match the field stays null. The loading dialog is stopped on both outcomes.
          for (ConditionListBean bean : result) {
            if (bean.getType().equals("sunsetrise")) {
              selectConditionsBean = new MySelectConditionsBean(bean);
            }
          }
        }
      }

      @Override
      public void onError(String code, String error) {
        stopLoading();
      }
    });
  }

  /**
   * 创建自动化的场景图片
   */
  private void getSceneBackground() {
    showLoading();
    // Only the first background URL is used. An empty list or empty URL ends the save with the
    // loading dialog stopped and no toast.
    TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
      @Override
      public void onSuccess(ArrayList<String> result) {
        stopLoading();
        if (result == null || result.size() == 0) {
          return;
        }
        String URL = result.get(0);
        if (TextUtils.isEmpty(URL)) {
          return;
        }
        save(getTurnOnCondition(), getTurnOffCondition(), URL);
      }

      @Override
      public void onError(String errorCode, String errorMessage) {
        stopLoading();
        ToastUtils.showMsg(getString(R.string.add_failure));
      }
    });
  }

  private void save(String turnOnCond, String turnOffCond, String url) {
    // Tag shared by both scenes of one save: a fixed prefix, "dust", the device or group id and
    // the current millis. The sunset side appends "-1" and the sunrise side "-2", so id "abc" at
    // 12345 ms gives a tag ending "dustabc12345-1".
    String tag =
        "\u25cf" + "dust" + (isGroup ? groupBean.getId() : deviceBean.getDevId()) + System
            .currentTimeMillis();
    String sceneName = (isGroup ? groupBean.getName() : deviceBean.getName()) +
        "'s dusk to dawn schedule";

    // Both preconditions are built or updated before the branch, even though the all-zero branch
    // does not attach them.
    sunsetPreCondition = createPreCondition(sunsetPreCondition);
    sunrisePreCondition = createPreCondition(sunrisePreCondition);

    // "0000000" means no weekday is selected. The scenes are then saved with no timeCheck
    // precondition, and the three-argument modifyAutomation clears any existing one. Otherwise a
    // precondition limits both scenes to the selected days.
    if (loops.contentEquals("0000000")) {
      if (turnOnCond.contentEquals("sunset")) {
        // For each side, a sun option becomes a weather condition and a clock time becomes a timer
        // condition built from the wheel indexes. Editing modifies the loaded scene; otherwise a
        // new scene is created. Each of the two calls shows the loading dialog and finishes the
        // activity on its own success.
        SceneCondition sceneCondition = createWeatherSceneCondition(createEnumRule(SUNSET), tag + "-1");
        if (timer != null && sunsetSceneBean != null) {
          modifyAutomation(sunsetSceneBean, sceneCondition, getTask(ON_TAG));
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(ON_TAG));
        }
      } else { // timer
        // The minute string goes back to an int, for example "05" to 5. The hour stays as the
        // wheel text.
        SceneCondition sceneCondition = createTimerSceneCondition(hourList.get(onHourIndex),
            Integer.parseInt(minuteList.get(onMinuteIndex)), null, tag + "-1", true);
        if (timer != null && sunsetSceneBean != null) {
          modifyAutomation(sunsetSceneBean, sceneCondition, getTask(ON_TAG));
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(ON_TAG));
        }
      }

      if (turnOffCond.contentEquals("sunrise")) {
        SceneCondition sceneCondition = createWeatherSceneCondition(createEnumRule(SUNRISE), tag + "-2");
        if (timer != null && sunriseSceneBean != null) {
          modifyAutomation(sunriseSceneBean, sceneCondition, getTask(OFF_TAG));
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(OFF_TAG));
        }
      } else { // timer
        SceneCondition sceneCondition = createTimerSceneCondition(hourList.get(offHourIndex),
            Integer.parseInt(minuteList.get(offMinuteIndex)), null, tag + "-2", false);
        if (timer != null && sunriseSceneBean != null) {
          modifyAutomation(sunriseSceneBean, sceneCondition, getTask(OFF_TAG));
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(OFF_TAG));
        }
      }
    } else {
      /*for sunset*/
      if (turnOnCond.contentEquals("sunset")) {
        SceneCondition sceneCondition = createWeatherSceneCondition(createEnumRule(SUNSET), tag + "-1");
        if (timer != null && sunsetSceneBean != null) {
          modifyAutomation(sunsetSceneBean, sceneCondition, getTask(ON_TAG), sunsetPreCondition);
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(ON_TAG), sunsetPreCondition);
        }
      } else {
        SceneCondition sceneCondition = createTimerSceneCondition(hourList.get(onHourIndex),
            Integer.parseInt(minuteList.get(onMinuteIndex)), null, tag + "-1", true);
        if (timer != null && sunsetSceneBean != null) {
          modifyAutomation(sunsetSceneBean, sceneCondition, getTask(ON_TAG), sunsetPreCondition);
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(ON_TAG), sunsetPreCondition);
        }
      }
      /*end for sunset*/

      /*for sunrise*/
      if (turnOffCond.contentEquals("sunrise")) {
        SceneCondition sceneCondition = createWeatherSceneCondition(createEnumRule(SUNRISE), tag + "-2");
        if (timer != null && sunriseSceneBean != null) {
          modifyAutomation(sunriseSceneBean, sceneCondition, getTask(OFF_TAG), sunrisePreCondition);
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(OFF_TAG), sunrisePreCondition);
        }
      } else {
        SceneCondition sceneCondition = createTimerSceneCondition(hourList.get(offHourIndex),
            Integer.parseInt(minuteList.get(offMinuteIndex)), null, tag + "-2", false);
        if (timer != null && sunriseSceneBean != null) {
          modifyAutomation(sunriseSceneBean, sceneCondition, getTask(OFF_TAG), sunrisePreCondition);
        } else {
          createAutomation(sceneName, url, sceneCondition, getTask(OFF_TAG), sunrisePreCondition);
        }
      }
      /*end for sunrise*/
    }
  }

  /**
   * Creates the scene with the single condition, task and precondition, then enables the new scene
   * by its returned id. Success shows a toast, sets RESULT_OK, posts "addScheduleOk" on RxBus and
   * closes. A failure at either step shows the failure toast.
   */
  private void createAutomation(String sceneName, String URL, SceneCondition condition,
      SceneTask task, PreCondition preCondition) {
    loadingDialog.show();
    List<SceneCondition> conditions = new ArrayList<>();
    List<SceneTask> tasks = new ArrayList<>();
    List<PreCondition> preConditions = new ArrayList<>();
    conditions.add(condition);
    tasks.add(task);
    // The precondition list always holds exactly one entry here.
    preConditions.add(preCondition);
    TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, sceneName, false, URL, conditions,
        tasks, preConditions, 1, new ITuyaResultCallback<SceneBean>() {
          @Override
          public void onSuccess(SceneBean result) {
            stopLoading();
            final String id = result.getId();
            TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
              @Override
              public void onError(String errorCode, String errorMessage) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_failure));
              }

              @Override
              public void onSuccess() {
                stopLoading();
                ToastUtils.showMsg(getResources().getString(R.string.success));
                setResult(RESULT_OK);
                RxBus.getInstance().post("addScheduleOk");
                finish();
              }
            });
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            stopLoading();
            ToastUtils.showMsg(getString(R.string.add_failure));
          }
        });
  }

  /**
   * Same create-then-enable flow, using the createScene overload without preconditions.
   */
  private void createAutomation(String sceneName, String URL, SceneCondition condition,
      SceneTask task) {
    loadingDialog.show();
    List<SceneCondition> conditions = new ArrayList<>();
    List<SceneTask> tasks = new ArrayList<>();
    conditions.add(condition);
    tasks.add(task);
    TuyaHomeSdk.getSceneManagerInstance()
        .createScene(homeId, sceneName, URL, conditions, tasks, 1, new ITuyaResultCallback<SceneBean>() {
          @Override
          public void onSuccess(SceneBean result) {
            stopLoading();
            final String id = result.getId();
            TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
              @Override
              public void onError(String code, String error) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_failure));
              }

              @Override
              public void onSuccess() {
                stopLoading();
                ToastUtils.showMsg(getResources().getString(R.string.success));
                setResult(RESULT_OK);
                RxBus.getInstance().post("addScheduleOk");
                finish();
              }
            });
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            stopLoading();
            ToastUtils.showMsg(getString(R.string.add_failure));
          }

        });
  }

  /**
   * Replaces the scene's conditions and actions with single-item lists. Any precondition already
   * on the bean is removed, matching a new scene saved without one.
   */
  private void modifyAutomation(SceneBean sceneBean, SceneCondition sceneCondition, SceneTask task) {
    // Unlike the create path, no enableScene call follows the modify.
    loadingDialog.show();
    sceneBean.setConditions(Collections.singletonList(sceneCondition));
    sceneBean.setActions(Collections.singletonList(task));
    sceneBean.setPreConditions(new ArrayList<PreCondition>());
    TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean,
        new ITuyaResultCallback<SceneBean>() {
          @Override
          public void onSuccess(SceneBean result) {
            stopLoading();
            ToastUtils.showMsg(getResources().getString(R.string.success));
            setResult(RESULT_OK);
            RxBus.getInstance().post("addScheduleOk");
            finish();
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            stopLoading();
            ToastUtils.showMsg(getString(R.string.add_failure));
          }
        });
  }

  /**
   * Like the three-argument version, but the scene's preconditions become exactly the given one.
   */
  private void modifyAutomation(SceneBean sceneBean, SceneCondition sceneCondition, SceneTask task,
      PreCondition preCondition) {
    loadingDialog.show();
    sceneBean.setConditions(Collections.singletonList(sceneCondition));
    sceneBean.setActions(Collections.singletonList(task));
    sceneBean.setPreConditions(Collections.singletonList(preCondition));
    TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean,
        new ITuyaResultCallback<SceneBean>() {
          @Override
          public void onSuccess(SceneBean result) {
            stopLoading();
            ToastUtils.showMsg(getResources().getString(R.string.success));
            setResult(RESULT_OK);
            RxBus.getInstance().post("addScheduleOk");
            finish();
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            stopLoading();
            ToastUtils.showMsg(getString(R.string.add_failure));
          }
        });
  }

  /**
   * Reuses the loaded precondition when there is one, so it is updated in place; otherwise it
   * makes a new one. The expression is always rebuilt.
   */
  private PreCondition createPreCondition(PreCondition preCondition) {
    if (preCondition == null) {
      preCondition = new PreCondition();
    }
    preCondition.setCondType("timeCheck");
    PreConditionExpr preConditionExpr = new PreConditionExpr();
    // An empty or null loops falls back to every day and is written back to the field.
    if (TextUtils.isEmpty(loops)) {
      loops = "1111111";
    }
    preConditionExpr.setLoops(loops);
    // The device's default time zone id is converted by TimeZoneUtils before it is stored.
    preConditionExpr.setTimeZoneId(
        TimeZoneUtils.getTimezoneGCMById(TimeZone.getDefault().getID()));
    preConditionExpr.setTimeInterval("allDay");
    // City id and name come from placeFacadeBean, so they reflect the last location or the map
    // pick.
    preConditionExpr.setCityId(String.valueOf(placeFacadeBean.getCityId()));
    preConditionExpr.setCityName(placeFacadeBean.getCity());
    preCondition.setExpr(preConditionExpr);
    return preCondition;
  }

  private SceneCondition createWeatherSceneCondition(EnumRule rule, String tag) {
    // Builds a weather condition for the chosen city, using the "sunsetrise" type from
    // selectConditionsBean and the sunset or sunrise rule.
    SceneCondition sceneCondition =
        SceneCondition.createWeatherCondition(placeFacadeBean, selectConditionsBean.getConditionListBean().getType(),
            rule);
    // The entity name is the weekday text that DataUtil makes from loops.
    sceneCondition.setEntityName(DataUtil.getWeekLoop(this, loops));
    ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
    Map<String, String> tagMap = new HashMap<>();
    tagMap.put("tag", tag);
    // The save tag is carried in the extra info map under the key "tag".
    conditionExtraInfoBean.setPercent(tagMap);
    sceneCondition.setExtraInfo(conditionExtraInfoBean);
    return sceneCondition;
  }

  private SceneCondition createTimerSceneCondition(String hour, int minute,
      SceneCondition oldSceneCondition, String tag, boolean isOnTime) {
    if (TextUtils.isEmpty(loops)) {
      loops = "1111111";
    }
    String formatTime;
    if (isOnTime) {
      // In 12-hour mode the row's AM/PM string is passed; in 24-hour mode null is passed with the
      // wheel hour.
      formatTime =
          StringUtils.get12to24((TimeUtils.is24HourMode() ? null : aps.get(onAPIndex)), hour, minute);
    } else {
      formatTime =
          StringUtils.get12to24((TimeUtils.is24HourMode() ? null : aps.get(offAPIndex)), hour, minute);
    }

    // Today's date in yyyyMMdd form is stored as the timer rule's date.
    SimpleDateFormat sim2 = new SimpleDateFormat("yyyyMMdd");
    TimerRule timerRule = TimerRule.newInstance(loops, formatTime, sim2.format(new Date()));

    Map map = new HashMap<>();
    map.put("timeZoneId", TimeZone.getDefault().getID());
    map.put("loops", loops);
    map.put("time", formatTime);
    map.put("date", sim2.format(new Date()));
    map.put("tag", tag);
    // The rule's generated expression is replaced by one map that also carries the time zone id
    // and the save tag.
    timerRule.getExpr().clear();
    timerRule.getExpr().add(map);
    // Every caller in this class passes null, so a new timer condition is created each time.
    if (oldSceneCondition == null) {
      oldSceneCondition = SceneCondition.createTimerCondition(
          getString(R.string.schedule) + ":" + formatTime, loops, "timer", timerRule);
    }
    oldSceneCondition.setEntityId("timer");
    oldSceneCondition.setExpr(timerRule.getExpr());
    oldSceneCondition.setEntityName(DataUtil.getWeekLoop(this, loops));
    return oldSceneCondition;
  }

  /**
   * ON_TAG sets the switch data point to true and OFF_TAG sets it to false. A group task uses
   * mGroupId and a device task uses mDevId from the intent.
   */
  private SceneTask getTask(String str) {
    HashMap<String, Object> actionsMap = new HashMap<>();
    if (isGroup) {
      actionsMap.put(DataUtil.getSwitchDp(groupBean), str.contentEquals(ON_TAG));
      return TuyaHomeSdk.getSceneManagerInstance().createDpGroupTask(mGroupId, actionsMap);
    } else {
      actionsMap.put(DataUtil.getSwitchDp(deviceBean), str.contentEquals(ON_TAG));
      return TuyaHomeSdk.getSceneManagerInstance().createDpTask(mDevId, actionsMap);
    }
  }

  private String getTurnOnCondition() {
    // Either the sunset option or "timer", depending on which checkbox of the pair is checked.
    return cbSunset.isChecked() ? SUNSET : "timer";
  }

  private String getTurnOffCondition() {
    return cbSunrise.isChecked() ? SUNRISE : "timer";
  }

  /**
   * 创建枚举规则
   */
  private EnumRule createEnumRule(String rule) {
    return EnumRule.newInstance(selectConditionsBean.getConditionListBean().getType(), rule);
  }

  private void updateTime(String str) {
    // In 12-hour mode the label gets a space and AM/PM. For example, turnOnAt "6:30" with
    // onAPIndex 1 shows "6:30 PM".
    String ap = " ";
    if (str.contentEquals(ON_TAG)) {
      StringBuilder builder = new StringBuilder(turnOnAt);
      if (!TimeUtils.is24HourMode()) {
        builder.append(ap);
        builder.append(aps.get(onAPIndex));
      }
      tvTurnOnAt.setText(builder.toString());
    } else {
      StringBuilder builder = new StringBuilder(turnOffAt);
      if (!TimeUtils.is24HourMode()) {
        builder.append(ap);
        builder.append(aps.get(offAPIndex));
      }
      tvTurnOffAt.setText(builder.toString());
    }
  }

  /**
   * 设置小时
   *
   * @param str 小时
   */
  private void setHours(String str, String des) {
    if (des.contentEquals(ON_TAG)) {
      this.turnOnAt = str + ":" + this.turnOnAt.split(":")[1];
    } else {
      this.turnOffAt = str + ":" + this.turnOffAt.split(":")[1];
    }
  }

  /**
   * 设置分钟
   *
   * @param str 分钟
   */
  private void setMinutes(String str, String des) {
    if (des.contentEquals(ON_TAG)) {
      this.turnOnAt = this.turnOnAt.split(":")[0] + ":" + str;
    } else {
      this.turnOffAt = this.turnOffAt.split(":")[0] + ":" + str;
    }
  }

  /**
   * 初始化小时和分钟
   */
  private void initLists() {
    if (TimeUtils.is24HourMode()) {
      wpSunriseAp.setVisibility(View.GONE);
      wpSunsetAp.setVisibility(View.GONE);

      for (int i = 0; i < 24; i++) {
        hourList.add(String.format(Locale.getDefault(), "%02d", i));
      }
    } else {
      for (int i = 1; i <= 12; i++) {
        hourList.add(String.format(Locale.getDefault(), "%d", i));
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
   * The CheckBox has already flipped itself when this runs. toggle then sets its partner to the
   * opposite, so exactly one of each pair stays checked.
   */
  @OnClick({R.id.cb_ss_time, R.id.cb_sunset, R.id.cb_sr_time, R.id.cb_sunrise, R.id.llSelectCity})
  public void onClick(View view) {
    switch (view.getId()) {
      // Choosing a clock time shows the wheel and re-applies the stored positions. showSelectCity
      // then decides the city row from the sun options.
      case R.id.cb_ss_time:
        toggle(cbSunsetTime, cbSunset);
        if (cbSunsetTime.isChecked()) {
          llCity.setVisibility(View.VISIBLE);
          rlSunsetTimeWheel.setVisibility(View.VISIBLE);
          showSelectCity();
          updateWheels(ON_TAG);
        } else {
          rlSunsetTimeWheel.setVisibility(View.GONE);
          vSunsetLine.setVisibility(View.GONE);
          showSelectCity();
        }
        break;
      case R.id.cb_sunset:
        // Checking sunset hides the time wheel; unchecking it switches to the clock time and
        // restores the wheel positions.
        toggle(cbSunset, cbSunsetTime);
        if (cbSunset.isChecked()) {
          rlSunsetTimeWheel.setVisibility(View.GONE);
          vSunsetLine.setVisibility(View.GONE);
        } else {
          rlSunsetTimeWheel.setVisibility(View.VISIBLE);
          updateWheels(ON_TAG);
        }
        showSelectCity();
        break;
      case R.id.cb_sr_time:
        toggle(cbSunriseTime, cbSunrise);
        if (cbSunriseTime.isChecked()) {
          rlSunriseTimeWheel.setVisibility(View.VISIBLE);
          vSunriseLine.setVisibility(View.VISIBLE);
          showSelectCity();
          updateWheels(OFF_TAG);
        } else {
          rlSunriseTimeWheel.setVisibility(View.GONE);
          vSunriseLine.setVisibility(View.GONE);
          showSelectCity();
        }
        break;
      case R.id.cb_sunrise:
        toggle(cbSunrise, cbSunriseTime);
        if (cbSunrise.isChecked()) {
          rlSunriseTimeWheel.setVisibility(View.GONE);
          vSunriseLine.setVisibility(View.GONE);
          showSelectCity();
        } else {
          rlSunriseTimeWheel.setVisibility(View.VISIBLE);
          vSunriseLine.setVisibility(View.VISIBLE);
          updateWheels(OFF_TAG);
          showSelectCity();
        }
        break;
      case R.id.llSelectCity:
        // Opens the map with the current coordinates. The pick comes back with request code 100.
        Intent intent = new Intent(DuskToDawnAct.this, MapActivity.class);
        intent.putExtra("lat", locationUtil.lat);
        intent.putExtra("lon", locationUtil.lon);
        startActivityForResult(intent, 100);
        break;
    }
  }

  private void showSelectCity() {
    // The city only matters for sun-based triggers, so the row shows when either sun option is
    // checked.
    if (cbSunset.isChecked() || cbSunrise.isChecked()) {
      llCity.setVisibility(View.VISIBLE);
    } else {
      llCity.setVisibility(View.GONE);
    }
  }

  /**
   * 实现CheckBox的单选
   */
  private void toggle(CheckBox check, CheckBox anotherCheck) {
    if (check.isChecked()) {
      anotherCheck.setChecked(false);
    } else {
      anotherCheck.setChecked(true);
    }
  }

  /**
   * Moves the row's wheels back to the stored indexes when its wheel is shown again.
   */
  private void updateWheels(String str) {
    if (str.contentEquals(ON_TAG)) {
      wpSunsetAp.setCurrentPosition(onAPIndex);
      wpSunsetMinute.setCurrentPosition(onMinuteIndex);
      wpSunsetHour.setCurrentPosition(onHourIndex);
    } else {
      wpSunriseAp.setCurrentPosition(offAPIndex);
      wpSunriseMinute.setCurrentPosition(offMinuteIndex);
      wpSunriseHour.setCurrentPosition(offHourIndex);
    }
  }

  /**
   * Checks the first box and unchecks the second, giving one selected option per row.
   */
  private void initCheckBoxes(CheckBox cb1, CheckBox cb2) {
    cb1.setChecked(true);
    cb2.setChecked(false);
  }

  private void initWeek() {
    tvSun.setOnClickListener(daysListener);
    tvMon.setOnClickListener(daysListener);
    tvTues.setOnClickListener(daysListener);
    tvWed.setOnClickListener(daysListener);
    tvThur.setOnClickListener(daysListener);
    tvFri.setOnClickListener(daysListener);
    tvSat.setOnClickListener(daysListener);

    // Tag 1 marks a selected day, matching the default loops "1111111". The two-argument
    // setChecked reads these tags.
    tvSun.setTag(1);
    tvMon.setTag(1);
    tvTues.setTag(1);
    tvWed.setTag(1);
    tvThur.setTag(1);
    tvFri.setTag(1);
    tvSat.setTag(1);
  }

  /**
   * Flips the day's current tag, from 0 to 1 or from 1 to 0.
   */
  private void setChecked(TextView textView, int index) {
    int tag = (int) textView.getTag();
    int checked = tag == 0 ? 1 : 0;
    setChecked(textView, index, checked);
  }

  /**
   * Writes the digit at the day's index into loops and sets the background to match. For example,
   * loops "1111111" with index 3 unchecked becomes "1110111".
   */
  private void setChecked(TextView textView, int index, int checked) {
    StringBuilder sb = new StringBuilder(loops);
    textView.setTag(checked);
    sb.replace(index, index + 1, "" + checked);
    if (checked == 1) {
      textView.setBackgroundResource(R.drawable.shape_rounded_rectangle);
    } else {
      textView.setBackgroundResource(R.drawable.shape_conner_5_transparent);
    }
    loops = sb.toString();
  }

  /**
   * Passes each day's position in loops: Sunday 0 through Saturday 6.
   */
  private View.OnClickListener daysListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_sunday:
          setChecked(tvSun, 0);
          break;
        case R.id.tv_monday:
          setChecked(tvMon, 1);
          break;
        case R.id.tv_tuesday:
          setChecked(tvTues, 2);
          break;
        case R.id.tv_wednesday:
          setChecked(tvWed, 3);
          break;
        case R.id.tv_thursday:
          setChecked(tvThur, 4);
          break;
        case R.id.tv_friday:
          setChecked(tvFri, 5);
          break;
        case R.id.tv_saturday:
          setChecked(tvSat, 6);
          break;
      }
    }
  };
}
