package com.belbefen.ai.ui.user.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.StandInServers;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.act.WhenAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Conditions of an automation beyond the device and the schedule: weather, temperature, date, place. */
@RunWith(RobolectricTestRunner.class)
public class ConditionJobsTest {
    private long homeId;

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Before
    public void signInWithAHome() throws Exception {
        clickDebounceOn();
        AIDataManager.getInstance().clear();
        PlusMinusApplication.flag = 1;
        ProductManager.initData();
        BtnSoundPlayUtils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", "conds" + System.nanoTime() + "@example.com", "secret1", new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        TuyaHomeSdk.getHomeManagerInstance().createHome("Flat", 0, 0, "Town", Arrays.asList("Hall"), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                homeId = bean.getHomeId();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        idle();
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
    }

    /** ButterKnife's click debounce is re-enabled by a post that the end of a test drops. */
    @After
    public void clickDebounceOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void clickRowShowing(Activity activity, int listId, int textId, String text) {
        RecyclerView rows = list(activity.getWindow().getDecorView(), listId);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private ActivityController<AutomationSettingAct> newAutomation() {
        ActivityController<AutomationSettingAct> controller = Robolectric.buildActivity(AutomationSettingAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AutomationSettingAct.class).putExtra("SelHomeID", homeId)).setup();
        idle();
        return controller;
    }

    /** Opens the weather and environment conditions from a new automation's "when" screen. */
    private static SelectConditionsAct environmentConditions(AutomationSettingAct automation) {
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_environment).performClick();
        return open(next(when));
    }

    private static View firstCondition(AutomationSettingAct automation) {
        return list(automation.getWindow().getDecorView(), R.id.rcvCondition).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void sunnyWeatherConditionIsAddedToTheAutomation() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        SelectConditionsAct conditions = environmentConditions(automation);
        clickRowShowing(conditions, R.id.recyclerView, R.id.tvKey, "Weather");
        EnumConditionAct weather = open(next(conditions));
        clickRowShowing(weather, R.id.rcv, R.id.tvValue, "Sunny");
        weather.findViewById(R.id.tvRight).performClick();
        Intent picked = next(weather);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        assertEquals(Arrays.asList("$condition", "==", "sunny"), condition.getExpr().get(0));
        controller.newIntent(picked);
        idle();

        View row = firstCondition(automation);
        assertEquals("Weather:Sunny", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void temperatureAboveAValueInCelsiusIsAddedToTheAutomation() {
        SharedPreferencesHelper.getInstance().putBoolean("unit", false);
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        SelectConditionsAct conditions = environmentConditions(automation);
        clickRowShowing(conditions, R.id.recyclerView, R.id.tvKey, "Temperature");
        ValueConditionAct temperature = open(next(conditions));
        ((WheelPicker) temperature.findViewById(R.id.wpOperators)).setCurrentPosition(2, false);
        // The values run from -40 °C, so position 65 is 25 °C.
        ((WheelPicker) temperature.findViewById(R.id.wpDegree)).setCurrentPosition(65, false);
        temperature.findViewById(R.id.tvRight).performClick();
        Intent picked = next(temperature);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        assertEquals(Arrays.asList("$temp", ">", 25), condition.getExpr().get(0));
        assertEquals("celsius", condition.getExtraInfo().tempUnit);
        controller.newIntent(picked);
        idle();

        String shown = ((TextView) firstCondition(automation).findViewById(R.id.tvValue)).getText().toString();
        assertEquals("Temperature:> 25°C", shown);
    }

    @Test
    public void oneOffDateConditionRunsOnceOnTheFirstDayOffered() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_schedule).performClick();
        com.belbefen.ai.ui.devices.act.AutomationScheduleAct schedule = open(next(when));
        schedule.findViewById(R.id.tv_date).performClick();
        com.belbefen.ai.ui.devices.act.SelectDateConditionAct date = open(next(schedule));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        date.findViewById(R.id.tvRight).performClick();
        Intent picked = next(date);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        java.util.Map<?, ?> expr = (java.util.Map<?, ?>) condition.getExpr().get(0);
        assertEquals("0000000", expr.get("loops"));
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(day.getTime()), expr.get("date"));
        controller.newIntent(picked);
        idle();

        String shown = ((TextView) firstCondition(automation).findViewById(R.id.tvValue)).getText().toString();
        assertEquals("Date: " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), shown);
    }

    @Test
    public void arriveConditionTakesTheTappedPointOfTheMap() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_location).performClick();
        com.belbefen.ai.ui.devices.act.ArriveOrLeaveActivity arriveOrLeave = open(next(when));
        arriveOrLeave.findViewById(R.id.arriveTextView).performClick();
        com.belbefen.ai.ui.devices.act.GoogleMapsActivity map = open(next(arriveOrLeave));
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        mapView.layout(0, 0, 1080, 1920);
        String before = ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 940, 960, 0));
        idle();
        String address = ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
        org.junit.Assert.assertNotEquals(before, address);
        map.findViewById(R.id.saveTextView).performClick();
        Intent picked = next(map);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        assertEquals(Arrays.asList("$action", "==", "enter"), condition.getExpr().get(0));
        assertEquals(address, condition.getExtraInfo().getGeotitle());
        controller.newIntent(picked);
        idle();

        View row = firstCondition(automation);
        assertEquals(address, ((TextView) row.findViewById(R.id.tvKey)).getText().toString());
        assertEquals("Location:Arrive", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void widgetRunsTheTappedPinnedScene() throws Exception {
        com.tuya.smart.sdk.bean.DeviceBean plug = com.tuya.smart.home.sdk.CloudState.pair(com.alibaba.fastjson.JSON.parseObject(
                "{\"uuid\":\"wp" + System.nanoTime() + "\",\"mode\":\"wifi\",\"productId\":\"e4sSzUsvldPjNQ6E\",\"category\":\"cz\","
                + "\"name\":\"Desk plug\",\"version\":\"1.0\",\"switchDp\":1,\"dps\":{\"1\":false},"
                + "\"schema\":[{\"id\":\"1\",\"name\":\"Switch\",\"type\":\"bool\"}]}"), homeId);
        java.util.HashMap<String, Object> on = new java.util.HashMap<>();
        on.put("1", true);
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, "Plug on", true, "", java.util.Collections.emptyList(),
                java.util.Collections.singletonList(TuyaHomeSdk.getSceneManagerInstance().createDpTask(plug.getDevId(), on)), 1,
                new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneBean>() {
                    @Override
                    public void onSuccess(com.tuya.smart.home.sdk.bean.scene.SceneBean result) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
        idle();
        com.belbefen.ai.widget.PlusminusWidget widget = new com.belbefen.ai.widget.PlusminusWidget();
        com.belbefen.ai.widget.PlusminusWidget.mSceneList.clear();
        widget.onReceive(RuntimeEnvironment.getApplication(), new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(com.belbefen.ai.widget.PlusminusWidget.PLUSMINUS_WIDGET_REFRESH, true));
        for (int i = 0; i < 100 && com.belbefen.ai.widget.PlusminusWidget.mSceneList.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        widget.onReceive(RuntimeEnvironment.getApplication(), new Intent(com.belbefen.ai.widget.PlusminusWidget.ACTION_SCENE_ITEM_CLICK)
                .putExtra(com.belbefen.ai.widget.PlusminusWidget.CLICK_SCENE_ITEM_POSITION, 0));
        idle();
        assertEquals(true, com.tuya.smart.home.sdk.CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }
}
