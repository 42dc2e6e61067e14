package com.belbefen.ai.ui.devices.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.MySelectConditionsBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.google.LinkWithGoogleAppToAppAct;
import com.belbefen.ai.ui.user.act.AutomationSettingAct;
import com.belbefen.ai.ui.user.act.EnumConditionAct;
import com.belbefen.ai.ui.user.act.SelectConditionsAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.RoomUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.GeoType;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device, room and automation screens of the devices group, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class DevicesScreensTest {
    private long homeId;
    private DeviceBean wallSwitch;

    @Before
    public void signInWithASwitch() {
        PlusMinusApplication.flag = 1;
        // The product table that the device list routes by, and the sound of the buttons.
        ProductManager.initData();
        BtnSoundPlayUtils.init(RuntimeEnvironment.getApplication());
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", "devices" + System.nanoTime() + "@example.com", "secret1", new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        TuyaHomeSdk.getHomeManagerInstance().createHome("Flat", 0, 0, "Town", Arrays.asList("Hall", "Kitchen"), new ITuyaHomeResultCallback() {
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
        wallSwitch = CloudState.pair(JSON.parseObject("{\"uuid\":\"sw" + System.nanoTime() + "\",\"mode\":\"wifi\","
                + "\"productId\":\"WYWKPXzRthELfq3N\",\"category\":\"kg\",\"name\":\"Wall switch\",\"version\":\"1.0\","
                + "\"switchDp\":1,\"dps\":{\"1\":false,\"2\":false,\"6\":0},\"schema\":[{\"id\":\"1\",\"name\":\"Switch 1\","
                + "\"type\":\"bool\"},{\"id\":\"2\",\"name\":\"Switch 2\",\"type\":\"bool\"}]}"), homeId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchPanelSwitchesOneChannelAndShowsAllOff() {
        Intent intent = DataUtil.getClickIntent(wallSwitch, RuntimeEnvironment.getApplication(), false, -1);
        assertEquals(SwitchAct.class.getName(), intent.getComponent().getClassName());
        SwitchAct activity = open(SwitchAct.class, intent);

        activity.findViewById(R.id.iv_switch2).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("2"));
        assertEquals(false, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("1"));

        activity.findViewById(R.id.tv_switch).performClick();
        idle();
        assertEquals(false, CloudState.devices.get(wallSwitch.getDevId()).getDps().get("2"));
    }

    @Test
    public void onOffPickerReturnsTheChosenState() {
        SwitchOnOffAct activity = open(SwitchOnOffAct.class, new Intent().putExtra("switch", true));
        activity.findViewById(R.id.ll_off).performClick();
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(false, shadowOf(activity).getResultIntent().getBooleanExtra("switch", true));
    }

    @Test
    public void sceneBackgroundReturnsTheTappedGradient() {
        SceneBackgroundAct activity = open(SceneBackgroundAct.class, new Intent());
        clickRow(activity, R.id.recycle_view, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("#f7971e#ffd200", shadowOf(activity).getResultIntent().getStringExtra("sceneImage"));
    }

    @Test
    public void roomSettingRenamesTheRoomAndPutsADeviceInIt() {
        RoomBean hall = CloudState.home(homeId).rooms.get(0);
        RoomsBean cached = new RoomsBean();
        cached.setDeviceBeans(Collections.<BaseDeviceBean>emptyList());
        RoomUtils.putRoom(hall.getRoomId(), cached);
        RoomSettingAct activity = open(RoomSettingAct.class, new Intent().putExtra("roomId", hall.getRoomId()).putExtra("roomName", "Hall"));

        clickChild(activity, R.id.rv_add, 0, R.id.ivAdd);
        assertEquals(wallSwitch.getDevId(), hall.getDeviceList().get(0).getDevId());
        clickChild(activity, R.id.recyclerView, 0, R.id.ivAdd);
        assertTrue(hall.getDeviceList().isEmpty());

        ((EditText) activity.findViewById(R.id.et_room_name)).setText("Porch");
        activity.findViewById(R.id.tvRight).performClick();
        idle();
        assertEquals("Porch", hall.getName());
    }

    private static void clickChild(Activity activity, int listId, int position, int childId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        idle();
    }

    @Test
    public void environmentConditionsOpenTheEnumPickerForTheWeather() {
        SelectConditionsAct activity = open(SelectConditionsAct.class, new Intent().putExtra("act", "AutomationAct"));
        clickRow(activity, R.id.recyclerView, 2);
        Intent intent = next(activity);
        assertEquals(EnumConditionAct.class.getName(), intent.getComponent().getClassName());
        MySelectConditionsBean bean = (MySelectConditionsBean) intent.getSerializableExtra("mySelectConditionBean");
        assertEquals("condition", bean.getConditionListBean().getType());
    }

    @Test
    public void actionDevicePicksADataPointOfADeviceByRoom() {
        ActionDeviceAct activity = open(ActionDeviceAct.class, new Intent().putExtra("SelHomeID", homeId)
                .putExtra("act", "AutomationAct").putExtra("title", "Control devices"));
        clickRow(activity, R.id.recyclerView, 1);
        clickRow(activity, R.id.rv_operation, 1);
        Intent intent = next(activity);
        assertEquals(DeviceConditionDpSelectVal.class.getName(), intent.getComponent().getClassName());
        assertEquals(wallSwitch.getDevId(), intent.getStringExtra("DeviceId"));
        assertEquals("2", intent.getStringExtra("dp"));
        assertEquals("AutomationAct", intent.getStringExtra("act"));
    }

    @Test
    public void geofenceMapHandsAnArriveConditionToTheAutomation() {
        GoogleMapsActivity activity = open(GoogleMapsActivity.class, new Intent().putExtra("GeoType", GeoType.ENTER)
                .putExtra(AutomationSettingAct.LATITUDE, 48.85).putExtra(AutomationSettingAct.LONGITUDE, 2.35));
        activity.findViewById(R.id.saveTextView).performClick();
        Intent intent = next(activity);
        assertEquals(AutomationSettingAct.class.getName(), intent.getComponent().getClassName());
        SceneCondition condition = ((MySelectConditionsBean) intent.getSerializableExtra("mySelectConditionBean")).getCondition();
        assertEquals(10, condition.getEntityType());
        assertEquals(Arrays.asList("$action", "==", "enter"), condition.getExpr().get(0));
        assertEquals(48.85, condition.getExtraInfo().getCenter().get(AutomationSettingAct.LATITUDE), 0);
    }

    @Test
    public void smartIntegrationsOpensGoogleLinkingWhenNotLinked() {
        SmartIntegrationsAct activity = open(SmartIntegrationsAct.class, new Intent());
        activity.findViewById(R.id.ll_google).performClick();
        idle();
        assertEquals(LinkWithGoogleAppToAppAct.class.getName(), next(activity).getComponent().getClassName());
    }
}
