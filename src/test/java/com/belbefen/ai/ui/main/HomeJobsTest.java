/*
 * Robolectric tests of MainAct's home screens (device tiles, home popup, rooms tab, scenes header,
 * add menu, offline banner), of the messages screen and of the PlusminusWidget, run against
 * servers started once per class and the in-memory CloudState of homes, devices and user. Before
 * each test, the SelHomeID preference is reset to -1, a new account is signed up, and a home
 * "Flat" is created with one plug paired into it. Tests click views by id, run the main looper
 * with idle or idleFor, and then check the plug's dps in CloudState, the next started intent,
 * preferences or adapter data. The widget tests call onReceive directly and read the static
 * mDevicesList, which keeps its contents between calls.
 */
package com.belbefen.ai.ui.main;

import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.createHome;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.row;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.presenter.DevicePresenter;
import com.belbefen.ai.ui.devices.act.MsgAct;
import com.belbefen.ai.ui.devices.act.RoomListAct;
import com.belbefen.ai.ui.devices.act.RoomSettingAct;
import com.belbefen.ai.ui.main.frag.RoomsFrag;
import com.belbefen.ai.ui.user.act.AddRoomAct;
import com.belbefen.ai.ui.user.act.HomeManagementAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.widget.PlusminusWidget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.ui.devices.act.PlugsControlAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.frag.FavoriteFrag;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.umeng.message.tag.TagManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab of MainAct: its device list, home switching, rooms and sticky scenes. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Started once for the class and shared by all its tests.
     */
    private static BackendServer server;
    /**
     * Id of the "Flat" home created before each test; tests compare preferences and intent extras
     * against it.
     */
    private long homeId;
    /**
     * Plug paired from the first entry of the devices data; switch actions are checked through its
     * dp "1" in CloudState.
     */
    private DeviceBean plug;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void signInWithAPlug() throws Exception {
        // A fresh install: no home chosen yet (the preferences helper outlives a test's application).
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", -1);
        // Creates and signs in a new account, so each test starts without homes from earlier
        // tests' accounts.
        signUp("home");
        homeId = createHome("Flat", "Hall", "Kitchen");
        // Pairs the first entry of the devices data into Flat.
        plug = pair(0, homeId);
    }

    /** A device of the data file under a new id, paired into the home. */
    private static DeviceBean pair(int index, long homeId) {
        // Putting the new uuid on a clone leaves the shared data entry unchanged. The later round
        // trip through a JSON string gives pair a fully separate object.
        JSONObject device = (JSONObject) CloudState.dataList("devices").getJSONObject(index).clone();
        // The nanoTime suffix gives every pairing its own uuid, so the same entry can be paired
        // again in later tests or into another home.
        device.put("uuid", device.getString("uuid") + System.nanoTime());
        return CloudState.pair(JSON.parseObject(device.toJSONString()), homeId);
    }

    /**
     * A callback that drops both results, for SDK calls whose effect is checked on CloudState
     * instead.
     */
    private static final IResultCallback IGNORED = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * Advances the main looper's clock by ms and runs the tasks that come due in that time,
     * including delayed posts that idle alone would not reach.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first attached fragment of the given class; it throws when none matches, so the
     * test fails at the lookup.
     */
    private static <T extends Fragment> T page(MainAct act, Class<T> cls) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The extra second of looper time lets work that MainAct posts with a delay at start run
     * before the test acts on the screen.
     */
    private MainAct openMain() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idleFor(1000);
        return act;
    }

    @Test
    public void mainScreenTagsThePushWithTheUsersCountry() throws Exception {
        // Set before the main screen opens, since that is when the tag is expected to be added
        // from this preference.
        SharedPreferencesHelper.getInstance().putString("country", "Germany");
        openMain();
        // The push agent's TagManager keeps its tags in a private field, which is read by
        // reflection because the test must see the tag set.
        Field field = TagManager.class.getDeclaredField("tags");
        field.setAccessible(true);
        Set<?> tags = (Set<?>) field.get(PlusMinusApplication.getApplication().getPushAgent().getTagManager());
        // Polls up to 100 times, 50 ms apart (about 5 seconds), running the looper each time,
        // because the tag is added after openMain returns.
        for (int i = 0; i < 100 && !tags.contains("country_Germany"); i++) {
            Thread.sleep(50);
            idle();
        }
        // The set's contents are used as the failure message, so a wrong tag shows what was
        // stored.
        assertTrue(tags.toString(), tags.contains("country_Germany"));
    }

    @Test
    public void deviceTileSwitchesThePlugAndOpensItsPanel() {
        MainAct act = openMain();
        RecyclerView devices = list(page(act, FavoriteFrag.class), R.id.rvDevices);

        // The tile's icon switches the plug, so its dp "1" becomes true in CloudState.
        row(devices, 0).findViewById(R.id.iconDevice).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));

        // Clicking the rest of the tile opens the plug's control panel instead of switching it.
        row(devices, 0).performClick();
        Intent panel = shadowOf(act).getNextStartedActivity();
        assertEquals(PlugsControlAct.class.getName(), panel.getComponent().getClassName());
    }

    /**
     * Casts to BaseFragment to reach mCurrentView, so a fragment of another type fails with a
     * ClassCastException.
     */
    private static RecyclerView list(Fragment fragment, int id) {
        return ((BaseFragment) fragment).mCurrentView.findViewById(id);
    }

    @Test
    public void homePopupSwitchesTheDeviceListToTheChosenHome() {
        // A second home, Cabin, with room Loft; the bulb is the second entry of the devices data.
        long cabin = createHome("Cabin", "Loft");
        DeviceBean bulb = pair(1, cabin);
        MainAct act = openMain();
        act.findViewById(R.id.iv_home).performClick();
        idle();
        // The popup lists the homes. With Flat and Cabin both present, row 1 is Cabin.
        RecyclerView homes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
        row(homes, 1).performClick();
        idleFor(1000);

        // The chosen home is stored as SelHomeID in the preferences.
        assertEquals(cabin, SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
        BaseQuickAdapter devices = (BaseQuickAdapter) list(page(act, FavoriteFrag.class), R.id.rvDevices).getAdapter();
        // Only the bulb is listed, so the list now shows Cabin's devices and not Flat's plug.
        assertEquals(1, devices.getData().size());
        assertEquals(bulb.getDevId(), ((DeviceBean) devices.getData().get(0)).getDevId());
    }

    @Test
    public void homeAnswerWithoutADeviceOrSharedGroupListGivesNoDevices() {
        // A home answer with both lists null is passed straight to the presenter's onSuccess. The
        // presenter is expected to post an empty list rather than fail.
        HomeBean home = new HomeBean();
        home.deviceList = null;
        home.sharedGroupList = null;
        DevicePresenter presenter = new DevicePresenter(RuntimeEnvironment.getApplication());

        presenter.onSuccess(home);
        assertEquals(0, presenter.getLiveData().getValue().size());
    }

    @Test
    public void mainScreenOfAHomeWhoseAnswerHasNoDeviceOrSharedGroupListShowsNoDevices() {
        long cabin = createHome("Cabin", "Loft");
        // CloudState hands back its stored bean, so nulling its lists changes what the main screen
        // loads for Cabin. The finally block puts empty lists back.
        HomeBean home = CloudState.home(cabin);
        home.deviceList = null;
        home.sharedGroupList = null;
        // Cabin is selected before the main screen opens, so Cabin's answer is the one loaded.
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", cabin);
        try {
            MainAct act = openMain();
            assertEquals(0, ((BaseQuickAdapter) list(page(act, FavoriteFrag.class), R.id.rvDevices).getAdapter()).getData().size());
        } finally {
            // The cloud stand-in outlives the test.
            home.deviceList = new ArrayList<>();
            home.sharedGroupList = new ArrayList<>();
        }
    }

    @Test
    public void lastRowOfTheHomePopupOpensHomeManagement() {
        MainAct act = openMain();
        act.findViewById(R.id.iv_home).performClick();
        idle();
        RecyclerView homes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
        // With only Flat present, row 1 is the popup's last row, which opens home management
        // instead of switching home.
        row(homes, 1).performClick();

        assertEquals(HomeManagementAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomsTabSwitchesARoomAndOpensItsListAndSettings() {
        // Hall is the first room of Flat. Putting the plug in it gives row 0 of the rooms tab a
        // device to switch.
        RoomBean hall = CloudState.home(homeId).getRooms().get(0);
        TuyaHomeSdk.newRoomInstance(hall.getRoomId()).addDevice(plug.getDevId(), IGNORED);
        idle();
        MainAct act = openMain();
        RecyclerView rooms = list(page(act, RoomsFrag.class), R.id.rcv);

        // The room's switch turns on its devices, so the plug's dp "1" becomes true.
        row(rooms, 0).findViewById(R.id.ivSwitch).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));

        row(rooms, 0).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(RoomListAct.class.getName(), intent.getComponent().getClassName());
        // The room id reaches the list screen in the "roomId" extra; -1 would mean it was missing.
        assertEquals(hall.getRoomId(), intent.getLongExtra("roomId", -1));
        RoomListAct roomList = Robolectric.buildActivity(RoomListAct.class, intent).setup().get();
        idle();
        // The room list shows the plug, the only device in Hall.
        assertEquals(1, ((RecyclerView) roomList.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        roomList.findViewById(R.id.llMore).performClick();
        Intent settings = shadowOf(roomList).getNextStartedActivity();
        assertEquals(RoomSettingAct.class.getName(), settings.getComponent().getClassName());
        assertEquals(hall.getRoomId(), settings.getLongExtra("roomId", -1));
        // The settings screen gets both the room's id and its name as extras.
        assertEquals("Hall", settings.getStringExtra("roomName"));
    }

    @Test
    public void stickySceneInTheHeaderRunsItsActions() {
        // A scene action that issues dp "1" = true to the plug.
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(plug.getDevId());
        task.executorProperty = new HashMap<>(Collections.singletonMap("1", (Object) true));
        // The scene is created in Flat before the main screen opens, so it is row 0 of the
        // header's scene list.
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, "Evening", true, "", (List<SceneCondition>) null,
                Collections.singletonList(task), 1, new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean bean) {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        MainAct act = openMain();
        RecyclerView scenes = act.findViewById(R.id.scene_RecyclerView);

        // Clicking the header row runs the scene's action, which switches the plug on.
        row(scenes, 0).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    @Test
    public void messageOfADeviceOpensItsPanel() throws Exception {
        MsgAct act = Robolectric.buildActivity(MsgAct.class).setup().get();
        ViewPager tabs = act.findViewById(R.id.viewPager);
        // The third tab, index 2, is the one whose fragment lists the messages.
        tabs.setCurrentItem(2);
        idle();
        Fragment notifications = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        RecyclerView messages = list(notifications, R.id.recyclerView);
        // Waits up to about 2 seconds for at least two messages, since row 1 is the one read next.
        for (int i = 0; i < 100 && messages.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            idle();
        }

        // Row 1 is a message about the plug; clicking it opens the plug's panel with its id in
        // "DeviceId".
        row(messages, 1).performClick();
        Intent panel = shadowOf(act).getNextStartedActivity();
        assertEquals(PlugsControlAct.class.getName(), panel.getComponent().getClassName());
        assertEquals(plug.getDevId(), panel.getStringExtra("DeviceId"));
    }

    @Test
    public void anAccountWithoutAHomeGetsTheDefaultHome() throws Exception {
        // A second sign-up replaces the account from setUp with one that has no home, which the
        // main screen is expected to fill in.
        signUp("new");
        MainAct act = openMain();
        // Polls up to 50 times, 20 ms apart, until CloudState holds a home for the user.
        for (int i = 0; i < 50 && CloudState.userHomes().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }

        List<HomeBean> homes = CloudState.userHomes();
        assertEquals(1, homes.size());
        assertEquals(act.getString(R.string.my_home), homes.get(0).getName());
        // The default home gets exactly as many rooms as DataUtil.defaultRooms lists, and it
        // becomes the selected home.
        assertEquals(DataUtil.defaultRooms(act).size(), homes.get(0).getRooms().size());
        assertEquals(homes.get(0).getHomeId(), SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
    }

    /**
     * Opens the add menu popup from ivAdd, clicks its row at the given position, and runs the
     * looper so the click's work completes.
     */
    private void addMenuRow(MainAct act, int position) {
        act.findViewById(R.id.ivAdd).performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
        row(menu, position).performClick();
        idle();
    }

    @Test
    public void addMenuOpensAddRoomForTheCurrentHomeAndTellsAMemberWhoIsNotAnAdminThatOnlyAdminsMayAdd() throws Exception {
        // Location permissions are granted before the main screen opens, so the add-menu rows act
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainAct act = openMain();
        // Row 1 of the add menu opens AddRoomAct for the current home, passed as "SelHomeID".
        addMenuRow(act, 1);

        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(AddRoomAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(homeId, intent.getLongExtra("SelHomeID", -1));

        // The first account is kept as the member. Signing up "owner" switches the SDK user, so
        // "Shared" is created with the owner as its owner.
        User member = TuyaHomeSdk.getUserInstance().getUser();
        signUp("owner");
        long shared = createHome("Shared", "Hall");
        // The member's own home is removed, so Shared, where the member is not an admin, is the
        // only home the member sees.
        CloudState.homes.remove(homeId);
        CloudState.newMember(shared, member, false);
        // Switches the signed-in user back to the member before the main screen is opened again.
        CloudState.user = member;
        act = openMain();
        addMenuRow(act, 0);

        // Row 0 starts no screen for a member who is not an admin; a dialog is shown instead.
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineBannerShowsWhenTheNetworkGoesAway() {
        MainAct act = openMain();
        assertEquals(View.GONE, act.findViewById(R.id.tv_unNetWork).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the connectivity broadcast sent, the banner turns from GONE
        // to VISIBLE.
        shadowOf(manager).setActiveNetworkInfo(null);
        act.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_unNetWork).getVisibility());
    }

    @Test
    public void widgetDeviceTapSwitchesTheDevice() throws Exception {
        // The widget loads devices from the home stored as SelHomeID.
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
        Context app = RuntimeEnvironment.getApplication();
        // A refresh intent makes the widget reload its list. The loop waits up to about 2 seconds
        // until the list holds exactly the plug.
        new PlusminusWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(PlusminusWidget.PLUSMINUS_WIDGET_REFRESH, true));
        for (int i = 0; i < 100 && !(PlusminusWidget.mDevicesList.size() == 1
                && PlusminusWidget.mDevicesList.get(0).getDeviceBean().getDevId().equals(plug.getDevId())); i++) {
            Thread.sleep(20);
            idle();
        }

        // A click on position 0 switches the plug listed in that row.
        new PlusminusWidget().onReceive(app, new Intent(PlusminusWidget.ACTION_DEVICE_ITEM_CLICK).putExtra(PlusminusWidget.CLICK_DEVICE_ITEM_POSITION, 0));
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    @Test
    public void widgetDeviceTapAfterAFailedRefreshAndARestartStillSwitchesTheDevice() throws Exception {
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
        Context app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(PlusminusWidget.PLUSMINUS_WIDGET_REFRESH, true);
        // The first refresh fills mDevicesList with the plug, before a failing refresh empties it.
        new PlusminusWidget().onReceive(app, refresh);
        await(() -> PlusminusWidget.mDevicesList.size() == 1);
        // The next refresh finds no home (as without network): the list in memory is emptied, as
        // after a restart of the app's process.
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId + 1_000_000);
        // SelHomeID is set to an id a million above Flat's, which no home has in this test.
        new PlusminusWidget().onReceive(app, refresh);
        await(() -> PlusminusWidget.mDevicesList.isEmpty());

        // The list is empty here, yet a click on position 0 is still expected to switch the plug.
        new PlusminusWidget().onReceive(app, new Intent(PlusminusWidget.ACTION_DEVICE_ITEM_CLICK).putExtra(PlusminusWidget.CLICK_DEVICE_ITEM_POSITION, 0));
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));
    }

    @Test
    public void widgetRowOfASwitchWithoutSwitchDpFollowsItsState() throws Exception {
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
        // A clone of the first device entry with its own uuid, another productId and switchDp set
        // to 0.
        JSONObject data = (JSONObject) CloudState.dataList("devices").getJSONObject(0).clone();
        data.put("uuid", "switch" + System.nanoTime());
        data.put("productId", "WYWKPXzRthELfq3N");
        data.put("switchDp", 0);
        DeviceBean wallSwitch = CloudState.pair(JSON.parseObject(data.toJSONString()), homeId);
        Context app = RuntimeEnvironment.getApplication();
        new PlusminusWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(PlusminusWidget.PLUSMINUS_WIDGET_REFRESH, true));
        // Waits up to about 2 seconds until the widget's list holds a row for this device.
        for (int i = 0; i < 100 && widgetRow(wallSwitch) == null; i++) {
            Thread.sleep(20);
            idle();
        }

        // Publishing dp "1" = true through the SDK is expected to update the bean in the widget's
        // row.
        TuyaHomeSdk.newDeviceInstance(wallSwitch.getDevId()).publishDps("{\"1\":true}", IGNORED);
        idle();
        assertEquals(true, widgetRow(wallSwitch).getDps().get("1"));
    }

    /**
     * Returns the widget's stored bean for the device, matched by id, or null when no row has it.
     * Rows without a bean are skipped.
     */
    private static DeviceBean widgetRow(DeviceBean device) {
        for (int i = 0; i < PlusminusWidget.mDevicesList.size(); i++) {
            DeviceBean row = PlusminusWidget.mDevicesList.get(i).getDeviceBean();
            if (row != null && device.getDevId().equals(row.getDevId())) return row;
        }
        return null;
    }
}
