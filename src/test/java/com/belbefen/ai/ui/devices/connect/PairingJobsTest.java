/*
 * Walks the pairing screens under Robolectric and checks which devices joined which home and room
 * in CloudState. The flows covered are the device-type picker, the Wi-Fi wizard in EZ and AP
 * modes, the camera's QR code, Bluetooth scanning, and the naming and room pages. Before each test
 * the app signs in with a home "pair" that has rooms Hall and Kitchen, and joins the Wi-Fi network
 * "HomeNet". After each test the data file's devices are unpaired. Screens are chained by taking
 * the intent an activity started with started() and opening the next activity with it. Background
 * work is waited for with await, which polls a condition while it advances the main looper.
 */
package com.belbefen.ai.ui.devices.connect;

import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.AppTestSetUp;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.act.AllDeviceActivity;
import com.belbefen.ai.ui.devices.act.ConnectedSuccessfulAct;
import com.belbefen.ai.ui.devices.act.DeviceConnectAct;
import com.belbefen.ai.ui.devices.act.DeviceAddedSuccessfullyActivity;
import com.belbefen.ai.ui.devices.act.DeviceNavigationAct;
import com.belbefen.ai.ui.devices.act.InputSsidPasswordActivity;
import com.belbefen.ai.ui.devices.act.InputWIFIPasswordAct;
import com.belbefen.ai.ui.devices.act.NewDeviceConnectAct;
import com.belbefen.ai.ui.devices.act.NewSelectDeviceAct;
import com.belbefen.ai.ui.devices.act.StartConfigureNetworkActivity;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.WifiUtils;
import com.belbefen.ai.views.MsgDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Pairing devices: the type picker, the Wi-Fi wizard and the pages that name and place the new device. */
@RunWith(RobolectricTestRunner.class)
public class PairingJobsTest {
    private long homeId;

    @Before
    public void signInWithAHome() throws Exception {
        // The presenters' factory is a static singleton that would keep an earlier test's application (and its Wi-Fi).
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Nulling the static field makes the next factory lookup build a new one for the current
        // application.
        factory.set(null, null);
        // The rooms are created in this order. Later tests read rooms.get(0) and rooms.get(1), and
        // the edit test expects index 1 to be named Kitchen.
        homeId = AppTestSetUp.signInWithAHome("pair", "Hall", "Kitchen");
        // The wizards read this SSID: the camera QR code must carry it, and the password is saved
        // under it.
        connectTo("HomeNet");
    }

    @After
    public void unpairTheDataFilesDevices() {
        // The cloud stand-in outlives a test: the devices paired here wait to be paired again.
        for (String uuid : Arrays.asList("plug01a7c3", "bulb02d4e9", "rgbbulb05e1", "blebulb03f1", "camera04b2")) {
            DeviceBean device = CloudState.devices.get(uuid);
            // Some of these devices are never paired in a given test, so only those CloudState
            // holds are removed.
            if (device != null) CloudState.removeDevice(device);
        }
        // Clears the device list that autoSearchWithTheSavedWifi... fills, so it does not reach
        // the next test.
        AIDataManager.getInstance().setDeviceBeans(null);
    }

