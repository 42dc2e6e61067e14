package com.belbefen.ai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.act.PlugsControlAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.frag.FavoriteFrag;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab of MainAct: its device list, home switching, rooms and sticky scenes. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static BackendServer server;
    private long homeId;
    private DeviceBean plug;

    @BeforeClass
    public static void startServers() throws Exception {
        server = BackendServer.start(0, 0);
        if (!server.url.equals(Constant.BASE_URL)) {
            server.stop();
            server = BackendServer.start(URI.create(Constant.BASE_URL).getPort(), URI.create(Constant.CHAT_SOCKET_URL).getPort());
        }
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Before
    public void signInWithAPlug() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        PlusMinusApplication.flag = 1;
        ProductManager.initData();
        BtnSoundPlayUtils.init(RuntimeEnvironment.getApplication());
        register("home" + System.nanoTime() + "@example.com");
        homeId = createHome("Flat", "Hall", "Kitchen");
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
        plug = CloudState.pair(JSON.parseObject(JSON.toJSONString(CloudState.waiting("wifi").get(0))), homeId);
    }

    private static void register(String email) {
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", email, "secret1", new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    private static long createHome(String name, String... rooms) {
        long[] id = new long[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "Town", Arrays.asList(rooms), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                id[0] = bean.getHomeId();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        idle();
        return id[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Fragment> T page(MainAct act, Class<T> cls) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MainAct openMain() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idleFor(1000);
        return act;
    }

    @Test
    public void deviceTileSwitchesThePlugAndOpensItsPanel() {
        MainAct act = openMain();
        RecyclerView devices = page(act, FavoriteFrag.class).mCurrentView.findViewById(R.id.rvDevices);

        row(devices, 0).findViewById(R.id.iconDevice).performClick();
        idle();
        assertEquals(true, CloudState.devices.get(plug.getDevId()).getDps().get("1"));

        row(devices, 0).performClick();
        Intent panel = shadowOf(act).getNextStartedActivity();
        assertEquals(PlugsControlAct.class.getName(), panel.getComponent().getClassName());
    }
}
