package com.belbefen.ai.ui.devices.act;

import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.click;
import static com.belbefen.ai.AppTestSetUp.clickRow;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.adapter.CreateGroupAdapter;
import com.belbefen.ai.ui.user.act.SchedulesAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.views.ArcProgressView;
import com.belbefen.ai.views.WheelPicker;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.oblatix.rhythm.cas.CASData;
import com.oblatix.rhythm.ncd.NCDJNA;
import com.oblatix.rhythm.plan.DefaultRhythmPlan;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/** Controlling devices: the plug and bulb panels, countdowns and device settings, opened as the device list opens them. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    private static BackendServer server;
    private long homeId;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for all tests in the class; each test still gets its own home from signIn.
        server = StandInServers.start();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one pairs into a home of its own.
        homeId = signInWithAHome("control");
    }

    /**
     * Pairs a device whose data entry and product id are the same.
     */
    static DeviceBean pair(String productId, long homeId) {
        return pair(productId, productId, homeId);
    }

    /** Pairs a copy of the data file's device of that product under a new id, as the given product. */
    static DeviceBean pair(String dataProductId, String productId, long homeId) {
        for (Object o : CloudState.dataList("devices")) {
            JSONObject d = (JSONObject) o;
            if (dataProductId.equals(d.getString("productId"))) {
                // The puts below go to the copy; the entry in the data list keeps its uuid and
                // product.
                JSONObject copy = (JSONObject) d.clone();
                // The nanoTime suffix gives each pairing its own uuid, so pairing one product
                // twice yields two separate copies, which the group tests rely on.
                copy.put("uuid", productId + System.nanoTime());
                copy.put("productId", productId);
                // Only the first entry with that product is used.
                return CloudState.pair(copy, homeId);
            }
        }
        // The data list holds no device of that product.
        throw new IllegalArgumentException(dataProductId);
    }

    private <T extends Activity> T panel(DeviceBean device, Class<T> cls) {
        // false and -1 ask for the device's own panel; the group tests pass true and the group's
        // id instead.
        Intent intent = DataUtil.getClickIntent(device, RuntimeEnvironment.getApplication(), false, -1);
        // Fails the test if the device list would route this device to another screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    @Test
    public void plugPanelSwitchesThePlug() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        PlugsControlAct activity = panel(plug, PlugsControlAct.class);
        click(activity, R.id.llSwitch);
        // dp 1 holds the plug's switch state.
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    @Test
    public void bulbPanelSwitchesTheBulb() {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        NewColorBulbAct activity = panel(bulb, NewColorBulbAct.class);
        click(activity, R.id.llSwitch);
        // On this bulb the switch is dp 20.
        assertEquals(true, CloudState.devices.get(bulb.getDevId()).getDps().get("20"));
    }

    @Test
    public void addingAScheduleOnAPlugListsItInSchedules() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        PlugsControlAct panel = panel(plug, PlugsControlAct.class);
        click(panel, R.id.llSchedule);
        SchedulesAct schedules = open(SchedulesAct.class, shadowOf(panel).getNextStartedActivity());
        click(schedules, R.id.llAddSchedule);
        // tvOn is the on/off choice in the schedule-type dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOn).performClick();
        Intent add = shadowOf(schedules).getNextStartedActivity();
        AddScheduleAct addSchedule = open(AddScheduleAct.class, new Intent(add));
        click(addSchedule, R.id.llRepeat);
        Intent repeat = shadowOf(addSchedule).getNextStartedActivity();
        WeekAct week = open(WeekAct.class, new Intent(repeat));
        // Ticks rows 1 and 5, the two days the loops string must mark.
        clickRow(week, R.id.rcv, 1);
        clickRow(week, R.id.rcv, 5);
        click(week, R.id.tvRight);
        // Robolectric does not run started activities, so the week picker's result is handed back
        // to the editor by hand.
        shadowOf(addSchedule).receiveResult(repeat, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        click(addSchedule, R.id.llSwitch);
        Intent onOff = shadowOf(addSchedule).getNextStartedActivity();
        SwitchOnOffAct picker = open(SwitchOnOffAct.class, new Intent(onOff));
        click(picker, R.id.ll_off);
        // Same hand-off for the on/off picker; choosing ll_off makes the timer's value set dp 1 to
        // false.
        shadowOf(addSchedule).receiveResult(onOff, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(addSchedule, R.id.tvRight);
        Timer timer = CloudState.timers.get(plug.getDevId()).get(0).getTimerList().get(0);
        // Seven characters, one per row: rows 1 and 5 ticked give '1' at indexes 1 and 5, so
        // "0100010".
        assertEquals("0100010", timer.getLoops());
        assertEquals("{\"1\":false}", timer.getValue());

        // The list is read only after SchedulesAct receives the editor's OK and the looper idles.
        shadowOf(schedules).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        RecyclerView list = schedules.findViewById(R.id.rcv);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aLongWakeUpFadeAfterAShortOneKeepsItsSixtySteps() throws Exception {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        // A shorter fade is saved first, so the test catches a step count from one fade leaking
        // into the next.
        wakeUpFade(bulb, 2);
        SceneBean tenMinutes = wakeUpFade(bulb, 5);
        int delays = 0;
        for (SceneTask task : tenMinutes.getActions()) {
            if ("delay".equals(task.getActionExecutor())) delays++;
        }
        // Counts only delay actions; the second scene must carry 61 of them.
        assertEquals(61, delays);
    }

    /** Saves a wake-up fade for the bulb with the fade wheel at this position; returns the saved scene. */
    private SceneBean wakeUpFade(DeviceBean bulb, int fadePosition) throws Exception {
        NewColorBulbAct panel = panel(bulb, NewColorBulbAct.class);
        click(panel, R.id.llSchedule);
        SchedulesAct schedules = open(SchedulesAct.class, shadowOf(panel).getNextStartedActivity());
        click(schedules, R.id.llAddSchedule);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWake).performClick();
        AddScheduleAct addSchedule = open(AddScheduleAct.class, new Intent(shadowOf(schedules).getNextStartedActivity()));
        ((WheelPicker<?>) addSchedule.findViewById(R.id.wpTime)).setCurrentPosition(fadePosition, false);
        // Scene ids before the save; the new scene is the one id not in this set.
        Set<String> before = new HashSet<>(CloudState.scenes.keySet());
        click(addSchedule, R.id.tvRight);
        // Waits until the scene count grows before looking for the new id.
        await(() -> CloudState.scenes.size() > before.size());
        for (String id : CloudState.scenes.keySet()) {
            if (!before.contains(id)) return CloudState.scene(id);
        }
        // Reached only if the count grew without a new id appearing.
        throw new AssertionError();
    }

    @Test
    public void countdownStartedOnAPlugReachesItsCountdownDp() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        // Switches the plug on through the SDK before the panel opens; idle lets the report reach
        // the cloud state.
        TuyaHomeSdk.newDeviceInstance(plug.getDevId()).publishDps("{\"1\":true}", null);
        idle();
        PlugsControlAct panel = panel(plug, PlugsControlAct.class);
        click(panel, R.id.llCountDown);
        TimerAct timer = open(TimerAct.class, shadowOf(panel).getNextStartedActivity());
        // The first Start sends 60 to dp 11, and a second tap on the same button sends 0.
        click(timer, R.id.tvStart);
        assertEquals(60, CloudState.devices.get(plug.getDevId()).getDps().get("11"));
        click(timer, R.id.tvStart);
        assertEquals(0, CloudState.devices.get(plug.getDevId()).getDps().get("11"));
    }

    @Test
    public void draggingTheBrightnessArcSetsTheBulbsBrightness() {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"20\":true}", null);
        idle();
        NewColorBulbAct activity = panel(bulb, NewColorBulbAct.class);
        ArcProgressView arc = activity.findViewById(R.id.brightnessView);
        // Three quarters down the arc, near its left edge at x 5; a down then an up at one point
        // makes a tap there.
        float y = arc.getHeight() * 0.75f;
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
        // The sent value is the arc's progress scaled by 1000 and rounded: a progress of 0.5 would
        // send 500.
        assertEquals(Math.round(arc.getProgress() * 1000), CloudState.devices.get(bulb.getDevId()).getDps().get("22"));
    }

    private DeviceEditAct settings(DeviceBean device) {
        // Settings are reached from the plug panel's more button.
        PlugsControlAct panel = panel(device, PlugsControlAct.class);
        click(panel, R.id.llMore);
        return open(DeviceEditAct.class, shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void removingADeviceInItsSettingsTakesItOutOfTheHome() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        DeviceEditAct activity = settings(plug);
        click(activity, R.id.btnRemove);
        // Removal only goes through after the confirm dialog's button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        assertFalse(CloudState.devices.containsKey(plug.getDevId()));
        assertTrue(CloudState.home(homeId).getDeviceList().isEmpty());
    }

    @Test
    public void offlineReminderToggleIsSavedForTheDevice() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        DeviceEditAct activity = settings(plug);
        CompoundButton toggle = activity.findViewById(R.id.toggleButton);
        toggle.performClick();
        idle();
        // The toggle's new state must land in the cloud's offline-reminder map for this device.
        assertEquals(true, CloudState.offlineReminders.get(plug.getDevId()));
    }

    /** Groups the plug with the other plug paired, from the plug's settings; returns the cloud's group. */
    private GroupBean groupFromSettings(DeviceBean plug) {
        CreateGroupAct activity = groupScreenWithBothPlugsTicked(plug);
        // Saving the name dialog creates the group; the home's first group is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        idle();
        return CloudState.home(homeId).getGroupList().get(0);
    }

    /** The group screen opened from the plug's settings, both plugs ticked and saved, its name dialog open. */
    private CreateGroupAct groupScreenWithBothPlugsTicked(DeviceBean plug) {
        DeviceEditAct settings = settings(plug);
        click(settings, R.id.llGroup);
        CreateGroupAct activity = open(CreateGroupAct.class, shadowOf(settings).getNextStartedActivity());
        // Rows 0 and 1 are the two paired plugs; tvRight then opens the name dialog.
        clickRow(activity, R.id.rcv, 0);
        clickRow(activity, R.id.rcv, 1);
        click(activity, R.id.tvRight);
        return activity;
    }

    @Test
    public void groupCreatedFromSettingsSwitchesAllItsPlugs() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        String plugId = plug.getDevId();
        String otherId = pair("e4sSzUsvldPjNQ6E", homeId).getDevId();
        GroupBean group = groupFromSettings(plug);
        assertEquals(2, group.getDeviceBeans().size());

        // true with the group's id opens the panel for the group rather than for the single plug.
        PlugsControlAct panel = open(PlugsControlAct.class, DataUtil.getClickIntent(plug, RuntimeEnvironment.getApplication(), true, group.getId()));
        click(panel, R.id.llSwitch);
        assertEquals(true, CloudState.devices.get(plugId).getDps().get("1"));
        // One switch tap must set dp 1 on both member plugs.
        assertEquals(true, CloudState.devices.get(otherId).getDps().get("1"));
    }

    @Test
    public void plugUntickedAfterTheNameDialogWasCancelledStaysOutOfTheGroup() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        pair("e4sSzUsvldPjNQ6E", homeId);
        CreateGroupAct activity = groupScreenWithBothPlugsTicked(plug);
        // After the dialog is cancelled, row 1 is unticked and the group saved again; the
        // cancelled attempt must not carry the second plug into the group.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        clickRow(activity, R.id.rcv, 1);
        click(activity, R.id.tvRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        idle();
        GroupBean group = CloudState.home(homeId).getGroupList().get(0);
        assertEquals(1, group.getDeviceBeans().size());
    }

    @Test
    public void groupMembersScreenTicksTheGroupsPlugsAndSavesTheChange() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        String plugId = plug.getDevId();
        String otherId = pair("e4sSzUsvldPjNQ6E", homeId).getDevId();
        GroupBean group = groupFromSettings(plug);
        PlugsControlAct panel = open(PlugsControlAct.class, DataUtil.getClickIntent(plug, RuntimeEnvironment.getApplication(), true, group.getId()));
        click(panel, R.id.llMore);
        DeviceEditAct settings = open(DeviceEditAct.class, shadowOf(panel).getNextStartedActivity());
        click(settings, R.id.ll_groupManage);
        CreateGroupAct members = open(CreateGroupAct.class, shadowOf(settings).getNextStartedActivity());
        CreateGroupAdapter adapter = (CreateGroupAdapter) ((RecyclerView) members.findViewById(R.id.rcv)).getAdapter();
        // The members screen must open with both plugs already in the adapter's selection map.
        assertEquals(new HashSet<>(Arrays.asList(plugId, otherId)), adapter.getSelMap().keySet());

        // Unticking row 0 must leave row 1's plug as the only member.
        clickRow(members, R.id.rcv, 0);
        click(members, R.id.tvRight);
        // Read from the group object fetched before this screen opened.
        assertEquals(1, group.getDeviceBeans().size());
        assertEquals(adapter.getData().get(1).getDeviceBean().getDevId(), group.getDeviceBeans().get(0).getDevId());
    }

    @Test
    public void musicRhythmSendsTheSoundLevelToTheBulb() throws Exception {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        // Grants the microphone permissions up front, unlike the later test that leaves them out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // A tone at the microphone, loud and soft by turns every 125 ms. One source for the whole recording, as
        // Robolectric asks a source provider for a source on every read; it hands the samples in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sample counter kept across reads, so the tone and its loud or soft phase carry on
            // from one buffer to the next.
            private int t;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Sleeps sizeInBytes / 32 ms: a 3200-byte buffer is 1600 16-bit samples and takes
                // 100 ms, so samples arrive at 16,000 a second.
                LockSupport.parkNanos(sizeInBytes / 32 * 1_000_000L);
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2, t++) {
                    // 2000 samples at amplitude 30000, then 2000 at 500; at 16,000 samples a
                    // second each phase lasts 125 ms.
                    short v = (short) (Math.sin(t / 4.0) * (t % 4000 < 2000 ? 30000 : 500));
                    // Little-endian: the low byte first, then the high byte.
                    audioData[i] = (byte) v;
                    audioData[i + 1] = (byte) (v >> 8);
                }
                return sizeInBytes;
            }
        });
        MusicActivity activity = open(MusicActivity.class, new Intent().putExtra("Device", new Gson().toJson(bulb)));
        click(activity, R.id.dynamicLayout);
        Map<String, Object> dps = CloudState.devices.get(bulb.getDevId()).getDps();
        Set<String> frames = new HashSet<>();
        Set<Integer> brightness = new HashSet<>();
        // About two seconds in all: real sleeps let the paced audio source advance, while idling
        // the main looper runs the work posted to it.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Dynamic mode, then hue, saturation, value and the sound's brightness as hex fields.
            String frame = (String) dps.get("27");
            // Only new frames are parsed; for example "0032" in that field parses as 50 and "0014"
            // as 20.
            if (frame != null && frames.add(frame)) brightness.add(Integer.parseInt(frame.substring(13, 17), 16));
        }
        click(activity, R.id.dynamicLayout);
        // After the second tap, dp 21 must hold "music" and the frame in dp 27 must start with 0.
        assertEquals("music", dps.get("21"));
        assertEquals('0', ((String) dps.get("27")).charAt(0));
        // Frames keep coming while the tone plays, and the light follows its level.
        assertTrue(frames.size() > 4);
        // Exactly two brightness levels, one per phase of the tone.
        assertEquals(new HashSet<>(Arrays.asList(20, 50)), brightness);
    }

    @Test
    public void musicRhythmWithoutALevelTwoFadeStillShowsALowLevelAfterALoudFrame() {
        DefaultRhythmPlan plan = new DefaultRhythmPlan();
        // Sets the level-two fade to zero length.
        plan.getDefaultDown2Duration().set(0);
        NCDJNA.NcdControl frame = new NCDJNA.NcdControl();
        frame.brightness = 2;
        // A louder frame first, so the next one falls from a higher level.
        plan.getCmd(frame);
        frame = new NCDJNA.NcdControl();
        frame.brightness = 1;
        // The quieter frame right after must still be marked to show.
        assertTrue(((CASData) plan.getCmd(frame)).isNeedShow());
    }

    @Test
    public void musicScreenLeftAtOnceWithoutMicrophonePermissionShowsNoHintAfterwards() {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        // Built without granting the microphone permissions; back is pressed straight away and the
        // activity destroyed.
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("Device", new Gson().toJson(bulb))).setup();
        controller.get().findViewById(R.id.backImageView).performClick();
        controller.pause().stop().destroy();

        // A second of main-looper time lets any delayed work run, and no popup may appear from the
        // screen already gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void colourSavedInASlotIsSentBackWhenTheSlotIsTapped() throws Exception {
        // A five-colour bulb, which has the preset colour slots.
        DeviceBean bulb = pair("bavljs9iarjl1kkf", "3g79nxghvbxkrrda", homeId);
        Map<String, Object> dps = CloudState.devices.get(bulb.getDevId()).getDps();
        // Puts the bulb in colour mode with a known colour in dp 24, the value the slot should
        // later hold.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"20\":true,\"21\":\"colour\",\"24\":\"007803e803e8\"}", null);
        idle();
        NewColorBulbAct activity = panel(bulb, NewColorBulbAct.class);
        // The slots are painted once the backend's presets are back; the first is red.
        await(() -> activity.color1.getColor() != Color.WHITE);
        int before = activity.color1.getColor();
        click(activity, R.id.fl_add);
        // In the popup from fl_add, saveColor then view1 stores the current colour in the first
        // slot.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.saveColor).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view1).performClick();
        // Waits until the first slot shows a colour other than its preset.
        await(() -> activity.color1.getColor() != before);

        // Moves the bulb to another colour, so tapping the slot must send the saved one back.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"24\":\"003c03e803e8\"}", null);
        idle();
        click(activity, R.id.color1);
        assertEquals("007803e803e8", dps.get("24"));
    }

    @Test
    public void monthOfEnergyUseOpensItsDailyChart() {
        // The plug model with energy statistics: dp 2 is its countdown, dp 3 counts its energy.
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", "rJcpB4vscv2RaRO0", homeId);
        TuyaHomeSdk.newDeviceInstance(plug.getDevId()).publishDps("{\"1\":true,\"2\":0,\"3\":25}", null);
        idle();
        PlugsControlAct panel = panel(plug, PlugsControlAct.class);
        click(panel, R.id.llStat);
        PowerManagerAct power = open(PowerManagerAct.class, shadowOf(panel).getNextStartedActivity());
        // Opens row 1 of the power list, whose intent must carry the month's total.
        clickRow(power, R.id.recycle_view, 1);
        Intent month = shadowOf(power).getNextStartedActivity();
        // The month's total must be the 25 published on dp 3.
        assertEquals(25f, Float.parseFloat(month.getStringExtra("total")), 0);
        PowerChartAct chart = open(PowerChartAct.class, month);
        LineChart lineChart = chart.findViewById(R.id.lineChart);
        // The chart's first point must carry the same 25.
        assertEquals(25f, lineChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
    }
    @Test
    public void powerStripSwitchesOneOutletAllOutletsAndRenamesAnOutlet() {
        // The three-outlet strip, one switch dp per outlet.
        DeviceBean strip = pair("e4sSzUsvldPjNQ6E", "ZO8eQxV8IKJC9tSN", homeId);
        // Outlets 2 and 3 start off; dp 1 keeps its paired value, which the first assert shows is
        // false.
        TuyaHomeSdk.newDeviceInstance(strip.getDevId()).publishDps("{\"2\":false,\"3\":false}", null);
        idle();
        SmartSocketAct activity = panel(strip, SmartSocketAct.class);
        Map<String, Object> dps = CloudState.devices.get(strip.getDevId()).getDps();
        // Only outlet 2 turns on.
        click(activity, R.id.iv_switch2);
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(dps.get("1"), dps.get("2"), dps.get("3")));
        // With outlets mixed, the all-outlets button turns every outlet off; tapped again, it
        // turns all on.
        click(activity, R.id.tv_switch);
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(dps.get("1"), dps.get("2"), dps.get("3")));
        click(activity, R.id.tv_switch);
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(dps.get("1"), dps.get("2"), dps.get("3")));

        click(activity, R.id.iv_edt1);
        EditText name = activity.findViewById(R.id.et_switch1);
        name.setText("Lamp");
        // After clearFocus and an idle, the cloud must hold the name under dp 1.
        activity.clearFocus();
        idle();
        assertEquals("Lamp", CloudState.dpNames.get(strip.getDevId()).get("1"));
    }

    @Test
    public void offlinePlugKeepsItsStateAndOffersTheOfflineHelp() {
        DeviceBean plug = pair("e4sSzUsvldPjNQ6E", homeId);
        // Marked offline directly in the cloud state, so the tap must not change dp 1.
        CloudState.devices.get(plug.getDevId()).isOnline = false;
        PlugsControlAct panel = panel(plug, PlugsControlAct.class);
        click(panel, R.id.llSwitch);
        assertEquals(false, CloudState.devices.get(plug.getDevId()).getDps().get("1"));

        // The popup shows only after 600 ms of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // llHappen in that popup must open the offline help screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llHappen).performClick();
        assertEquals(ActOffLineHelp.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void motionDetectionSwitchesTheAlarmAndSetsTheSensitivity() {
        DeviceBean camera = pair("camera0000000001", homeId);
        // dp 134 is the motion alarm switch and dp 106 its sensitivity, both set low before the
        // screen opens.
        TuyaHomeSdk.newDeviceInstance(camera.getDevId()).publishDps("{\"134\":false,\"106\":\"0\"}", null);
        idle();
        MotionDetectionAct activity = open(MotionDetectionAct.class, new Intent().putExtra("groupName", camera.getName())
                .putExtra("GroupId", -1L).putExtra("DeviceId", camera.getDevId()).putExtra("scheduleDpId", "134"));
        click(activity, R.id.ll_alarm);
        click(activity, R.id.ll_high);
        Map<String, Object> dps = CloudState.devices.get(camera.getDevId()).getDps();
        assertEquals(true, dps.get("134"));
        // High sensitivity is "2" on dp 106.
        assertEquals("2", dps.get("106"));
    }

    @Test
    public void motionDetectionOpensForACameraThatHasNotReportedItsAlarm() {
        DeviceBean camera = pair("camera0000000001", homeId);
        // Removes the alarm dp entirely so the screen opens with no reported value.
        CloudState.devices.get(camera.getDevId()).getDps().remove("134");
        MotionDetectionAct activity = open(MotionDetectionAct.class, new Intent().putExtra("groupName", camera.getName())
                .putExtra("GroupId", -1L).putExtra("DeviceId", camera.getDevId()).putExtra("scheduleDpId", "134"));
        click(activity, R.id.ll_alarm);
        // The first tap must still turn the alarm on.
        assertEquals(true, CloudState.devices.get(camera.getDevId()).getDps().get("134"));
    }

    @Test
    public void soundDetectionSwitchesTheAlarmAndSetsTheSensitivity() {
        DeviceBean camera = pair("camera0000000001", homeId);
        // dp 139 is the sound alarm switch and dp 140 its sensitivity.
        TuyaHomeSdk.newDeviceInstance(camera.getDevId()).publishDps("{\"139\":false,\"140\":\"0\"}", null);
        idle();
        DecibelDetectionAct activity = open(DecibelDetectionAct.class, new Intent().putExtra("groupName", camera.getName())
                .putExtra("GroupId", -1L).putExtra("DeviceId", camera.getDevId()));
        click(activity, R.id.ll_alarm);
        click(activity, R.id.ll_high);
        Map<String, Object> dps = CloudState.devices.get(camera.getDevId()).getDps();
        assertEquals(true, dps.get("139"));
        // High on this screen is "1" on dp 140, not "2" as on the motion screen.
        assertEquals("1", dps.get("140"));
    }

    @Test
    public void soundDetectionScheduleBoxTickedTurnsItsTimerOn() {
        DeviceBean camera = pair("camera0000000001", homeId);
        // Adds a "decibel" timer with loops "0000000" that sets dp 139 true at 08:00; both
        // callbacks are left empty.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("decibel", camera.getDevId(), "0000000",
                Collections.singletonMap("139", true), "08:00", new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        idle();
        Timer timer = CloudState.timers.get(camera.getDevId()).get(0).timerList.get(0);
        // Sets the stored timer's status to 0 before the screen opens; the box must then show
        // unticked.
        timer.status = 0;
        DecibelDetectionAct activity = open(DecibelDetectionAct.class, new Intent().putExtra("groupName", camera.getName())
                .putExtra("GroupId", -1L).putExtra("DeviceId", camera.getDevId()));
        CheckBox box = activity.findViewById(R.id.cb_switch);
        assertFalse(box.isChecked());

        click(activity, R.id.cb_switch);

        // Ticking the box must turn that same timer object on and leave the box ticked.
        assertTrue(timer.isOpen());
        assertTrue(box.isChecked());
    }
}
