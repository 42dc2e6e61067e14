/*
 * Drives the colour-bulb activities under Robolectric and checks that taps and seek-bar moves on
 * each panel end up in the device's data points held by CloudState. Each test pairs a bulb into
 * the signed-in home and opens an activity with the extras its caller would pass. It then acts on
 * one view and reads the device's dps map back from CloudState. Scene lists and default colours
 * come from the backend off the main thread, so several tests poll for them. Each poll runs up to
 * 100 rounds of a 50 ms sleep plus idle() before it asserts.
 */
package com.belbefen.ai.ui.devices.act;

import static com.belbefen.ai.AppTestSetUp.click;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.row;
import static com.belbefen.ai.ui.devices.act.ControlJobsTest.pair;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.SeekBar;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.MySmartBulbBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.google.gson.Gson;
import com.belbefen.ai.ui.devices.adapter.SmartBulbAdapter;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.StandInServers;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older light panels: the colour bulb panel that the device list opens for old bulbs, and its scene screens. */
@RunWith(RobolectricTestRunner.class)
public class LightPanelsTest {
    /**
     * Set before every test by signIn, and passed to pair so that each bulb joins the home that
     * test signed into.
     */
    private long homeId;

    @BeforeClass
    public static void startServers() throws Exception {
        // Static under @BeforeClass, so the servers start once for the whole class, before the
        // first @Before sign-in.
        StandInServers.start();
    }

    @Before
    public void signIn() throws Exception {
        // A fresh home named "lights" for each test; CloudState itself is not reset between tests.
        homeId = signInWithAHome("lights");
    }

