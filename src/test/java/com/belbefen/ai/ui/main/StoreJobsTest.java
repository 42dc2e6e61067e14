/*
 * Drives the Store tab, product search and the start-page ad through Robolectric against one
 * backend server per class, then checks both the screens and the server's own counters. Tests read
 * the server's private maps by reflection (backend, count) while holding the server's monitor, and
 * poll with await because replies come back on other threads before reaching the main looper. Each
 * test first signs in with a fresh home, then builds MainAct or another activity and waits for its
 * lists to fill before measuring and laying them out, so that view holders exist to tap.
 */
package com.belbefen.ai.ui.main;

import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.ui.main.act.AdActivity;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.act.SearchProductActivity;
import com.belbefen.ai.ui.main.frag.StoreFragment;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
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
import java.util.Map;

/**
 * The Store tab (trending products, search), with the page views counted by the backend, and the
 * start-page ad that MainAct downloads and AdActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Started once and shared by every test in the class, so its counters carry over between
     * tests; this is why the page-view test compares against a count read just before its tap.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        // A home of its own, so that the Home tab does not make the default one.
        signInWithAHome("store");
    }

    /**
     * Reads a private field of the server by name, holding the server's lock so that writes the
     * server made under that lock are visible. The object returned is the field's own map, so
     * later reads of its contents must lock again, as count does.
     */
    @SuppressWarnings("unchecked")
    static <T> T backend(BackendServer server, String field) throws Exception {
        Field f = BackendServer.class.getDeclaredField(field);
        f.setAccessible(true);
        synchronized (server) {
            return (T) f.get(server);
        }
    }

    /**
     * A key that the map lacks is read as 0, so a product never viewed gives 0 rather than failing
     * on null.
     */
    private static int count(String field, String key) throws Exception {
        Map<String, Integer> counts = backend(server, field);
        synchronized (server) {
            return counts.getOrDefault(key, 0);
        }
    }

    /**
     * Succeeds only when the count equals expected exactly, so a count that overshoots never
     * satisfies the check. A reflection failure is rethrown as an AssertionError so it fails the
     * test instead of reading as false.
     */
    private static void awaitCount(String field, String key, int expected) throws InterruptedException {
        await(() -> {
            try {
                return count(field, key) == expected;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Finds the StoreFragment among MainAct's fragments and fails the test if MainAct has not
     * added one.
     */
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
        // A 1080 by 4000 pixel measure and layout lets the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Trending lists the most clicked products first, so the row's own name tells which it is.
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) row.findViewById(R.id.textViewProductName)).getText().toString();
        // The server counts views under the key "1/" plus the product name; reading it first keeps
        // the check right when earlier tests already counted this product.
        int before = count("pageViews", "1/" + name);

        row.performClick();

        // The tap must add exactly one view, so a second count from the same tap fails the wait.
        awaitCount("pageViews", "1/" + name, before + 1);
        // The page opens once the count's answer is back on the main thread.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        // Pops the started intent, which must be a view of the product detail URL on the app's
        // base URL.
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith(Constant.BASE_URL + "/ai/product/detail?pid="));
    }

    @Test
    public void trendingListsOnlyTheProductsOfTheUsersRegion() throws Exception {
        // A user of the United Kingdom, where the wall switch is not sold.
        TuyaHomeSdk.getUserInstance().getUser().getDomain().regionCode = "44";
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        RecyclerView grid = storeTab(act).getView().findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() > 0);
        // The first test's grid holds 4 products; this region's grid holds 3.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void regionWithTwoProductClassesShowsTwoTilesAndHidesTheThird() throws Exception {
        // The United Kingdom has lighting and plugs, no switches.
        TuyaHomeSdk.getUserInstance().getUser().getDomain().regionCode = "44";
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        View store = storeTab(act).getView();
        TextView second = store.findViewById(R.id.titleTwoTextView);
        // The tiles fill in asynchronously, so the second title is awaited before the visibilities
        // are read.
        await(() -> "Plugs".contentEquals(second.getText()));
        assertEquals(View.VISIBLE, store.findViewById(R.id.productTwoLayout).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.productThreeLayout).getVisibility());
    }

    @Test
    public void trendingProductTapByAUserWithoutARegionCodeEndsItsLoading() throws Exception {
        // A user with no region code at all, rather than an unknown one.
        TuyaHomeSdk.getUserInstance().getUser().getDomain().regionCode = null;
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        RecyclerView grid = storeTab(act).getView().findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The backend knows no page of an empty region, so the count fails and the loading ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is taken right after the tap, so this waits on the loading shown for it.
        await(() -> !loading.isShowing());
    }

    @Test
    public void searchByNameListsOnlyTheMatchingProducts() throws Exception {
        SearchProductActivity act = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        EditText input = act.findViewById(R.id.inputEditText);
        RecyclerView results = act.findViewById(R.id.recyclerView);

        input.setText("light");
        // The search runs from the keyboard's search action, as when the user presses search, not
        // from typing alone.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> results.getAdapter().getItemCount() > 0);
        // Of the catalog only one product matches "light".
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 4000);
        TextView name = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewProductName);
        assertEquals("LED Light Strip 5m", name.getText().toString());
    }

    @Test
    public void mainScreenKeepsTheStartPageAdAndDownloadsItsPicture() throws Exception {
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("Info", Context.MODE_PRIVATE);
        // Clearing Info first means a download flag or ad fields saved by an earlier test cannot
        // satisfy the wait below.
        info.edit().clear().commit();

        Robolectric.buildActivity(MainAct.class).setup();

        // Picasso's own thread hands the fetched picture on after a delay, on the test's clock.
        await(() -> {
            // Each poll moves the main looper's clock on 200 ms so the delayed hand-off can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return info.getBoolean("downloadStatus", false);
        });
        assertEquals(1, info.getInt("status", 0));
        assertEquals(Constant.BASE_URL + "/files/ad-1.png", info.getString("resUrl", null));
        assertEquals(Constant.BASE_URL + "/ai/product/detail?pid=3", info.getString("resHref", null));

        // Built after the ad is saved, so the ad screen has the picture and link to show.
        AdActivity act = Robolectric.buildActivity(AdActivity.class).setup().get();
        act.findViewById(R.id.advertisingImageView).performClick();
        assertEquals(Constant.BASE_URL + "/ai/product/detail?pid=3", shadowOf(act).getNextStartedActivity().getDataString());
        // The tap starts two activities in turn: first the ad's link, then MainAct, popped here in
        // that order.
        assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
