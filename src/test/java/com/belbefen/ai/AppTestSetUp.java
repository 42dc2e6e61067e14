package com.belbefen.ai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The set-up that the job tests share: a new account signed in, a selected home, and opening and clicking screens. */
public final class AppTestSetUp {
    /**
     * The password of every account that signUp creates.
     */
    public static final String PASSWORD = "secret1";

    private AppTestSetUp() {
    }

    /** ButterKnife's click debounce is re-enabled by a post that the end of an earlier test dropped. */
    public static void enableClicks() throws Exception {
        // The field is static, so its value carries from one test to the next in the same JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Installs the content providers that the manifest declares (Picasso's among them), as Android
     * does when the app starts; Robolectric installs none.
     */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            // create(info) attaches the provider with its authority and meta-data from the
            // manifest.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** The manifest's providers, clicks enabled, the app's start-up data, and a new account signed up and logged in; returns its email. */
    public static String signUp(String name) throws Exception {
        StandInServers.start();
        installProviders();
        enableClicks();
        PlusMinusApplication.flag = 1;
        ProductManager.initData();
        BtnSoundPlayUtils.init(RuntimeEnvironment.getApplication());
        String email = name + System.nanoTime() + "@example.com";
        // Results are ignored. idle() runs posted main-thread work before the email is returned.
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", email, PASSWORD, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return email;
    }

    /** A home of the signed-in user with these rooms; returns its id. */
    public static long createHome(String name, String... rooms) {
        // An array lets the callback write the id. It stays 0 if creation fails or has not
        // answered when idle returns.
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

    /** A new account, logged in, with one home "Flat" (rooms as given, else a hall) that is the selected one; returns the home's id. */
    public static long signInWithAHome(String name, String... rooms) throws Exception {
        signUp(name);
        long homeId = createHome("Flat", rooms.length == 0 ? new String[]{"Hall"} : rooms);
        // Stored under SelHomeID as the selected home.
        SharedPreferencesHelper.getInstance().putLong("SelHomeID", homeId);
        return homeId;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass replaces any component the intent already names.
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row of a list, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED both ways. The 1080 x 1920 layout then creates view holders
        // for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(Activity activity, int listId, int position) {
        row(activity.findViewById(listId), position).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, the backend answering on its own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s, then the assertion fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Runs work posted by the last answer before checking.
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