    /**
     * Turns Wi-Fi on and installs a connection info with this SSID. A later call replaces the
     * network, as the AP-mode test does partway through its flow.
     */
    private static void connectTo(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Runs the main looper (and the clock) until the condition holds, for background work such as the token and the ping. */
    private static void await(java.util.function.BooleanSupplier condition, Runnable each) throws InterruptedException {
        // each.run() goes before every sleep, so an action such as clicking Next is repeated until
        // the condition holds. There are at most 100 rounds, each a 30 ms real sleep for
        // background threads plus 300 ms of looper clock.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            each.run();
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Fails the test here when the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    private static MsgDialog shownMsgDialog() {
        MsgDialog dialog = null;
        // Scans every dialog shown so far and keeps the last MsgDialog that is still showing;
        // returns null when none is.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MsgDialog && d.isShowing()) dialog = (MsgDialog) d;
        return dialog;
    }

    private static Intent started(Activity activity, Class<?> cls) {
        // Intents are taken off the activity's started queue in order, and the ones skipped on the
        // way are lost to later calls on the same activity.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        // Reached when the queue runs dry without a match.
        throw new AssertionError("not started: " + cls.getName());
    }

    @Test
    public void bulbPairedThroughTheScreensJoinsTheHomeAndItsFirstRoom() throws Exception {
        NewSelectDeviceAct select = open(NewSelectDeviceAct.class, new Intent());
        // Row 0 of the picker leads to the bulb wizard with type 100, the same extra that
        // openBulbWizard passes.
        row(select.findViewById(R.id.rcv), 0).performClick();
        Intent intent = started(select, DeviceConnectingAct.class);
        assertEquals(100, intent.getIntExtra("matchingWiFiType", 0));

        DeviceConnectingAct act = open(DeviceConnectingAct.class, intent);
        ViewPager pager = startEzPairing(act);
        Button next = act.findViewById(R.id.btnNext);
        // Page 9 is the page of found devices, read in
        // ezPairingListsEachFoundDeviceOnTheNameAndRoomPage.
        await(() -> pager.getCurrentItem() == 9, () -> { });

        // Next on page 9 submits the found devices and opens MainAct.
        next.performClick();
        idle();
        started(act, MainAct.class);
        DeviceBean bulb = CloudState.devices.get("bulb02d4e9");
        assertTrue(CloudState.home(homeId).deviceList.contains(bulb));
        // The name-and-room page lists the rooms last first, and preselects the first that it lists.
        assertTrue(CloudState.home(homeId).rooms.get(1).getDeviceList().contains(bulb));
        // The password typed in startEzPairing is saved under the SSID key "HomeNet".
        assertEquals("wifi-secret", SharedPreferencesHelper.getInstance().getString("HomeNet", ""));
    }

    @Test
    public void bulbPairedIntoAHomeWithoutRoomsJoinsTheHome() throws Exception {
        long bare = AppTestSetUp.createHome("Bare");
        // Selecting the new home through the "SelHomeID" preference makes the wizard pair into it,
        // although it has no rooms.
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", bare);
        DeviceConnectingAct act = openBulbWizard();
        ViewPager pager = startEzPairing(act);
        await(() -> pager.getCurrentItem() == 9, () -> { });

        act.findViewById(R.id.btnNext).performClick();
        idle();
        started(act, MainAct.class);
        assertTrue(CloudState.home(bare).deviceList.contains(CloudState.devices.get("bulb02d4e9")));
    }

    /** Types the Wi-Fi password and starts EZ pairing from the wizard's first page; returns its pager. */
    private static ViewPager startEzPairing(DeviceConnectingAct act) throws Exception {
        ViewPager pager = act.findViewById(R.id.viewPager);
        Button next = act.findViewById(R.id.btnNext);
        ((EditText) act.findViewById(R.id.tvWiFiPassWord)).setText("wifi-secret");
        ((CheckBox) act.findViewById(R.id.wifiCheck)).setChecked(true);
        // Next is clicked on each round until page 1 shows. The extra click after that starts
        // pairing, which shows page 2, as ezTimeoutShows... checks.
        await(() -> pager.getCurrentItem() == 1, next::performClick);
        next.performClick();
        return pager;
    }

    private DeviceConnectingAct openBulbWizard() {
        // RoomId -1L and type 100 are the bulb extras; row 0 of the picker sends the same type.
        return open(DeviceConnectingAct.class, new Intent().putExtra("RoomId", -1L).putExtra("matchingWiFiType", 100).putExtra("playPrefix", "bulb"));
    }

    @Test
    public void apModeGoesOnOnlyOnTheDevicesHotspotAndPairsThere() throws Exception {
        DeviceConnectingAct act = openBulbWizard();
        ViewPager pager = act.findViewById(R.id.viewPager);
        Button next = act.findViewById(R.id.btnNext);
        act.findViewById(R.id.moreImageView).performClick();
        idle();
        // The AP-mode entry lives in the popup that the more icon opens, so it is reached through
        // the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.APModeLinearLayout).performClick();
        ((EditText) act.findViewById(R.id.tvWiFiPassWord)).setText("wifi-secret");
        ((CheckBox) act.findViewById(R.id.wifiCheck)).setChecked(true);
        // Clicks Next until page 5 and then until page 6, whose button must read connect_now.
        await(() -> pager.getCurrentItem() == 5, next::performClick);
        await(() -> pager.getCurrentItem() == 6, next::performClick);
        assertEquals(act.getString(R.string.connect_now), next.getText().toString());

        next.performClick();
        // Connect opens the system Wi-Fi picker for a result.
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", picker.getAction());
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, null);
        idle();
        // Coming back still on HomeNet leaves the wizard on page 6.
        assertEquals(6, pager.getCurrentItem());

        connectTo("SmartLife-D4E9");
        // Only after joining the device's hotspot name does the same result carry the wizard on to
        // pairing and page 9.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, null);
        await(() -> pager.getCurrentItem() == 9, () -> { });
        assertTrue(CloudState.home(homeId).deviceList.contains(CloudState.devices.get("bulb02d4e9")));
        // Only the bulb was paired; the plug waiting next to it was not.
        assertTrue(!CloudState.devices.containsKey("plug01a7c3"));
    }

    @Test
    public void ezPairingListsEachFoundDeviceOnTheNameAndRoomPage() throws Exception {
        // These are paired beforehand into home 0, so EZ pairing cannot find them; the two rows
        // counted below come from the devices still waiting.
        CloudState.pair(CloudState.waiting("camera").get(0), 0);
        CloudState.pair(CloudState.waiting("wifi").get(2), 0);
        ViewPager pager = startEzPairing(openBulbWizard());
        await(() -> pager.getCurrentItem() == 9, () -> { });
        idle();
        // getView() is non-null only because page 9 is the current page, so its fragment has been
        // created.
        RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(9).getView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Colour Bulb", ((EditText) row(rows, 1).findViewById(R.id.etDeviceName)).getText().toString());
    }

    @Test
    public void ezTimeoutShowsTheFailurePageThatOffersApMode() throws Exception {
        // With every Wi-Fi device and the first camera paired, nothing answers and the wizard
        // stays on page 2.
        for (JSONObject d : CloudState.waiting("wifi")) CloudState.pair(d, 0);
        CloudState.pair(CloudState.waiting("camera").get(0), 0);
        DeviceConnectingAct act = openBulbWizard();
        ViewPager pager = startEzPairing(act);
        Button next = act.findViewById(R.id.btnNext);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // 121 seconds of looper time carry the wizard past its pairing timeout to failure page 3,
        // whose button offers AP mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(act.getString(R.string.ap_mode), next.getText().toString());

        // The AP-mode button on the failure page goes on to page 4.
        next.performClick();
        idle();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void wifiInputWarnsOfA5GHzNameAndAsksAboutAnEmptyPassword() throws Exception {
        // A network name like this one makes the wizard show its tips dialog on opening.
        connectTo("Home5G");
        DeviceConnectingAct act = openBulbWizard();
        MsgDialog tips = shownMsgDialog();
        assertEquals(act.getString(R.string.tips_content), ((TextView) tips.findViewById(R.id.tvMsg)).getText().toString());
        tips.findViewById(R.id.tvConfirm).performClick();
        assertTrue(!tips.isShowing());
        ViewPager pager = act.findViewById(R.id.viewPager);
        ((EditText) act.findViewById(R.id.tvWiFiPassWord)).setText("");
        act.findViewById(R.id.btnNext).performClick();
        idle();
        MsgDialog dialog = shownMsgDialog();
        assertEquals(act.getString(R.string.the_password_is_empty), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // With the box left unticked in this test, cancelling keeps the pager on page 0 even after
        // Next is clicked again. The next test shows the ticked case going on.
        dialog.findViewById(R.id.tvCancel).performClick();
        act.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void emptyPasswordConfirmedWithThe24GHzBoxTickedGoesOn() {
        NewDeviceConnectAct act = open(NewDeviceConnectAct.class, new Intent().putExtra("matchingWiFiType", 500).putExtra("playPrefix", "camera"));
        ViewPager pager = act.findViewById(R.id.viewPager);
        ((EditText) act.findViewById(R.id.etPassword)).setText("");
        ((CheckBox) act.findViewById(R.id.wifiCheck)).setChecked(true);
        act.findViewById(R.id.btnNext).performClick();
        idle();
        MsgDialog dialog = shownMsgDialog();
        assertEquals(act.getString(R.string.the_password_is_empty), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // Confirming the empty password with the 2.4 GHz box ticked moves the camera wizard to
        // page 1.
        dialog.findViewById(R.id.tvConfirm).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void wifiPairingThatNoDeviceHasAnsweredYetGoesOnPastItsFirstSeconds() {
        // Every device of the data file is paired already, so none answers.
        for (String mode : Arrays.asList("wifi", "camera")) {
            // Paired into this test's home, so every waiting device is taken.
            for (JSONObject device : CloudState.waiting(mode)) CloudState.pair(device, homeId);
        }
        DeviceConnectAct act = open(DeviceConnectAct.class, new Intent());
        ((EditText) act.findViewById(R.id.etPassword)).setText("wifi-secret");
        ((CheckBox) act.findViewById(R.id.wifiCheck)).setChecked(true);
        act.findViewById(R.id.btnNext).performClick();
        idle();
        act.findViewById(R.id.btnNext).performClick();

        // Three seconds in, the screen still shows progress and not the failure layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, act.findViewById(R.id.llFailed).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.flProgress).getVisibility());
    }

    @Test
    public void wifiPasswordScreenShowsConnectWhileItPairs() {
        InputWIFIPasswordAct act = open(InputWIFIPasswordAct.class, new Intent().putExtra("wifiName", "Home"));
        ((EditText) act.findViewById(R.id.etWiFiPswd)).setText("wifi-secret");
        act.findViewById(R.id.btnNext).performClick();

        // The loading dialog opened by Next must read "connect" while pairing runs.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvLoadingMsg);
        assertEquals(act.getString(R.string.connect), message.getText().toString());
    }

    /** Location and Bluetooth LE on and allowed, so that the add screen scans. */
    private static android.app.Application bluetoothScanAllowed() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants the location permissions and the battery-optimisation one, so the add screen does
        // not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // The application is returned for the popup lookups the callers make on its shadow.
        return app;
    }

    @Test
    public void bluetoothDeviceFoundJustBeforeTheAddScreensPageIsRemovedShowsNoPopup() {
        android.app.Application app = bluetoothScanAllowed();
        NewSelectDeviceAct select = open(NewSelectDeviceAct.class, new Intent());
        // Removes every fragment of the picker, so the one second of scanning below ends after the
        // page is gone and must not open a popup.
        for (androidx.fragment.app.Fragment page : select.getSupportFragmentManager().getFragments()) {
            select.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void bluetoothBulbFoundOnTheAddScreenIsPairedNamedAndPutInTheChosenRoom() throws Exception {
        android.app.Application app = bluetoothScanAllowed();
        NewSelectDeviceAct select = open(NewSelectDeviceAct.class, new Intent());
        // One second of looper time lets the scan find the bulb; the popup then counts one found
        // device as "X1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("X1", ((TextView) popup.getContentView().findViewById(R.id.numberTextView)).getText().toString());
        popup.getContentView().findViewById(R.id.goToAddTextView).performClick();

        // Each step of this flow is opened from the intent the previous screen started.
        AllDeviceActivity all = open(AllDeviceActivity.class, started(select, AllDeviceActivity.class));
        all.findViewById(R.id.addButton).performClick();
        idle();
        InputSsidPasswordActivity input = open(InputSsidPasswordActivity.class, started(all, InputSsidPasswordActivity.class));
        ((EditText) input.findViewById(R.id.tvWiFiPassWord)).setText("wifi-secret");
        ((CheckBox) input.findViewById(R.id.wifiCheck)).setChecked(true);
        input.findViewById(R.id.nextButton).performClick();
        StartConfigureNetworkActivity configure = open(StartConfigureNetworkActivity.class, started(input, StartConfigureNetworkActivity.class));
        // Two seconds of looper time let the configuration finish and start the success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        DeviceAddedSuccessfullyActivity added = open(DeviceAddedSuccessfullyActivity.class, started(configure, DeviceAddedSuccessfullyActivity.class));
        // Row 1 on the success screen is the room choice, and the bulb must land in rooms.get(1)
        // afterwards.
        row(added.findViewById(R.id.recyclerView), 1).performClick();
        ((EditText) added.findViewById(R.id.etDeviceName)).setText("Desk bulb");
        added.findViewById(R.id.nextButton).performClick();
        idle();
        started(added, MainAct.class);
        DeviceBean bulb = CloudState.devices.get("blebulb03f1");
        assertEquals("Desk bulb", bulb.getName());
        assertTrue(CloudState.home(homeId).deviceList.contains(bulb));
        assertTrue(CloudState.home(homeId).rooms.get(1).getDeviceList().contains(bulb));
    }

    @Test
    public void foundDeviceWhoseCloudNameCannotBeFetchedIsStillListedAndTakenOffOncePaired() {
        String scan = "{\"uuid\":\"bleunknown01\",\"productId\":\"noSuchProduct000\",\"configType\":\"config_type_single\"}";
        // Built through an ActivityController rather than open, so that a new intent can be
        // delivered to the same activity later.
        org.robolectric.android.controller.ActivityController<AllDeviceActivity> controller = org.robolectric.Robolectric.buildActivity(AllDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllDeviceActivity.class).putExtra("ScanDeviceList", "[" + scan + "]")).setup();
        idle();
        android.widget.ListView list = controller.get().findViewById(R.id.listView);
        // The product id has no cloud name, yet the found device is still listed.
        assertEquals(1, list.getAdapter().getCount());
        // Delivering the same device as "ScanDevice" takes it off the list.
        controller.newIntent(new Intent().putExtra("ScanDevice", scan));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void cameraReadsTheWifiAndTokenFromTheQrCodeAndIsPutInTheChosenRoom() throws Exception {
        // Clears the password saved under "HomeNet", so this runs as the first pairing on that
        // network.
        SharedPreferencesHelper.getInstance().put("HomeNet", null); // a first pairing on this Wi-Fi
        NewDeviceConnectAct act = open(NewDeviceConnectAct.class, new Intent().putExtra("matchingWiFiType", 500).putExtra("playPrefix", "camera"));
        ViewPager pager = act.findViewById(R.id.viewPager);
        Button next = act.findViewById(R.id.btnNext);
        ((EditText) act.findViewById(R.id.etPassword)).setText("wifi-secret");
        ((CheckBox) act.findViewById(R.id.wifiCheck)).setChecked(true);
        next.performClick();
        idle();
        next.performClick();
        idle();
        // Two Next clicks reach page 2, whose button reads heard_the_deep.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(act.getString(R.string.heard_the_deep), next.getText().toString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.ivQR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decodes the displayed bitmap with the ZXing QRCodeReader. The PURE_BARCODE hint suits an
        // image that holds only the code.
        JSONObject code = JSONObject.parseObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        assertEquals("HomeNet", code.getString("s"));
        assertEquals("wifi-secret", code.getString("p"));
        // The token in the code must map to this home in CloudState.tokens.
        assertEquals(Long.valueOf(homeId), CloudState.tokens.get(code.getString("t")));

        next.performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        ((EditText) act.findViewById(R.id.etDeviceName)).setText("Door camera");
        next.performClick();
        idle();
        started(act, MainAct.class);
        DeviceBean camera = CloudState.devices.get("camera04b2");
        assertEquals("Door camera", camera.getName());
        // No room was tapped, so the camera lands in rooms.get(0).
        assertTrue(CloudState.home(homeId).rooms.get(0).getDeviceList().contains(camera));
    }

    @Test
    public void autoSearchWithTheSavedWifiKeepsTheChosenDevicesAndRemovesTheOthers() throws Exception {
        // Saves the HomeNet password, so the picker can search without asking for it.
        WifiUtils.saveCurrentWiFiConfig("HomeNet", "wifi-secret");
        // Seeds the app's device list with one lamp paired into this home. The nanoTime suffix
        // keeps the uuid unique, since CloudState outlives each test.
        AIDataManager.getInstance().setDeviceBeans(new ArrayList<>(Arrays.asList(CloudState.pair(JSON.parseObject("{\"uuid\":\"lamp"
                + System.nanoTime() + "\",\"productId\":\"bavljs9iarjl1kkf\",\"category\":\"dj\",\"name\":\"Lamp\",\"version\":\"1.0\","
                + "\"switchDp\":20,\"dps\":{\"20\":true},\"schema\":[]}"), homeId))));
        int tokens = CloudState.tokens.size();
        NewSelectDeviceAct select = open(NewSelectDeviceAct.class, new Intent());
        // The picker fetches a pairing token in the background, and this waits until one more
        // token exists than before it opened.
        await(() -> CloudState.tokens.size() > tokens, () -> { });
        select.findViewById(R.id.llLy).performClick();
        idle();
        // The search page's tiles are reached through the root view of its confirm button.
        View searchPage = select.findViewById(R.id.btnConfirm).getRootView();
        for (int id : new int[]{R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9, R.id.ll10}) {
            ViewGroup tile = searchPage.findViewById(id);
            // Each visible tile whose label child reads "Smart Plug" is tapped. After confirming,
            // the plug must not have been paired.
            if (tile.getVisibility() == View.VISIBLE && "Smart Plug".equals(((TextView) tile.getChildAt(1)).getText().toString())) tile.performClick();
        }
        select.findViewById(R.id.btnConfirm).performClick();
        idle();
        assertTrue(!CloudState.devices.containsKey("plug01a7c3"));

        DeviceSearchConnectionResultsAct results = open(DeviceSearchConnectionResultsAct.class, started(select, DeviceSearchConnectionResultsAct.class));
        // The camera waiting in EZ mode answered first.
        View bulbRow = row(results.findViewById(R.id.recyclerView), 1);
        ((EditText) bulbRow.findViewById(R.id.etDeviceName)).setText("Hall bulb");
        // Row 1 of the bulb row's inner list is a room; its text is read back in the final loop.
        TextView room = (TextView) row(bulbRow.findViewById(R.id.recyclerView), 1);
        room.performClick();
        results.findViewById(R.id.btnNext).performClick();
        idle();
        started(results, MainAct.class);
        DeviceBean bulb = CloudState.devices.get("bulb02d4e9");
        assertEquals("Hall bulb", bulb.getName());
        // For each room, the bulb is present exactly when the room's name matches the tapped text,
        // so it sits in one room only.
        for (RoomBean r : CloudState.home(homeId).rooms) assertEquals(r.getName().equals(room.getText().toString()), r.getDeviceList().contains(bulb));
    }

    @Test
    public void switchesGoThroughTheTipsToTheWizardWithoutTheModeSwitch() {
        NewSelectDeviceAct select = open(NewSelectDeviceAct.class, new Intent());
        // Row 2 is the switch type, which goes through the tips screen first.
        row(select.findViewById(R.id.rcv), 2).performClick();
        DeviceNavigationAct tips = open(DeviceNavigationAct.class, started(select, DeviceNavigationAct.class));
        tips.findViewById(R.id.tvSkip).performClick();
        Intent intent = started(tips, DeviceConnectingAct.class);
        assertEquals(400, intent.getIntExtra("matchingWiFiType", 0));
        assertEquals("switch", intent.getStringExtra("playPrefix"));
        DeviceConnectingAct act = open(DeviceConnectingAct.class, intent);
        // The more icon that opens the AP-mode menu is hidden for switches.
        assertTrue(act.findViewById(R.id.moreImageView).getVisibility() != View.VISIBLE);
    }

    @Test
    public void editingAPairedDeviceRenamesItMovesItAndReturnsBoth() {
        // Waiting Wi-Fi entry 1 is paired straight into the home, without any screen.
        DeviceBean bulb = CloudState.pair(CloudState.waiting("wifi").get(1), homeId);
        RoomBean kitchen = CloudState.home(homeId).rooms.get(1);
        ConnectedSuccessfulAct act = open(ConnectedSuccessfulAct.class, new Intent().putExtra("DeviceId", bulb.getDevId())
                .putExtra("moreType", true).putExtra("GroupId", -1L).putExtra("IsGroup", false).putExtra("title", "Modify Device"));
        EditText name = act.findViewById(R.id.etDeviceName);
        name.setText("");
        act.findViewById(R.id.btnDone).performClick();
        idle();
        // An empty name only raises a toast, and the screen stays open.
        assertEquals(act.getString(R.string.device_name_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(!act.isFinishing());

        // Tag 1 is the second room, Kitchen.
        row(act.findViewById(R.id.tagFlowLayout), 1).performClick();
        name.setText("Kitchen bulb");
        act.findViewById(R.id.btnDone).performClick();
        idle();
        assertEquals("Kitchen bulb", bulb.getName());
        assertTrue(kitchen.getDeviceList().contains(bulb));
        // The result intent returns both the new room name and the new device name.
        assertEquals("Kitchen", shadowOf(act).getResultIntent().getStringExtra("RoomName"));
        assertEquals("Kitchen bulb", shadowOf(act).getResultIntent().getStringExtra("deviceName"));
    }

    @Test
    public void foundBluetoothDevicesShowTheirCloudNameAndOnlyTheHomesAdminMayPairThem() {
        // Marks the signed-in user as a member who is not admin of this home.
        CloudState.member(homeId, CloudState.user.getUid()).admin = false;
        AllDeviceActivity all = open(AllDeviceActivity.class, new Intent().putExtra("ScanDeviceList",
                "[{\"uuid\":\"blebulb03f1\",\"productId\":\"qd9a5ksx2ygo5xai\",\"configType\":\"config_type_single\"}]"));
        android.widget.ListView list = all.findViewById(R.id.listView);
        // The row is built straight from the adapter, so the test does not depend on list layout.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Bluetooth Bulb", ((TextView) first.findViewById(R.id.nameTextView)).getText().toString());

        all.findViewById(R.id.addButton).performClick();
        idle();
        // A non-admin gets a dialog, and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(all).getNextStartedActivity());
    }
}
