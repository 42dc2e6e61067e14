package com.belbefen.ai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.bean.Product;
import com.belbefen.ai.ui.main.act.AdActivity;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.act.SearchProductActivity;
import com.belbefen.ai.ui.main.act.StartPageAct;
import com.belbefen.ai.ui.main.adapter.ShopListAdapter;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.ui.main.frag.FragShopList;
import com.belbefen.ai.ui.main.frag.StoreFragment;
import com.belbefen.ai.AppTestSetUp;
import com.belbefen.ai.StandInServers;
import com.belbefen.ai.views.MsgDialog;
import com.belbefen.stub.server.BackendServer;
import com.flyco.tablayout.CommonTabLayout;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The Store tab (trending products, banners, search) and the shop list fragment (product clicks,
 * discount codes), with the clicks and page views counted by the
 * backend, and the start-page ad that MainAct downloads and AdActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        AppTestSetUp.installProviders();
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", "store" + System.nanoTime() + "@example.com", "secret1", new IRegisterCallback() {
            @Override
            public void onSuccess(User u) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /** Runs the main looper until the condition holds, the backend answering on its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T backend(BackendServer server, String field) throws Exception {
        Field f = BackendServer.class.getDeclaredField(field);
        f.setAccessible(true);
        synchronized (server) {
            return (T) f.get(server);
        }
    }

    private static int count(String field, String key) throws Exception {
        Map<String, Integer> counts = backend(server, field);
        synchronized (server) {
            return counts.getOrDefault(key, 0);
        }
    }

    private static void awaitCount(String field, String key, int expected) throws InterruptedException {
        await(() -> {
            try {
                return count(field, key) == expected;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static StoreFragment storeTab(MainAct act) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreFragment) {
                return (StoreFragment) fragment;
            }
        }
        throw new AssertionError("no Store tab");
    }

    @Test
    public void trendingProductTapCountsAPageViewAndOpensItsPage() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        RecyclerView grid = storeTab(act).getView().findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() == 4);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Trending lists the most clicked products first, so the row's own name tells which it is.
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) row.findViewById(R.id.textViewProductName)).getText().toString();
        int before = count("pageViews", "1/" + name);

        row.performClick();

        awaitCount("pageViews", "1/" + name, before + 1);
        // The page opens once the count's answer is back on the main thread.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith(Constant.BASE_URL + "/ai/product/detail?pid="));
    }

    @Test
    public void bannerTapCountsAPageViewAndOpensItsLink() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewPager banners = storeTab(act).getView().findViewById(R.id.viewPager);
        await(() -> banners.getAdapter().getCount() > 0 && banners.getChildCount() > 0);
        int before = count("pageViews", "1/New colour bulbs") + count("pageViews", "1/Light strips");

        banners.getChildAt(0).performClick();

        await(() -> {
            try {
                return count("pageViews", "1/New colour bulbs") + count("pageViews", "1/Light strips") == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().startsWith(Constant.BASE_URL + "/ai/product/detail?pid="));
    }

    @Test
    public void selectingTheStoreTabReportsAClick() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        int before = count("clicks", "0");
        // The Home tab has a tab bar of the same id; the main one is MainAct's own.
        Field bar = MainAct.class.getDeclaredField("tabLayout");
        bar.setAccessible(true);

        ((ViewGroup) ((CommonTabLayout) bar.get(act)).getChildAt(0)).getChildAt(2).performClick();

        awaitCount("clicks", "0", before + 1);
    }

    @Test
    public void searchByNameListsOnlyTheMatchingProducts() throws Exception {
        SearchProductActivity act = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        EditText input = act.findViewById(R.id.inputEditText);
        RecyclerView results = act.findViewById(R.id.recyclerView);

        input.setText("light");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 4000);
        TextView name = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewProductName);
        assertEquals("LED Light Strip 5m", name.getText().toString());
    }

    @Test
    public void mainScreenKeepsTheStartPageAdAndDownloadsItsPicture() throws Exception {
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("Info", Context.MODE_PRIVATE);
        info.edit().clear().commit();

        Robolectric.buildActivity(MainAct.class).setup();

        await(() -> info.getBoolean("downloadStatus", false));
        assertEquals(1, info.getInt("status", 0));
        assertEquals(Constant.BASE_URL + "/files/ad-1.png", info.getString("resUrl", null));
        assertEquals(Constant.BASE_URL + "/ai/product/detail?pid=3", info.getString("resHref", null));
    }

    @Test
    public void startPageShowsTheAdOnlyOnceItsPictureIsDownloaded() {
        SharedPreferencesHelper.getInstance().putBoolean("showFlash", true);
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("Info", Context.MODE_PRIVATE);
        info.edit().putInt("status", 1).putBoolean("downloadStatus", true).commit();
        StartPageAct ready = Robolectric.buildActivity(StartPageAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AdActivity.class.getName(), shadowOf(ready).getNextStartedActivity().getComponent().getClassName());

        info.edit().putBoolean("downloadStatus", false).commit();
        StartPageAct notReady = Robolectric.buildActivity(StartPageAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainAct.class.getName(), shadowOf(notReady).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adTapOpensTheAdvertisedPageAndTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Info", Context.MODE_PRIVATE).edit()
                .putString("resUrl", Constant.BASE_URL + "/files/ad-1.png")
                .putString("resHref", Constant.BASE_URL + "/ai/product/detail?pid=3").commit();
        AdActivity act = Robolectric.buildActivity(AdActivity.class).setup().get();

        act.findViewById(R.id.advertisingImageView).performClick();

        assertEquals(Constant.BASE_URL + "/ai/product/detail?pid=3", shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    private static FragShopList shopList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragShopList shop = new FragShopList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        shop.loadData();
        return shop;
    }

    @Test
    public void shopListProductTapCountsAClickAndOpensItsPage() throws Exception {
        FragShopList shop = shopList();
        RecyclerView list = shop.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        int before = count("clicks", "4");

        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        awaitCount("clicks", "4", before + 1);
        await(() -> shadowOf(shop.getActivity()).peekNextStartedActivity() != null);
        assertEquals(Constant.BASE_URL + "/ai/product/detail?pid=4", shadowOf(shop.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void shopListHoldsOnlyTheProductsOfTheUsersRegion() throws Exception {
        // A user of the United Kingdom, where the wall switch is not sold.
        TuyaHomeSdk.getUserInstance().getUser().getDomain().regionCode = "44";
        RecyclerView list = shopList().getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (Product product : ((ShopListAdapter) list.getAdapter()).getData()) {
            names.add(product.getName());
        }
        assertEquals(Arrays.asList("Smart Bulb A19", "Smart Plug Mini", "LED Light Strip 5m"), names);
    }

    @Test
    public void discountCodeIsCopiedAndShown() throws Exception {
        FragShopList shop = shopList();
        RecyclerView list = shop.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGetCode).performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("Code:BULB-10OFF"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BULB-10OFF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
