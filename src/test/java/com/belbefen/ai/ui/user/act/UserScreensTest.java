/*
 * Builds the user-group activities with Robolectric, fills and taps their views, and checks what
 * they leave behind in CloudState and on the activity's shadow. Before each test signIn calls
 * signUp("owner"). A test then builds its activity with setup(), which runs it through create,
 * start and resume, ticks list rows with checkRow and saves with save. Rooms are compared as
 * ordered name lists built by names. Results are read from the shadow's result code or its next
 * started intent.
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.createHome;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.row;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.fragment.FragNetworkStarting;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home, room and member screens of the user group, and the network check, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    @Before
    public void signIn() throws Exception {
        signUp("owner");
    }

    /**
     * Keeps the list order, so the room assertions check order as well as names.
     */
    private static List<String> names(List<RoomBean> rooms) {
        List<String> names = new ArrayList<>();
        for (RoomBean room : rooms) names.add(room.getName());
        return names;
    }

    /**
     * Clicks the item view at position in the screen's recyclerView, as a user ticking a row
     * would.
     */
    private static void checkRow(Activity activity, int position) {
        row(activity.findViewById(R.id.recyclerView), position).performClick();
    }

    /**
     * Taps the tvRight view, which these screens use as their save action, then calls idle; every
     * test reads its results only after this.
     */
    private static void save(Activity activity) {
        activity.findViewById(R.id.tvRight).performClick();
        idle();
    }

    @Test
    public void addRoomAddsTheTypedAndTheCheckedRoomsToTheHome() {
        // The home starts with Kitchen, so Kitchen leads the expected room list below.
        long homeId = createHome("Flat", "Kitchen");
        // The screen takes the home to add rooms to from the SelHomeID extra.
        Activity activity = Robolectric.buildActivity(AddRoomAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRoomAct.class).putExtra("SelHomeID", homeId)).setup().get();
        ((EditText) activity.findViewById(R.id.etRoomName)).setText("Garage");
        checkRow(activity, 0);
        save(activity);

        // The expected order is the existing room, then the typed room, then the room of row 0,
        // which on this screen is Living Room.
        assertEquals(Arrays.asList("Kitchen", "Garage", "Living Room"), names(CloudState.home(homeId).rooms));
        // Saving must end the screen with RESULT_OK and finish it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addHomeCreatesTheNamedHomeWithTheCheckedRooms() {
        // Counted before the screen opens, so the size check holds whatever homes the account
        // already had.
        int before = CloudState.userHomes().size();
        Activity activity = Robolectric.buildActivity(AddHomeAct.class).setup().get();
        ((EditText) activity.findViewById(R.id.etHomeName)).setText("Cabin");
        checkRow(activity, 1);
        save(activity);

        List<HomeBean> homes = CloudState.userHomes();
        assertEquals(before + 1, homes.size());
        // The new home is expected to be last in the account's list.
        HomeBean home = homes.get(homes.size() - 1);
        assertEquals("Cabin", home.getName());
        // Row 1 on this screen is Master Bedroom, and it is the only room expected.
        assertEquals(Arrays.asList("Master Bedroom"), names(home.getRooms()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void firstHomeAfterSignUpTakesTheUsersNameAndGoesOnToMain() {
        // The nickname is set before the screen is built, because the screen is expected to fill
        // the home name from it as "Ann Lee's Home". Both callbacks are left empty, and the test
        // does not wait on them.
        TuyaHomeSdk.getUserInstance().reRickName("Ann Lee", new IReNickNameCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        Activity activity = Robolectric.buildActivity(ActHomeManager.class).setup().get();
        assertEquals("Ann Lee's Home", ((TextView) activity.findViewById(R.id.etHomeName)).getText().toString());
        save(activity);

        assertEquals("Ann Lee's Home", CloudState.userHomes().get(0).getName());
        // Saving must open MainAct with isFirst set to true; the false default makes a missing
        // extra fail the check.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
    }

    @Test
    public void addMembersAddsTheAccountToTheHome() throws Exception {
        // The string signUp returns is typed below as the account to add. Owner is signed up again
        // afterwards, so owner is the last account signed up when the home is created.
        String other = signUp("other");
        signUp("owner");
        long homeId = createHome("Flat");
        Activity activity = Robolectric.buildActivity(AddMembersAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMembersAct.class).putExtra("SelHomeID", homeId)).setup().get();
        ((EditText) activity.findViewById(R.id.etAccountName)).setText(other);
        save(activity);

        List<String> accounts = new ArrayList<>();
        // Only membership is checked, so any other members of the home do not affect the result.
        for (MemberBean member : CloudState.members.get(homeId)) accounts.add(member.getAccount());
        assertTrue(accounts.contains(other));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void networkCheckWithoutWifiShowsTheCheckingPageAndReportsNoWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set as available but disconnected before the screen opens, so the check finds
        // no Wi-Fi from its first reading.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The controller is kept so that the activity can be destroyed at the end of the test.
        ActivityController<ActNetworkDiagnosticAct> controller = Robolectric.buildActivity(ActNetworkDiagnosticAct.class).setup();
        ActNetworkDiagnosticAct activity = controller.get();
        // idle runs once after setup and again after the start tap, before anything is read.
        idle();
        activity.findViewById(R.id.btnStart).performClick();
        idle();

        // Every FragNetworkStarting must be shown and every other fragment hidden; comparing the
        // two booleans checks both conditions at once.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            assertEquals(fragment instanceof FragNetworkStarting, !fragment.isHidden());
        // The expected text comes from the same string resource, so the check holds in any locale.
        assertEquals(activity.getString(R.string.no_wifi), ((TextView) activity.findViewById(R.id.tvResult)).getText().toString());
        controller.destroy();
    }
}