    /**
     * Pairs a bulb of the given product and leaves it switched off. It first marks dp 1 as the
     * cloud's switch point. It then publishes dp 1 false and dp 2 as 139. idle() runs the work the
     * publish queued, so a panel opened right after sees the bulb off.
     */
    private DeviceBean oldBulb(String productId) {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", productId, homeId);
        // The switch assertion in oldBulbPanelSwitchesTheBulb reads dp "1", which is the point set
        // as the switch here.
        CloudState.devices.get(bulb.getDevId()).setSwitchDp(1);
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"1\":false,\"2\":139}", null);
        idle();
        return bulb;
    }

    @Test
    public void oldBulbPanelSwitchesTheBulb() {
        DeviceBean bulb = oldBulb("pIP6CVGlwkcJlX3K");
        // The same routing the device list uses for a tap. The false and -1 are passed as they
        // stand, and the assertion pins this product id to ColorBulbAct.
        Intent intent = DataUtil.getClickIntent(bulb, RuntimeEnvironment.getApplication(), false, -1);
        assertEquals(ColorBulbAct.class.getName(), intent.getComponent().getClassName());
        ColorBulbAct activity = open(ColorBulbAct.class, intent);
        // oldBulb left dp 1 false, so a single click on the switch row must turn it to true in the
        // cloud.
        click(activity, R.id.llSwitch);
        assertEquals(true, CloudState.devices.get(bulb.getDevId()).getDps().get("1"));
    }

    @Test
    public void oldBulbPanelSendsADefaultColourOnItsColourPoint() throws Exception {
        DeviceBean bulb = oldBulb("heeU2AWVxpxfqP6D");
        // An old colour bulb: switch 1, mode 2, colour 5.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"1\":true,\"2\":\"white\",\"5\":\"\"}", null);
        // Lets the published white mode and empty colour settle before the panel reads the device.
        idle();
        ColorBulbAct activity = open(ColorBulbAct.class, DataUtil.getClickIntent(bulb, RuntimeEnvironment.getApplication(), false, -1));
        // The loop below reads this same map on each round, so it relies on CloudState updating
        // the map in place.
        Map<String, Object> dps = CloudState.devices.get(bulb.getDevId()).getDps();
        // The first default scene of the old bulbs is red; the slot sends it once the backend has answered.
        for (int i = 0; i < 100 && !"ff00000000ffff".equals(dps.get("5")); i++) {
            // A click made before the backend answers may send nothing. Each round therefore
            // sleeps, then clicks again, for at most 100 rounds of about 50 ms each.
            Thread.sleep(50);
            click(activity, R.id.color1);
        }
        // Checked after the loop: the colour point also moves the mode from "white" to "colour".
        // If the loop ran out, the dp 5 assertion fails.
        assertEquals("colour", dps.get("2"));
        assertEquals("ff00000000ffff", dps.get("5"));
    }

    @Test
    public void sceneEditorSetsTheEffectsBrightness() {
        DeviceBean bulb = oldBulb("heeU2AWVxpxfqP6D");
        // As LightSceneAct's "add" cell opens the editor for the gradual tab of an old bulb.
        SmartLightAct activity = open(SmartLightAct.class, new Intent().putExtra("showColorGrid", 1).putExtra("DeviceId", bulb.getDevId())
                .putExtra("GroupId", -1L).putExtra("dpId", "7").putExtra("add", true).putExtra("list", new ArrayList<>())
                .putExtra("colorBulbDpData", "cdff3101cd5000"));
        // The editor is opened with the same extras the scene list passes, including an empty list
        // and the old bulb's current scene data.
        SeekBar bright = activity.findViewById(R.id.sb_bright);
        // Calls the registered listener directly with fromUser true, as a drag would. The
        // SeekBar's own progress value is left as it was.
        shadowOf(bright).getOnSeekBarChangeListener().onProgressChanged(bright, 100, true);
        idle();
        // Only the leading two characters of dp 8 are compared, so the rest of the scene string
        // may hold anything.
        assertEquals("ff", ((String) CloudState.devices.get(bulb.getDevId()).getDps().get("8")).substring(0, 2));
    }

    @Test
    public void newSceneEditorSetsTheEffectsBrightness() {
        // Uses pair directly rather than oldBulb, so no switch point or off state is set for this
        // bulb.
        DeviceBean bulb = pair("bavljs9iarjl1kkf", "3g79nxghvbxkrrda", homeId);
        // As LightSceneAct's "add" cell opens the editor for the gradual tab of a five-colour bulb.
        NewSmartLightAct activity = open(NewSmartLightAct.class, new Intent().putExtra("showColorGrid", 1).putExtra("DeviceId", bulb.getDevId())
                .putExtra("GroupId", -1L).putExtra("add", true).putExtra("list", new ArrayList<>()));
        SeekBar bright = activity.findViewById(R.id.sb_bright);
        // Progress 500 on this editor, where the old-bulb editor above took 100.
        shadowOf(bright).getOnSeekBarChangeListener().onProgressChanged(bright, 500, true);
        idle();
        // Hue, saturation and brightness of the one colour, four hex digits each: brightness is now 500.
        assertTrue(((String) CloudState.devices.get(bulb.getDevId()).getDps().get("25")).contains("000003e801f4"));
    }

    @Test
    public void savingALightSceneStoresItsPointsOnTheBackend() throws Exception {
        // The two-argument pair, with no product id, gives the single-colour bulb this activity is
        // opened for.
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        // As LightSceneActivity's "add" cell opens it for a single-colour bulb.
        SingleAndDoubleColorLightSceneSetActivity activity = open(SingleAndDoubleColorLightSceneSetActivity.class, new Intent()
                .putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L).putExtra("UnitChangeModel", "00")
                .putExtra("SceneListInfo", new ArrayList<>()));
        // Advances the main looper's clock by 300 ms, so work the activity posts with a delay runs
        // before the seek bar is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SeekBar bright = activity.findViewById(R.id.brightSeekBar);
        shadowOf(bright).getOnSeekBarChangeListener().onProgressChanged(bright, 500, true);
        ((EditText) activity.findViewById(R.id.sceneNameEditText)).setText("Evening");
        click(activity, R.id.saveTextView);
        // Saving uploads the scene and then finishes the activity. This waits up to about 5 s for
        // that, and the backend query below decides the result in any case.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        Map<String, Object> query = new HashMap<>();
        query.put("devId", bulb.getDevId());
        // Reads the scenes back through the same encrypted-map call the app uses; blockingFirst
        // waits for the first reply.
        Response saved = ApiManager.getInstance().getService().getCustomerColor(APIUtil.getEncryptionMap(query)).blockingFirst();
        // The stored scene data is a JSON string inside this JSON, which is why the expected text
        // below carries escaped quotes.
        String presets = new Gson().toJson(saved.getData());
        // The touched point: speed twice, the unit change model, zeros, then brightness 500 and the fixed temperature.
        assertTrue(presets.contains("Evening") && presets.contains("\\\"25\\\":\\\"0001010000000000000001f403e8"));
    }

    /** Waits for the backend's presets to list, then taps the first one under its header. */
    private static void tapFirstPreset(Activity activity) throws InterruptedException {
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // At least two items are needed: the header at position 0 and the first preset at position
        // 1.
        for (int i = 0; i < 100 && rcv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // Position 1 is the first preset under the header, as the helper's doc says.
        rcv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    @Test
    public void sceneListAppliesTheTappedScene() throws Exception {
        DeviceBean bulb = oldBulb("heeU2AWVxpxfqP6D");
        // Turns the old bulb on before its scene list opens.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"1\":true}", null);
        idle();
        // GroupId -1L opens the list for this single device, as in the other panels.
        SmartBulbAct activity = open(SmartBulbAct.class, new Intent().putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L));
        tapFirstPreset(activity);
        // The first preset under the header is the old bulbs' Christmas scene, a jump between red and green on point 8.
        assertEquals("scene_2", CloudState.devices.get(bulb.getDevId()).getDps().get("2"));
        assertEquals("ffff5002ff000000ff00", CloudState.devices.get(bulb.getDevId()).getDps().get("8"));
    }

    /** A scene of the bulb's own on the backend, as the scene editors upload it, in this category (1 holiday). */
    private static void uploadScene(DeviceBean bulb, String data, int category) {
        Map<String, Object> scene = new HashMap<>();
        scene.put("data", data);
        scene.put("devId", bulb.getDevId());
        scene.put("category", category);
        // Uploads the scene through the same service call the scene editors use. blockingFirst
        // makes it stored before the caller opens any list.
        ApiManager.getInstance().getService().uploadCustomerColor(APIUtil.getEncryptionMap(scene)).blockingFirst();
    }

    /** Waits for the scene list, then the adapter position of the scene of that name. */
    private static int scenePosition(RecyclerView rcv, String name) throws InterruptedException {
        // Same wait as in tapFirstPreset: at least a header and one scene.
        for (int i = 0; i < 100 && rcv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // The cast ties this helper to SmartBulbAct's list.
        List<MySmartBulbBean> items = ((SmartBulbAdapter) rcv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // Rows whose t or t.getData() is null are skipped, and the first row whose name
            // matches exactly wins.
            if (items.get(i).t != null && items.get(i).t.getData() != null && name.equals(items.get(i).t.getData().getName())) return i;
        }
        // Fails the calling test when no row carries the name, even after the wait.
        throw new AssertionError("no scene " + name);
    }

    @Test
    public void sceneListReappliesTheChosenSceneAfterAHolidaySceneWasAddedBeforeIt() throws Exception {
        DeviceBean bulb = oldBulb("heeU2AWVxpxfqP6D");
        // Category 0, so Green is one of the bulb's ordinary scenes.
        uploadScene(bulb, "{\"name\":\"Green\",\"dps\":{\"1\":true,\"2\":\"colour\",\"5\":\"00ff00007800ff\"}}", 0);
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"1\":true}", null);
        idle();
        Intent intent = new Intent().putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L);
        RecyclerView rcv = open(SmartBulbAct.class, intent).findViewById(R.id.rcv);
        row(rcv, scenePosition(rcv, "Green")).performClick();
        idle();
        // The tap on Green wrote its colour to dp 5, which the reopened list must restore later.
        assertEquals("00ff00007800ff", CloudState.devices.get(bulb.getDevId()).getDps().get("5"));

        // A holiday scene (category 1) added after Green can be listed before it and so move
        // Green's position.
        uploadScene(bulb, "{\"name\":\"New year\",\"dps\":{\"1\":true,\"2\":\"scene_4\",\"10\":\"ffff3003ff000000ff000000ff\"}}", 1);
        // Moves the bulb to white with an empty colour, so the assertions below only pass if the
        // reopened list applies Green again.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"2\":\"white\",\"5\":\"\"}", null);
        idle();
        // Opens a second list on a copy of the first intent. Only the wait in scenePosition is
        // needed here, not a tap.
        rcv = open(SmartBulbAct.class, new Intent(intent)).findViewById(R.id.rcv);
        scenePosition(rcv, "Green");
        idle();

        // Green is reapplied by name and not by its old position, so both its mode and colour come
        // back.
        assertEquals("colour", CloudState.devices.get(bulb.getDevId()).getDps().get("2"));
        assertEquals("00ff00007800ff", CloudState.devices.get(bulb.getDevId()).getDps().get("5"));
    }

    @Test
    public void newSceneListAppliesTheTappedScene() throws Exception {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        // This bulb's switch is dp 20, whereas the old bulbs use dp 1.
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"20\":true}", null);
        idle();
        tapFirstPreset(open(NewSmartBulbAct.class, new Intent().putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L)));
        // Applying a preset sets mode dp 21 to "scene" and writes the preset data to dp 25.
        assertEquals("scene", CloudState.devices.get(bulb.getDevId()).getDps().get("21"));
        assertEquals("04464602000003e803e800000000464602007803e803e80000", CloudState.devices.get(bulb.getDevId()).getDps().get("25"));
    }

    @Test
    public void aSceneTurnedOffStaysOffWhenTheListIsOpenedAgain() throws Exception {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"20\":true}", null);
        idle();
        Intent intent = new Intent().putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L);
        NewSmartBulbAct activity = open(NewSmartBulbAct.class, intent);
        tapFirstPreset(activity);
        // A second tap on the selected scene turns it off again.
        ((RecyclerView) activity.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the work of the second tap before mode dp 21 is checked.
        idle();
        assertEquals("white", CloudState.devices.get(bulb.getDevId()).getDps().get("21"));
        // The reopened list must not send the scene again after it has finished loading.
        RecyclerView rcv = open(NewSmartBulbAct.class, new Intent(intent)).findViewById(R.id.rcv);
        for (int i = 0; i < 100 && rcv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // One more idle after the list has loaded, so any work queued on load runs before the
        // check.
        idle();
        assertEquals("white", CloudState.devices.get(bulb.getDevId()).getDps().get("21"));
    }

    @Test
    public void newSceneListIgnoresATapOnASectionHeader() throws Exception {
        DeviceBean bulb = pair("bavljs9iarjl1kkf", homeId);
        TuyaHomeSdk.newDeviceInstance(bulb.getDevId()).publishDps("{\"20\":true}", null);
        idle();
        NewSmartBulbAct activity = open(NewSmartBulbAct.class, new Intent().putExtra("DeviceId", bulb.getDevId()).putExtra("GroupId", -1L));
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        for (int i = 0; i < 100 && rcv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // Taken before the header tap and possibly null. assertEquals compares it either way, so
        // any write to dp 25 from the tap fails the test.
        Object scene = CloudState.devices.get(bulb.getDevId()).getDps().get("25");
        rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(scene, CloudState.devices.get(bulb.getDevId()).getDps().get("25"));
    }
}
