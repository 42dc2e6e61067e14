/*
 * Checks automation conditions other than devices and schedules: weather, temperature and arriving
 * at a map point. It also saves a renamed weather automation and uses the home-screen widget to
 * run a pinned scene. Each condition test follows one chain: a new AutomationSettingAct opens
 * WhenAct for result, WhenAct opens a picker, and the picker's confirm leaves an intent with a
 * MySelectConditionsBean. That intent goes back to the automation through newIntent, after which
 * the first row of rcvCondition shows the condition. Before each test AIDataManager is cleared,
 * location permissions are granted and a home "conds" is signed into; its id reaches every screen
 * as "SelHomeID".
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.ui.user.act.SceneJobsTest.list;
import static com.belbefen.ai.ui.user.act.SceneJobsTest.next;
import static com.belbefen.ai.ui.user.act.SceneJobsTest.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.AppTestSetUp;
import com.belbefen.ai.R;
import com.belbefen.ai.StandInServers;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.act.ArriveOrLeaveActivity;
import com.belbefen.ai.ui.devices.act.GoogleMapsActivity;
import com.belbefen.ai.ui.devices.act.WhenAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.views.WheelPicker;
import com.belbefen.ai.widget.PlusminusWidget;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Conditions of an automation beyond the device and the schedule: weather, temperature, place. */
@RunWith(RobolectricTestRunner.class)
public class ConditionJobsTest {
    /**
     * Id of the home made before each test; it is passed as "SelHomeID" and used to pair devices
     * and create scenes.
     */
    private long homeId;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once per class, so all tests share the same servers.
        StandInServers.start();
    }

    @Before
    public void signInWithAHome() throws Exception {
        // Empties the shared AIDataManager, so nothing an earlier test put in it is seen here.
        AIDataManager.getInstance().clear();
        // Grants fine, coarse and background location to the application before any screen opens,
        // so the screens' permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        homeId = AppTestSetUp.signInWithAHome("conds");
    }

    /**
     * Clicks the first row, in adapter order, whose textId view shows exactly text, then runs the
     * main looper. findViewHolderForAdapterPosition gives null for rows that are not laid out, so
     * every row up to the match must be on screen; with no match the test fails with "no row".
     */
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

    /**
     * Opens an empty automation for the test's home and runs it to resumed; the controller is
     * returned so a picked condition can later be delivered with newIntent.
     */
    private ActivityController<AutomationSettingAct> newAutomation() {
        ActivityController<AutomationSettingAct> controller = Robolectric.buildActivity(AutomationSettingAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AutomationSettingAct.class).putExtra("SelHomeID", homeId)).setup();
        idle();
        return controller;
    }

    /** Opens the weather and environment conditions from a new automation's "when" screen. */
    private static SelectConditionsAct environmentConditions(AutomationSettingAct automation) {
        automation.findViewById(R.id.iv_addWhen).performClick();
        // iv_addWhen starts WhenAct for result, and tv_environment then leads on to the conditions
        // list.
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_environment).performClick();
        return open(next(when));
    }

    /**
     * Each test adds a single condition, so the new one sits at position 0 of rcvCondition.
     */
    private static View firstCondition(AutomationSettingAct automation) {
        return list(automation.getWindow().getDecorView(), R.id.rcvCondition).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void sunnyWeatherConditionIsAddedToTheAutomation() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        SelectConditionsAct conditions = environmentConditions(automation);
        clickRowShowing(conditions, R.id.recyclerView, R.id.tvKey, "Weather");
        // Choosing "Weather" starts the enum picker, whose intent next returns.
        EnumConditionAct weather = open(next(conditions));
        clickRowShowing(weather, R.id.rcv, R.id.tvValue, "Sunny");
        weather.findViewById(R.id.tvRight).performClick();
        // tvRight confirms; the intent next returns carries the chosen condition.
        Intent picked = next(weather);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        // The first expression is the triple variable, operator, value: "$condition" == "sunny",
        // with the value in lower case while the row showed "Sunny".
        assertEquals(Arrays.asList("$condition", "==", "sunny"), condition.getExpr().get(0));
        // The picked intent reaches the automation as a new intent, the way it receives the
        // condition in these tests.
        controller.newIntent(picked);
        idle();

        View row = firstCondition(automation);
        // The row joins the key and the label as "Weather:Sunny".
        assertEquals("Weather:Sunny", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void temperatureAboveAValueInCelsiusIsAddedToTheAutomation() {
        // Stores false under "unit" before any screen opens, so the picker works in Celsius; the
        // Me tab test reads true as Fahrenheit.
        SharedPreferencesHelper.getInstance().putBoolean("unit", false);
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        SelectConditionsAct conditions = environmentConditions(automation);
        clickRowShowing(conditions, R.id.recyclerView, R.id.tvKey, "Temperature");
        ValueConditionAct temperature = open(next(conditions));
        ((WheelPicker) temperature.findViewById(R.id.wpOperators)).setCurrentPosition(2, false);
        // The values run from -40 °C, so position 65 is 25 °C.
        ((WheelPicker) temperature.findViewById(R.id.wpDegree)).setCurrentPosition(65, false);
        // The operator wheel at position 2 is expected to give ">", as the expression check below
        // shows.
        temperature.findViewById(R.id.tvRight).performClick();
        Intent picked = next(temperature);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        // The value must be the Integer 25, not a string, since list equality compares elements
        // with equals; tempUnit "celsius" follows the unit set at the start.
        assertEquals(Arrays.asList("$temp", ">", 25), condition.getExpr().get(0));
        assertEquals("celsius", condition.getExtraInfo().tempUnit);
        controller.newIntent(picked);
        idle();

        String shown = ((TextView) firstCondition(automation).findViewById(R.id.tvValue)).getText().toString();
        // The operator and value are separated by a space, and the unit comes right after the
        // value.
        assertEquals("Temperature:> 25°C", shown);
    }

    @Test
    public void arriveConditionTakesTheTappedPointOfTheMap() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_location).performClick();
        // tv_location leads to the arrive/leave choice, and arriveTextView then leads to the map.
        ArriveOrLeaveActivity arriveOrLeave = open(next(when));
        arriveOrLeave.findViewById(R.id.arriveTextView).performClick();
        GoogleMapsActivity map = open(next(arriveOrLeave));
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Gives the map view a 1080×1920 size, because a view that was never laid out has zero
        // size; the touch point (940, 960) then lies inside it.
        mapView.layout(0, 0, 1080, 1920);
        String before = ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
        // A single ACTION_UP at (940, 960) with down and event time 0; the test sees the point
        // move only as a change in the tv_address text.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 940, 960, 0));
        idle();
        String address = ((TextView) map.findViewById(R.id.tv_address)).getText().toString();
        assertNotEquals(before, address);
        map.findViewById(R.id.saveTextView).performClick();
        Intent picked = next(map);
        SceneCondition condition = ((MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        // Arriving is stored as "$action" == "enter", and the geotitle must be the address the map
        // showed.
        assertEquals(Arrays.asList("$action", "==", "enter"), condition.getExpr().get(0));
        assertEquals(address, condition.getExtraInfo().getGeotitle());
        controller.newIntent(picked);
        idle();

        View row = firstCondition(automation);
        // The row shows the address as its key and "Location:Arrive" as its value.
        assertEquals(address, ((TextView) row.findViewById(R.id.tvKey)).getText().toString());
        assertEquals("Location:Arrive", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
    }

    /** A scene of the home that switches a new plug on, with these conditions; returns its id. */
    private String plugOnScene(String name, List<SceneCondition> conditions) {
        // Pairs a new plug with one switch dp into the home. System.nanoTime() in the uuid makes
        // each call a distinct device, and dp 1 starts false so switching it on shows.
        DeviceBean plug = CloudState.pair(JSON.parseObject(
                "{\"uuid\":\"wp" + System.nanoTime() + "\",\"mode\":\"wifi\",\"productId\":\"e4sSzUsvldPjNQ6E\",\"category\":\"cz\","
                + "\"name\":\"Desk plug\",\"version\":\"1.0\",\"switchDp\":1,\"dps\":{\"1\":false},"
                + "\"schema\":[{\"id\":\"1\",\"name\":\"Switch\",\"type\":\"bool\"}]}"), homeId);
        return SceneJobsTest.createScene(homeId, plug, name, true, conditions);
    }

    @Test
    public void automationWithAWeatherConditionIsRenamedAndSaved() throws Exception {
        // A place with city id 1 and a name, used for the weather condition.
        PlaceFacadeBean city = new PlaceFacadeBean();
        city.setCityId(1L);
        city.setCity("New York");
        String id = plugOnScene("Sunny days", Collections.singletonList(
                SceneCondition.createWeatherCondition(city, "condition", EnumRule.newInstance("condition", "sunny"))));
        // Passing the stored SceneBean opens the editor on the existing scene instead of a new
        // one.
        AutomationSettingAct automation = Robolectric.buildActivity(AutomationSettingAct.class, new Intent(RuntimeEnvironment.getApplication(),
                AutomationSettingAct.class).putExtra("SceneBean", CloudState.scene(id)).putExtra("SelHomeID", homeId)).setup().get();
        idle();
        ((EditText) automation.findViewById(R.id.tv_name)).setText("Bright days");
        // tvRight saves. The loop waits up to 100 × 50 ms for the editor to finish before the name
        // is read back from CloudState.
        automation.findViewById(R.id.tvRight).performClick();
        for (int i = 0; i < 100 && !automation.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Bright days", CloudState.scene(id).getName());
    }

    @Test
    public void widgetRunsTheTappedPinnedScene() throws Exception {
        // Keeps the entity id of the first scene's first action, the plug whose dp 1 is checked at
        // the end.
        String plug = CloudState.scene(plugOnScene("Plug on", Collections.emptyList())).getActions().get(0).getEntityId();
        // A second pinned scene's cover colour, as the automation editor saves it; the widget asks for its scenes' colours at once.
        Map<String, Object> cover = new HashMap<>();
        cover.put("devId", plugOnScene("Plug on again", Collections.emptyList()));
        cover.put("data", "{\"bgColor\":\"#42A5F5,#7E57C2\"}");
        // Uploads the colour through the app's API with APIUtil's encrypted parameter map, and
        // blocks for the reply so it is stored before the widget asks.
        ApiManager.getInstance().getService().uploadCustomerColor(APIUtil.getEncryptionMap(cover)).blockingFirst();
        PlusminusWidget widget = new PlusminusWidget();
        // mSceneList is static and survives between tests, so it is emptied before the refresh
        // fills it.
        PlusminusWidget.mSceneList.clear();
        // An update broadcast with the refresh extra, which the test expects to reload the pinned
        // scenes.
        widget.onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(PlusminusWidget.PLUSMINUS_WIDGET_REFRESH, true));
        // Waits until two scenes are listed and the second has its colour, up to 100 × 50 ms; the
        // second entry is the one whose colour was uploaded.
        for (int i = 0; i < 100 && (PlusminusWidget.mSceneList.size() < 2 || PlusminusWidget.mSceneList.get(1).getBgColor() == null); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("#42A5F5,#7E57C2", PlusminusWidget.mSceneList.get(1).getBgColor());
        // A click on item position 0 runs the first scene, "Plug on", which must leave the plug's
        // dp 1 true.
        widget.onReceive(RuntimeEnvironment.getApplication(), new Intent(PlusminusWidget.ACTION_SCENE_ITEM_CLICK)
                .putExtra(PlusminusWidget.CLICK_SCENE_ITEM_POSITION, 0));
        idle();
        assertEquals(true, CloudState.devices.get(plug).getDps().get("1"));
    }
}
