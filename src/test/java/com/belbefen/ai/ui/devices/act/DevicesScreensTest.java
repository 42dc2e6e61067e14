/*
 * Each test starts with a new account that owns a home with a Hall and a Kitchen and has one wall
 * switch with two channels paired into it through CloudState. The assertions read the device and
 * room records that CloudState keeps. The panel test opens the screen from the intent DataUtil
 * builds for a click on the device. The room test fills the room cache first and then opens
 * RoomSettingAct with the room's id and name.
 */
package com.belbefen.ai.ui.devices.act;

import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.row;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.RoomUtils;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The switch panel and the room settings of the devices group, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class DevicesScreensTest {
    private long homeId;
    private DeviceBean wallSwitch;

    @Before
    public void signInWithASwitch() throws Exception {
        homeId = signInWithAHome("devices", "Hall", "Kitchen");
        // The uuid carries nanoTime, so each pairing makes a new device. Data points 1 and 2 are
        // the two channels the schema names, and both start off.
        wallSwitch = CloudState.pair(JSON.parseObject("{\"uuid\":\"sw" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"WYWKPXzRthELfq3N\",\"category\":\"kg\",\"name\":\"Wall switch\",\"version\":\"1.0\","
                + "\"switchDp\":1,\"dps\":{\"1\":false,\"2\":false,\"6\":0},\"schema\":[{\"id\":\"1\",\"name\":\"Switch 1\","
                + "\"type\":\"bool\"},{\"id\":\"2\",\"name\":\"Switch 2\",\"type\":\"bool\"}]}"), homeId);
    }

    @Test
    public void switchPanelSwitchesOneChannelAndShowsAllOff() {
        Intent intent = DataUtil.getClickIntent(wallSwitch, RuntimeEnvironment.getApplication(), false, -1);
        // This checks that the click on this device leads to SwitchAct before opening it.
        assertEquals(SwitchAct.class.getName(), intent.getComponent().getClassName());
        SwitchAct activity = open(SwitchAct.class, intent);

        // Only channel 2 is switched on; the next asserts show that channel 1 stays off.
        activity.findViewById(R.id.iv_switch2).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("2"));
        assertEquals(false, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("1"));

        // With channel 2 on and channel 1 off, tv_switch must leave channel 2 off again.
        activity.findViewById(R.id.tv_switch).performClick();
        idle();
        assertEquals(false, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("2"));
    }

    @Test
    public void roomSettingRenamesTheRoomAndPutsADeviceInIt() {
        // The test takes the first room as the Hall, the first room given when the home was made.
        RoomBean hall = CloudState.home(homeId).rooms.get(0);
        RoomsBean cached = new RoomsBean();
        // An empty device list in the cache means the Hall starts empty, so the switch appears in
        // the list of devices to add.
        cached.setDeviceBeans(Collections.<BaseDeviceBean>emptyList());
        RoomUtils.putRoom(hall.getRoomId(), cached);
        RoomSettingAct activity = open(RoomSettingAct.class, new Intent().putExtra("roomId", hall.getRoomId()).putExtra("roomName", "Hall"));

        // Row 0 of rv_add is the switch, the home's only device, and its add button puts it into
        // the Hall.
        clickChild(activity, R.id.rv_add, 0, R.id.ivAdd);
        assertEquals(wallSwitch.getDevId(), hall.getDeviceList().get(0).getDevId());
        // The switch is now row 0 of the room's own list, and the same button there takes it out
        // again.
        clickChild(activity, R.id.recyclerView, 0, R.id.ivAdd);
        assertTrue(hall.getDeviceList().isEmpty());

        ((EditText) activity.findViewById(R.id.et_room_name)).setText("Porch");
        // The new name is typed in first, and tvRight saves it to the room.
        activity.findViewById(R.id.tvRight).performClick();
        idle();
        assertEquals("Porch", hall.getName());
    }

    /**
     * row lays the list out first, so the view holder for the position exists before its child is
     * clicked.
     */
    private static void clickChild(Activity activity, int listId, int position, int childId) {
        row(activity.findViewById(listId), position).findViewById(childId).performClick();
        idle();
    }
}
