/*
 * Drives scenes, automations, light scenes and dusk-to-dawn schedules under Robolectric, against a
 * backend server started once per class and the SDK's CloudState. Each test signs in with a fresh
 * home and pairs a plug whose dp "1" is a boolean switch. Navigation follows one pattern: click,
 * take the started intent with next(), then open it. An AutomationSettingAct held as a controller
 * gets picked actions and conditions back through newIntent. Backend answers arrive
 * asynchronously, so tests poll with a 50 ms sleep plus idle(), up to 100 rounds, until a list
 * fills or an activity finishes. Results are read from CloudState's scenes, sceneHome and device
 * dps.
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.clickRow;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.ui.devices.act.ActEffective;
import com.belbefen.ai.ui.devices.act.ColorLightSceneSetActivity;
import com.belbefen.ai.ui.devices.act.ActionDeviceAct;
import com.belbefen.ai.ui.devices.act.AutomationScheduleAct;
import com.belbefen.ai.ui.devices.act.WeekAct;
import com.belbefen.ai.ui.devices.act.DeviceConditionDpSelectVal;
import com.belbefen.ai.ui.devices.act.DuskToDawnAct;
import com.belbefen.ai.ui.devices.act.LightSceneAct;
import com.belbefen.ai.ui.devices.act.LightSceneActivity;
import com.belbefen.ai.ui.devices.act.ThenAct;
import com.belbefen.ai.ui.devices.act.TimeLapseAct;
import com.belbefen.ai.ui.devices.act.TriggerPresetAct;
import com.belbefen.ai.ui.devices.act.WhenAct;
import com.belbefen.ai.views.WheelPicker;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.frag.NewAutomationFrag;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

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
import org.robolectric.shadows.ShadowToast;

/** Scenes and automations: made in AutomationSettingAct, listed and run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {
    /**
     * Static so that one server serves every test in the class.
     */
    private static BackendServer server;
    private long homeId;
    private DeviceBean plug;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once before any test. The light-scene and preset tests wait on answers from this
        // server.
        server = StandInServers.start();
    }

    @Before
    public void signInWithAPlug() throws Exception {
        // An earlier test class's homes left their members in the app's cache, as a new process would not.
        AIDataManager.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Returns the new home's id; the scene lookups below filter by it because
        // CloudState.scenes also holds other homes' scenes.
        homeId = signInWithAHome("scenes");
        // The uuid gets nanoTime appended, so each test pairs a different device. The one-dp
        // schema ("Switch", bool) is what the action and condition screens list, and it is why the
        // condition row reads "Switch:ON".
        plug = CloudState.pair(JSON.parseObject("{\"uuid\":\"pl" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"e4sSzUsvldPjNQ6E\",\"category\":\"cz\",\"name\":\"Desk plug\",\"version\":\"1.0\","
                + "\"switchDp\":1,\"dps\":{\"1\":false},\"schema\":[{\"id\":\"1\",\"name\":\"Switch\",\"type\":\"bool\"}]}"), homeId);
        // Lets the pairing callbacks run before the test starts.
        idle();
    }

    /**
     * Takes the activity class from the intent's component, so an intent captured by next() can be
     * opened without naming its class. setup() takes the activity through its start-up lifecycle,
     * and idle() runs what that posts. A class that cannot be found fails the test as an
     * AssertionError.
     */
    static <T extends Activity> T open(Intent intent) {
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

    /**
     * Removes the intent from the queue, so two calls return two successive launches; the
     * double-tap test relies on this.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Measures the list and lays it out in a 1080x1920 frame so the RecyclerView binds view
     * holders; without a layout, findViewHolderForAdapterPosition has nothing to return. Callers
     * call it again after the data changes so the holders are bound afresh.
     */
    static RecyclerView list(android.view.View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Clicks the first row whose textId view shows exactly the given text, or fails with the text
     * it looked for.
     */
    private static void clickRowShowing(Activity activity, int textId, String text) {
        RecyclerView rows = list(activity.getWindow().getDecorView(), R.id.recyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            android.view.View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The automation list is a fragment of MainAct, found by its type among the attached
     * fragments.
     */
    private static NewAutomationFrag automationTab(MainAct main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewAutomationFrag) return (NewAutomationFrag) fragment;
        }
        throw new AssertionError("no automation tab");
    }

    @Test
    public void sceneWithADeviceActionIsSavedListedAndRunsTheDevice() throws Exception {
        // MainAct is built without an intent, so it shows the signed-in user's current home.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        NewAutomationFrag tab = automationTab(main);
        tab.mCurrentView.findViewById(R.id.addAutomation).performClick();
        idle();
        // The editor is kept as a controller because each picked action comes back to it through
        // newIntent, as it would to a running activity.
        ActivityController<AutomationSettingAct> setting = Robolectric.buildActivity(AutomationSettingAct.class, next(main)).setup();
        idle();
        AutomationSettingAct automation = setting.get();
        ((EditText) automation.findViewById(R.id.tv_name)).setText("Plug on");

        // Path to the action: Then, then Control device, then device row 1, then operation 0, then
        // the value row showing "ON", then Done. Done starts the editor again with the picked
        // task.
        automation.findViewById(R.id.iv_addThen).performClick();
        ThenAct then = open(next(automation));
        then.findViewById(R.id.llControlDevice).performClick();
        ActionDeviceAct devices = open(next(then));
        clickRow(devices, R.id.recyclerView, 1);
        clickRow(devices, R.id.rv_operation, 0);
        DeviceConditionDpSelectVal value = open(next(devices));
        clickRowShowing(value, R.id.tvKey, "ON");
        value.findViewById(R.id.tvRight).performClick();
        setting.newIntent(next(value));
        idle();
        // With a name and one action, saving creates the scene in CloudState.
        automation.findViewById(R.id.tvRight).performClick();
        idle();

        SceneBean saved = null;
        // Scenes from other tests' homes are skipped by the sceneHome check; the last match in
        // this home is kept.
        for (String id : CloudState.scenes.keySet()) {
            if (CloudState.sceneHome.get(id) == homeId) saved = CloudState.scene(id);
        }
        assertEquals("Plug on", saved.getName());
        assertEquals(plug.getDevId(), saved.getActions().get(0).getEntityId());
        // The cover colour goes to the backend first; the list reloads when that call is answered.
        RecyclerView rows = list(tab.mCurrentView, R.id.recyclerView);
        // The cover colour is sent to the backend first, so the list is polled for up to 100
        // rounds of 50 ms until rows appear.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        rows = list(tab.mCurrentView, R.id.recyclerView);
        // Three rows are expected: the Enabled header, the new scene at position 1, and the
        // Disabled header.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Plug on", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        // A scene without conditions is a favourite: the home screen's header runs it.
        RecyclerView header = list(main.getWindow().getDecorView(), R.id.scene_RecyclerView);
        assertEquals("Plug on", ((TextView) header.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the header entry runs the scene, which sets the plug's dp "1" to true in
        // CloudState.
        header.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    /**
     * Opens the editor for a new scene in this test's home, with "SelHomeID" naming the home.
     */
    private ActivityController<AutomationSettingAct> newAutomation() {
        ActivityController<AutomationSettingAct> controller = Robolectric.buildActivity(AutomationSettingAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AutomationSettingAct.class).putExtra("SelHomeID", homeId)).setup();
        idle();
        return controller;
    }

    @Test
    public void saveWithoutANameAsksForOneAndSavesNothing() {
        AutomationSettingAct automation = newAutomation().get();
        // CloudState.scenes also holds scenes of earlier tests' homes, so the test compares the
        // count before and after, not an absolute number.
        int before = CloudState.scenes.size();
        automation.findViewById(R.id.tvRight).performClick();
        idle();
        assertEquals("Please enter a scene name", ShadowToast.getTextOfLatestToast());
        assertEquals(before, CloudState.scenes.size());
    }

    @Test
    public void delayActionShowsItsLengthAndReopensWithIt() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.iv_addThen).performClick();
        ThenAct then = open(next(automation));
        then.findViewById(R.id.llTimeLapse).performClick();
        TimeLapseAct delay = open(next(then));
        ((WheelPicker) delay.findViewById(R.id.minus)).setCurrentPosition(2, false);
        ((WheelPicker) delay.findViewById(R.id.second)).setCurrentPosition(30, false);
        delay.findViewById(R.id.tvRight).performClick();
        controller.newIntent(next(delay));
        idle();

        RecyclerView actions = list(automation.getWindow().getDecorView(), R.id.rcvActions);
        android.view.View row = actions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Delay", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        String length = ((TextView) row.findViewById(R.id.tvAction)).getText().toString();
        // Only the "02 min" start and the "30 s" end are checked, so the text between them can
        // change without breaking the test.
        assertTrue(length, length.startsWith("02 min") && length.endsWith("30 s"));
        // Tapping the delay row starts its editor again with the stored minutes and seconds as the
        // "minus" and "second" extras.
        row.performClick();
        Intent edit = next(automation);
        assertEquals(2, edit.getIntExtra("minus", -1));
        assertEquals(30, edit.getIntExtra("second", -1));
    }

    /** An automation at 07:00 on weekdays that switches the plug on; a tag marks a device schedule kept as a scene. */
    private String createWeekdayAutomation(String name, String tag) {
        // The loops string has one digit per weekday. The schedule test below shows that WeekAct
        // rows 1 and 5 give "0100010" and "Mon,Fri", so position 0 is Sunday and "0111110" means
        // Monday to Friday.
        TimerRule rule = TimerRule.newInstance("0111110", "07:00", "20260101");
        // The tag is written into the first expression map of the rule, which is where schedule
        // tags are read from.
        if (tag != null) ((Map<String, Object>) rule.getExpr().get(0)).put("tag", tag);
        SceneCondition condition = SceneCondition.createTimerCondition("Schedule:07:00", "Weekdays", "timer", rule);
        return createScene(homeId, plug, name, false, Collections.singletonList(condition));
    }

    /** A scene of the home that switches the plug on under these conditions; returns its id. */
    static String createScene(long homeId, DeviceBean plug, String name, boolean stickyOnTop, List<SceneCondition> conditions) {
        // A one-element array holds the id because the anonymous callback can only write to an
        // effectively final local. If onError is called, or the callback never runs, null is
        // returned.
        String[] id = new String[1];
        HashMap<String, Object> on = new HashMap<>();
        on.put("1", true);
        // The only action sets the plug's dp "1" to true.
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(plug.getDevId(), on);
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, stickyOnTop, "", conditions,
                Collections.singletonList(task), 1, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                        id[0] = result.getId();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
        // Lets the SDK's callback run, so the id is set before it is returned.
        idle();
        return id[0];
    }

    @Test
    public void disabledAutomationMovesToTheDisabledGroupAndOpensTheEditorInsteadOfRunning() throws Exception {
        createWeekdayAutomation("Mornings", null);
        // The tag starts with the escaped prefix and goes on with the plug's id and "&1". That
        // marks a device schedule, which the automation list leaves out.
        createWeekdayAutomation("wake up schedule", "\u25cf" + plug.getDevId() + "&1");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        NewAutomationFrag tab = automationTab(main);
        RecyclerView rows = list(tab.mCurrentView, R.id.recyclerView);
        // The device schedule is no automation: Enabled, Mornings, Disabled.
        assertEquals(3, rows.getAdapter().getItemCount());

        // flMore on the automation row opens the editor for that scene.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flMore).performClick();
        ActivityController<AutomationSettingAct> setting = Robolectric.buildActivity(AutomationSettingAct.class, next(main)).setup();
        idle();
        AutomationSettingAct automation = setting.get();
        assertEquals("Mornings", ((EditText) automation.findViewById(R.id.tv_name)).getText().toString());
        ((android.widget.CheckBox) automation.findViewById(R.id.ivEnableSwitch)).setChecked(false);
        automation.findViewById(R.id.tvRight).performClick();
        // Polls for up to 100 rounds of 50 ms until the editor finishes after its save has been
        // answered.
        for (int i = 0; i < 100 && !automation.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        rows = list(tab.mCurrentView, R.id.recyclerView);
        // Once Mornings is disabled, it moves below the Disabled header: Enabled at 0, Disabled at
        // 1, Mornings at 2.
        assertEquals("Mornings", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title)).getText().toString());

        // Tapping a disabled automation opens its editor instead of running it. The plug's dp "1"
        // staying false proves it was not run.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(AutomationSettingAct.class.getName(), next(main).getComponent().getClassName());
        assertEquals(false, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    @Test
    public void automationListLoadedForTheSavedHomeOpensTheEditorInThatHome() {
        createWeekdayAutomation("Mornings", null);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        NewAutomationFrag tab = automationTab(main);
        // A home page without a home asks for the saved one.
        tab.setHomeId(-1);
        idle();

        list(tab.mCurrentView, R.id.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flMore).performClick();
        assertEquals(homeId, next(main).getLongExtra("SelHomeID", 0));
    }

    @Test
    public void deviceConditionMakesAnAutomationThatCannotBeAFavourite() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        DeviceConditionDpSelectVal value = plugSwitchedOnCondition(automation);
        value.findViewById(R.id.tvRight).performClick();
        controller.newIntent(next(value));
        idle();

        // The condition row shows the device name and the dp's display text "Switch:ON".
        android.view.View row = list(automation.getWindow().getDecorView(), R.id.rcvCondition).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Desk plug", ((TextView) row.findViewById(R.id.tvKey)).getText().toString());
        assertEquals("Switch:ON", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        // Once there is a device condition, the favourite switch is turned off and disabled, and
        // the effective-period row is shown.
        android.widget.CheckBox favourite = automation.findViewById(R.id.ivFavoriteSwitch);
        assertFalse(favourite.isChecked());
        assertFalse(favourite.isEnabled());
        assertEquals(android.view.View.VISIBLE, automation.findViewById(R.id.llEffective).getVisibility());
    }

    /** From the automation editor: a device condition on the plug's switch, with "ON" picked. */
    private DeviceConditionDpSelectVal plugSwitchedOnCondition(AutomationSettingAct automation) {
        // Path to the condition: When, which is started for a result, then Device, then device row
        // 1, then operation 0, and finally the "ON" value row is clicked. Done is left for the
        // caller to tap.
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_device).performClick();
        ActionDeviceAct devices = open(next(when));
        clickRow(devices, R.id.recyclerView, 1);
        clickRow(devices, R.id.rv_operation, 0);
        DeviceConditionDpSelectVal value = open(next(devices));
        clickRowShowing(value, R.id.tvKey, "ON");
        return value;
    }

    @Test
    public void deviceConditionDoneTappedAgainStillHoldsOneRule() {
        AutomationSettingAct automation = newAutomation().get();
        DeviceConditionDpSelectVal value = plugSwitchedOnCondition(automation);
        // The first Done intent is discarded by next(). A second tap on the same screen must still
        // produce a condition with exactly one expression.
        value.findViewById(R.id.tvRight).performClick();
        next(value);
        value.findViewById(R.id.tvRight).performClick();
        com.belbefen.ai.bean.MySelectConditionsBean bean = (com.belbefen.ai.bean.MySelectConditionsBean) next(value).getSerializableExtra("mySelectConditionBean");
        assertEquals(1, bean.getCondition().getExpr().size());
    }

    @Test
    public void conditionOfARemovedDeviceCanBeTappedInTheEditor() throws Exception {
        // A boolean rule on dp "1" with its display text set, so the editor has a condition to
        // show.
        SceneCondition switchedOn = SceneCondition.createDevCondition(plug, "1",
                Collections.singletonList(com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule.newInstance("dp1", true)));
        switchedOn.setExprDisplay("Switch:ON");
        String id = createScene(homeId, plug, "Plug follows", false, Collections.singletonList(switchedOn));
        // The device is removed after the scene exists, so the editor loads a condition whose
        // device is gone.
        CloudState.removeDevice(plug);
        AutomationSettingAct automation = Robolectric.buildActivity(AutomationSettingAct.class, new Intent(RuntimeEnvironment.getApplication(),
                AutomationSettingAct.class).putExtra("SceneBean", CloudState.scene(id)).putExtra("SelHomeID", homeId)).setup().get();
        tapFirstConditionOnceLoaded(automation);
        // Tapping that condition must leave the editor open.
        assertFalse(automation.isFinishing());
    }

    /** Taps the first condition of a saved automation's editor, once the conditions have loaded. */
    private static void tapFirstConditionOnceLoaded(AutomationSettingAct automation) throws InterruptedException {
        // The saved scene's conditions load asynchronously, so the list is polled until it has a
        // row, then laid out again before the tap.
        for (int i = 0; i < 100 && list(automation.getWindow().getDecorView(), R.id.rcvCondition).getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        list(automation.getWindow().getDecorView(), R.id.rcvCondition).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    private DeviceBean pairColourBulb() {
        // A light paired into this home with dps 20, 21, 22 and 25 and an empty schema; the
        // light-scene tests read dps 21, 22 and 25 back from CloudState.
        return CloudState.pair(JSON.parseObject("{\"uuid\":\"bl" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"3g79nxghvbxkrrda\",\"category\":\"dj\",\"name\":\"Lamp\",\"version\":\"1.0\","
                + "\"switchDp\":20,\"dps\":{\"20\":true,\"21\":\"white\",\"22\":500,\"25\":\"\"},\"schema\":[]}"), homeId);
    }

    /** The light scenes of the bulb, opened as its panel opens them, once the backend's list has come. */
    private static RecyclerView lightScenes(ActivityController<LightSceneActivity> controller, int count) throws Exception {
        // Polls until the list has at least count rows. It returns even if that never happens, and
        // the caller's asserts then fail.
        RecyclerView scenes = list(controller.get().getWindow().getDecorView(), R.id.recyclerView);
        for (int i = 0; i < 100 && scenes.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            idle();
        }
        // The list is laid out again after polling so the holders match the latest data.
        return list(controller.get().getWindow().getDecorView(), R.id.recyclerView);
    }

    private static ActivityController<LightSceneActivity> openLightScenes(DeviceBean bulb) {
        // Opens the scenes for a single device, not a group, as the extras show.
        return Robolectric.buildActivity(LightSceneActivity.class, new Intent(RuntimeEnvironment.getApplication(), LightSceneActivity.class)
                .putExtra("DeviceId", bulb.getDevId()).putExtra("IsGroup", false).putExtra("GroupId", -1L)).setup();
    }

    private static String sceneName(RecyclerView scenes, int position) {
        return ((TextView) scenes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void lightScenePresetReachesTheBulbAndATapAgainTurnsItWhite() throws Exception {
        DeviceBean bulb = pairColourBulb();
        ActivityController<LightSceneActivity> controller = openLightScenes(bulb);
        RecyclerView presets = lightScenes(controller, 1);
        assertEquals("Christmas", sceneName(presets, 0));

        // Tapping the preset writes "scene" to dp 21 and the preset's data string to dp 25 in
        // CloudState.
        presets.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Map<String, Object> dps = CloudState.devices.get(bulb.getDevId()).getDps();
        assertEquals("scene", dps.get("21"));
        assertEquals("04464602000003e803e800000000464602007803e803e80000", dps.get("25"));

        // Tapping the same preset again is expected to set dp 22 to 1000.
        lightScenes(controller, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(1000, ((Number) CloudState.devices.get(bulb.getDevId()).getDps().get("22")).intValue());
    }

    @Test
    public void newGradualLightSceneIsListedAndItsNameCannotBeTakenAgain() throws Exception {
        DeviceBean bulb = pairColourBulb();
        ActivityController<LightSceneActivity> controller = openLightScenes(bulb);
        lightScenes(controller, 1);
        ((com.google.android.material.tabs.TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView gradual = lightScenes(controller, 1);
        int count = gradual.getAdapter().getItemCount();
        gradual.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        Intent add = next(controller.get());
        ColorLightSceneSetActivity editor = open(add);
        ((EditText) editor.findViewById(R.id.sceneNameEditText)).setText("Glow");
        editor.findViewById(R.id.saveTextView).performClick();
        // Waits for up to 100 rounds of 50 ms until the save has been answered and the editor
        // finishes.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        gradual = lightScenes(controller, count + 1);
        // The new scene goes just before the add row. For example, with count 3 the list grows to
        // 4, "Glow" sits at 2 and the add row moves to 3.
        assertEquals("Glow", sceneName(gradual, count - 1));

        // The add row is now at position count. Saving a second scene under the same name must
        // show a toast quoting the name and keep the editor open.
        gradual.findViewHolderForAdapterPosition(count).itemView.performClick();
        ColorLightSceneSetActivity again = open(next(controller.get()));
        ((EditText) again.findViewById(R.id.sceneNameEditText)).setText("Glow");
        again.findViewById(R.id.saveTextView).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("‘Glow’"));
        assertFalse(again.isFinishing());
    }

    /**
     * Clicks a child view inside a row of the list and runs the work it posts.
     */
    private static void clickChild(Activity activity, int position, int childId) {
        list(activity.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        idle();
    }

    @Test
    public void presetActionOfAnAutomationSwitchesItOffInsteadOfRunningIt() throws Exception {
        // Mornings must exist so that it appears as row 0 of the preset list.
        createWeekdayAutomation("Mornings", null);
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        ((EditText) automation.findViewById(R.id.tv_name)).setText("Away");
        automation.findViewById(R.id.iv_addThen).performClick();
        ThenAct then = open(next(automation));
        then.findViewById(R.id.llTrigger).performClick();
        TriggerPresetAct presets = open(next(then));
        // The row is switched on as an action first, and then set to disable the automation rather
        // than run it.
        clickChild(presets, 0, R.id.ivSwitch);
        clickChild(presets, 0, R.id.tv_disable);
        presets.findViewById(R.id.tvRight).performClick();
        controller.newIntent(next(presets));
        idle();
        automation.findViewById(R.id.tvRight).performClick();
        for (int i = 0; i < 100 && !automation.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }

        SceneTask action = null;
        for (String id : CloudState.scenes.keySet()) {
            SceneBean scene = CloudState.scene(id);
            if (scene.getName().equals("Away")) action = scene.getActions().get(0);
        }
        // The saved action disables the scene whose id is its entity id, Mornings, instead of
        // running it.
        assertEquals("ruleDisable", action.getActionExecutor());
        assertEquals("Mornings", CloudState.scene(action.getEntityId()).getName());
    }

    @Test
    public void effectivePeriodAtNightOnWeekdaysIsSavedWithTheAutomation() throws Exception {
        String id = createWeekdayAutomation("Mornings", null);
        // The editor opens on the existing Mornings scene, so saving updates that scene and the
        // effective period lands on its preconditions.
        ActivityController<AutomationSettingAct> controller = Robolectric.buildActivity(AutomationSettingAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AutomationSettingAct.class)
                        .putExtra("defaultAutomationName", "Mornings").putExtra("SceneBean", CloudState.scene(id))
                        .putExtra("SelHomeID", homeId)).setup();
        idle();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.llEffective).performClick();
        ActEffective effective = open(next(automation));
        effective.findViewById(R.id.clNight).performClick();
        idle();
        effective.findViewById(R.id.ll_repeat).performClick();
        // The repeat screen's intent is only peeked and then answered by hand with
        // Monday-to-Friday loops.
        shadowOf(effective).receiveResult(shadowOf(effective).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("loops", "0111110"));
        effective.findViewById(R.id.tvRight).performClick();
        // The effective-period result reaches the editor through newIntent, which updates its
        // label to "Night".
        controller.newIntent(next(effective));
        idle();
        assertEquals("Night", ((TextView) automation.findViewById(R.id.tvEffective)).getText().toString());

        automation.findViewById(R.id.tvRight).performClick();
        for (int i = 0; i < 100 && !automation.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The saved precondition holds the interval "night" and the picked loops.
        com.tuya.smart.home.sdk.bean.scene.PreConditionExpr expr = CloudState.scene(id).getPreConditions().get(0).getExpr();
        assertEquals("night", expr.getTimeInterval());
        assertEquals("0111110", expr.getLoops());
    }

    @Test
    public void midnightScheduleSavedWithoutTurningAWheelKeepsItsTime() throws Exception {
        // The schedule time is 00:30. The editor is opened on the saved scene and no wheel is
        // turned before Done.
        String id = createScene(homeId, plug, "Midnight", false, Collections.singletonList(SceneCondition.createTimerCondition(
                "Schedule:00:30", "Weekdays", "timer", TimerRule.newInstance("0111110", "00:30", "20260101"))));
        AutomationSettingAct automation = Robolectric.buildActivity(AutomationSettingAct.class, new Intent(RuntimeEnvironment.getApplication(),
                AutomationSettingAct.class).putExtra("SceneBean", CloudState.scene(id)).putExtra("SelHomeID", homeId)).setup().get();
        tapFirstConditionOnceLoaded(automation);
        ValueConditionAct time = open(next(automation));
        time.findViewById(R.id.tvRight).performClick();
        SceneCondition condition = ((com.belbefen.ai.bean.MySelectConditionsBean) next(time).getSerializableExtra("mySelectConditionBean")).getCondition();
        // The saved time is split on ":" and parsed as numbers, so both "0:30" and "00:30" pass as
        // 0 hours 30 minutes.
        String[] saved = ((String) ((Map<?, ?>) condition.getExpr().get(0)).get("time")).split(":");
        assertEquals(0, Integer.parseInt(saved[0]));
        assertEquals(30, Integer.parseInt(saved[1]));
    }

    @Test
    public void duskToDawnSavesAnOnAtSunsetAndAnOffAtSunriseScheduleKeptOutOfTheAutomations() {
        // With no "TimerSchedule" extra, the screen makes a new schedule for the plug.
        DuskToDawnAct dusk = Robolectric.buildActivity(DuskToDawnAct.class, new Intent(RuntimeEnvironment.getApplication(), DuskToDawnAct.class)
                .putExtra("DeviceId", plug.getDevId()).putExtra("IsGroup", false)).setup().get();
        idle();
        dusk.findViewById(R.id.tvRight).performClick();
        idle();

        Map<Object, Object> switched = new HashMap<>();
        for (String id : CloudState.scenes.keySet()) {
            SceneBean scene = CloudState.scene(id);
            // Every scene of this home must carry a tag that starts with the escaped prefix and
            // then "dust" and the plug's id.
            if (CloudState.sceneHome.get(id) != homeId) continue;
            SceneCondition condition = scene.getConditions().get(0);
            assertTrue(com.belbefen.ai.utils.SceneUtils.getSceneScheduleTagName(scene).startsWith("\u25cfdust" + plug.getDevId()));
            // Each condition expression, written as JSON, is mapped to the value its action gives
            // dp "1". Two keys prove that the two scenes have different conditions.
            switched.put(JSON.toJSONString(condition.getExpr().get(0)), scene.getActions().get(0).getExecutorProperty().get("1"));
        }
        assertEquals(2, switched.size());
        assertEquals(true, switched.get("[\"$sunsetrise\",\"==\",\"sunset\"]"));
        assertEquals(false, switched.get("[\"$sunsetrise\",\"==\",\"sunrise\"]"));
    }

    @Test
    public void duskToDawnScheduleWhoseScenesWereDeletedOpensAndSavesAgain() {
        // A schedule whose id names scenes that CloudState does not hold, with sunset on, sunrise
        // off and all seven days.
        com.belbefen.ai.bean.Timer timer = new com.belbefen.ai.bean.Timer();
        timer.setTimerId("deletedSunset-deletedSunrise");
        timer.setOnTime("sunset");
        timer.setOffTime("sunrise");
        timer.setLoops("1111111");
        timer.setSceneType(2);
        DuskToDawnAct dusk = Robolectric.buildActivity(DuskToDawnAct.class, new Intent(RuntimeEnvironment.getApplication(), DuskToDawnAct.class)
                .putExtra("TimerSchedule", timer).putExtra("DeviceId", plug.getDevId()).putExtra("IsGroup", false)).setup().get();
        idle();
        dusk.findViewById(R.id.tvRight).performClick();
        idle();

        int saved = 0;
        for (String id : CloudState.scenes.keySet()) {
            if (CloudState.sceneHome.get(id) == homeId) saved++;
        }
        // Saving has to create the two scenes again instead of failing on the missing ones.
        assertEquals(2, saved);
    }

    @Test
    public void olderBulbRunsAHolidaySceneAndPinsItToTheHomeScreen() throws Exception {
        // A different product with dps 1, 2 and 3; it opens LightSceneAct, not LightSceneActivity.
        DeviceBean bulb = CloudState.pair(JSON.parseObject("{\"uuid\":\"ob" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"aksFSbcsUopghz1A\",\"category\":\"dj\",\"name\":\"Old lamp\",\"version\":\"1.0\","
                + "\"switchDp\":1,\"dps\":{\"1\":true,\"2\":\"white\",\"3\":255},\"schema\":[]}"), homeId);
        LightSceneAct scenes = Robolectric.buildActivity(LightSceneAct.class, new Intent(RuntimeEnvironment.getApplication(), LightSceneAct.class)
                .putExtra("DeviceId", bulb.getDevId()).putExtra("IsGroup", false).putExtra("GroupId", -1L)).setup().get();
        RecyclerView holiday = list(scenes.getWindow().getDecorView(), R.id.recyclerView);
        // Polls until the holiday list has a row; the list is laid out again each round.
        for (int i = 0; i < 100 && holiday.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
            holiday = list(scenes.getWindow().getDecorView(), R.id.recyclerView);
        }
        // Tapping the image of row 0 runs the scene, which writes a data string to the light's dp
        // "8".
        holiday.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).performClick();
        idle();
        assertEquals("ffff5002ff000000ff00", CloudState.devices.get(bulb.getDevId()).getDps().get("8"));

        // ivAdd pins the scene: it creates a scene in this home that is stuck on top, named
        // "Christmas" and acting on the light.
        scenes.findViewById(R.id.ivAdd).performClick();
        idle();
        SceneBean pinned = null;
        for (String id : CloudState.scenes.keySet()) {
            if (CloudState.sceneHome.get(id) == homeId) pinned = CloudState.scene(id);
        }
        assertEquals("Christmas", pinned.getName());
        assertTrue(pinned.isStickyOnTop());
        assertEquals(bulb.getDevId(), pinned.getActions().get(0).getEntityId());
    }

    @Test
    public void lightSceneWhoseNameHasAPercentSignIsListedUnderThatName() throws Exception {
        DeviceBean bulb = CloudState.pair(JSON.parseObject("{\"uuid\":\"ob" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"aksFSbcsUopghz1A\",\"category\":\"dj\",\"name\":\"Old lamp\",\"version\":\"1.0\","
                + "\"switchDp\":1,\"dps\":{\"1\":true,\"2\":\"white\",\"3\":255},\"schema\":[]}"), homeId);
        // A custom preset whose name contains a percent sign; "category" and "data" are the fields
        // uploadCustomerColor sends.
        Map<String, Object> preset = new HashMap<>();
        preset.put("devId", bulb.getDevId());
        preset.put("category", 1);
        preset.put("data", "{\"name\":\"50% red\",\"dps\":{\"1\":true,\"2\":\"scene_2\",\"8\":\"ffff5002ff000000ff00\"}}");
        com.belbefen.ai.http.ApiManager.getInstance().getService()
                .uploadCustomerColor(com.belbefen.ai.http.APIUtil.getEncryptionMap(preset)).blockingFirst();
        LightSceneAct scenes = Robolectric.buildActivity(LightSceneAct.class, new Intent(RuntimeEnvironment.getApplication(), LightSceneAct.class)
                .putExtra("DeviceId", bulb.getDevId()).putExtra("IsGroup", false).putExtra("GroupId", -1L)).setup().get();
        RecyclerView holiday = list(scenes.getWindow().getDecorView(), R.id.recyclerView);
        // Polls until a second row appears, so the uploaded preset has had time to load.
        for (int i = 0; i < 100 && holiday.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            idle();
            holiday = list(scenes.getWindow().getDecorView(), R.id.recyclerView);
        }
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < holiday.getAdapter().getItemCount(); i++) {
            names.add(((TextView) holiday.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString());
        }
        // The name must appear exactly as uploaded, percent sign included.
        assertTrue(names.toString(), names.contains("50% red"));
    }

    @Test
    public void scheduleConditionRepeatsOnThePickedWeekdays() {
        ActivityController<AutomationSettingAct> controller = newAutomation();
        AutomationSettingAct automation = controller.get();
        automation.findViewById(R.id.iv_addWhen).performClick();
        WhenAct when = open(shadowOf(automation).getNextStartedActivityForResult().intent);
        when.findViewById(R.id.tv_schedule).performClick();
        AutomationScheduleAct schedule = open(next(when));
        schedule.findViewById(R.id.tv_time).performClick();
        ValueConditionAct time = open(next(schedule));
        // tvCityName starts WeekAct for a result; the intent is only peeked so that the result can
        // be handed back with it.
        time.findViewById(R.id.tvCityName).performClick();
        idle();
        Intent pickDays = shadowOf(time).peekNextStartedActivityForResult().intent;
        WeekAct week = open(pickDays);
        // Rows 1 and 5 set loops positions 1 and 5, giving "0100010", which the row shows as
        // "Mon,Fri".
        clickRow(week, R.id.rcv, 1);
        clickRow(week, R.id.rcv, 5);
        week.findViewById(R.id.tvRight).performClick();
        idle();
        shadowOf(time).receiveResult(pickDays, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        time.findViewById(R.id.tvRight).performClick();
        Intent picked = next(time);
        SceneCondition condition = ((com.belbefen.ai.bean.MySelectConditionsBean) picked.getSerializableExtra("mySelectConditionBean")).getCondition();
        assertEquals("0100010", ((Map<?, ?>) condition.getExpr().get(0)).get("loops"));
        // The picked condition reaches the editor through newIntent. Its row shows the days in
        // tvKey and text starting with "Schedule:" in tvValue.
        controller.newIntent(picked);
        idle();

        android.view.View row = list(automation.getWindow().getDecorView(), R.id.rcvCondition).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mon,Fri", ((TextView) row.findViewById(R.id.tvKey)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvValue)).getText().toString().startsWith("Schedule:"));
    }
}
