/*
 * Drives the home-management screens under Robolectric and checks both the screens and the home
 * stored in CloudState. Before each test a second user signs up, then the owner signs up and
 * creates the home "Flat" with three rooms. Tests click through HomeManagementAct, HomeSettingAct,
 * MapActivity, MapSelectAddressAct and RoomManagementAct. Each click is followed by idle() so that
 * posted work and SDK callbacks finish before the asserts. A launched activity and its caller are
 * built separately, so results are handed back with receiveResult. ParisGeocoder replaces the
 * platform geocoder only in the one test that names it in @Config.
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.click;
import static com.belbefen.ai.AppTestSetUp.createHome;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.AppTestSetUp;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.act.MapActivity;
import com.belbefen.ai.ui.devices.act.MapSelectAddressAct;
import com.google.android.gms.maps.model.LatLng;
import com.belbefen.ai.ui.user.adapter.RoomManagementAdapter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Home management: the list of homes, a home's settings (name, location, members) and its rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeManagementJobsTest {
    /**
     * The user signed up first, kept so a test can add them to the owner's home as a member.
     */
    private User friend;
    private long homeId;

    /**
     * Runs before every test, so each test starts with a fresh home and a known user order.
     */
    @Before
    public void ownerWithAHome() throws Exception {
        // The location permissions are granted to the application before any screen opens, so the
        // screens' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The order matters here. The friend's User is read while the friend is still the current
        // user, and the later signUp makes the owner current, so the owner owns the home created
        // next.
        signUp("friend");
        friend = TuyaHomeSdk.getUserInstance().getUser();
        signUp("owner");
        // The first argument is the home's name and the rest are its rooms in order. The room test
        // relies on the order Hall, Kitchen, Garage.
        homeId = createHome("Flat", "Hall", "Kitchen", "Garage");
    }

    /**
     * Looks up the RecyclerView by id and hands it to the shared row helper.
     */
    private static View row(Activity activity, int listId, int position) {
        return AppTestSetUp.row(activity.findViewById(listId), position);
    }

    /**
     * Opens the settings of this test's home by its id under "SelHomeID", the same key the
     * management screen puts in the intent it starts.
     */
    private HomeSettingAct openSettings() {
        return open(HomeSettingAct.class, new Intent().putExtra("SelHomeID", homeId));
    }

    /**
     * Keeps the list order, so the room order can be compared with a fixed list.
     */
    private static List<String> names(List<RoomBean> rooms) {
        List<String> names = new ArrayList<>();
        for (RoomBean room : rooms) names.add(room.getName());
        return names;
    }

    @Test
    public void homeManagementOpensTheSettingsOfTheTappedHome() {
        // Flat already exists, so the tapped row 1 must be Cabin; the assertions check that the
        // started intent carries Cabin's id and not Flat's.
        long cabin = createHome("Cabin");
        HomeManagementAct management = open(HomeManagementAct.class, new Intent());
        row(management, R.id.rcv, 1).performClick();
        idle();

        // The settings screen is started for a result, so the intent is taken from the for-result
        // queue.
        Intent settings = shadowOf(management).getNextStartedActivityForResult().intent;
        assertEquals(HomeSettingAct.class.getName(), settings.getComponent().getClassName());
        assertEquals(cabin, settings.getLongExtra("SelHomeID", -1));
        // Opening the captured intent checks that HomeSettingAct loads the home named by that id.
        HomeSettingAct activity = open(HomeSettingAct.class, settings);
        assertEquals("Cabin", ((TextView) activity.findViewById(R.id.tvHomeName)).getText().toString());
    }

    @Test
    public void homeIsRenamedFromItsSettings() {
        HomeSettingAct settings = openSettings();
        settings.findViewById(R.id.llHomeName).performClick();
        // Tapping the name row shows the rename dialog, which is the most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etHomeName)).setText("Cottage");
        dialog.findViewById(R.id.btnSave).performClick();
        idle();

        // Both checks are needed: the first shows the rename reached the stored home, and the
        // second shows the screen refreshed its label afterwards.
        assertEquals("Cottage", CloudState.home(homeId).getName());
        assertEquals("Cottage", ((TextView) settings.findViewById(R.id.tvHomeName)).getText().toString());
    }

    @Test
    public void locationPickedOnTheMapMovesTheHome() {
        HomeSettingAct settings = openSettings();
        settings.findViewById(R.id.ll_location).performClick();
        // The location row starts MapActivity for a result; the next line hands back a result with
        // the keys name, lat and lon.
        Intent map = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(settings).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("name", "Paris").putExtra("lat", 48.85).putExtra("lon", 2.35));
        idle();

        HomeBean home = CloudState.home(homeId);
        assertEquals("Paris", home.getGeoName());
        assertEquals(48.85, home.getLat(), 0);
        assertEquals(2.35, home.getLon(), 0);
        // The location update must leave the home's name as it was.
        assertEquals("Flat", home.getName());
        assertEquals("Paris", ((TextView) settings.findViewById(R.id.tvLocation)).getText().toString());
    }

    /** A geocoder that knows one town, Paris, around 48.85 N 2.35 E. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Only points within 0.1 degrees of 48.85, 2.35 on both axes resolve. For example
            // 48.85, 2.35 gives Paris, while 45.0, -30.0 is 3.85 degrees off in latitude and gets
            // an empty list.
            if (Math.abs(latitude - 48.85) > 0.1 || Math.abs(longitude - 2.35) > 0.1) return Collections.emptyList();
            Address paris = new Address(Locale.US);
            paris.setLocality("Paris");
            return Collections.singletonList(paris);
        }
    }

    /**
     * The shadow is installed only for this test.
     */
    @Test
    @Config(shadows = ParisGeocoder.class)
    public void mapPointOutsideATownAfterOneInATownIsSavedWithoutTheTownsName() throws Exception {
        MapActivity map = open(MapActivity.class, new Intent().putExtra("lat", 48.85).putExtra("lon", 2.35));
        // The town lookup finishes after the map opens, so save is clicked again until the result
        // carries "Paris".
        await(() -> {
            click(map, R.id.saveTextView);
            return "Paris".equals(shadowOf(map).getResultIntent().getStringExtra("name"));
        });

        // The second point is far from the town. The short sleep gives its lookup time before
        // save, so the saved result reflects the new point.
        map.onMapClick(new LatLng(45.0, -30.0));
        Thread.sleep(200);
        click(map, R.id.saveTextView);

        Intent result = shadowOf(map).getResultIntent();
        // The name found for the first point must not stay attached to a point that resolved to no
        // town.
        assertNull(result.getStringExtra("name"));
        assertEquals(45.0, result.getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void addressPickerConfirmsTheLatinLettersOfThePassedName() {
        // The passed name is "Paris" followed by a space and escaped characters that are not Latin
        // letters; confirming must return only "Paris", with the coordinates passed through.
        MapSelectAddressAct picker = open(MapSelectAddressAct.class, new Intent().putExtra("name", "Paris \u5df4\u9ece")
                .putExtra("lat", 48.85).putExtra("lon", 2.35));
        click(picker, R.id.confirm);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Paris", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals(48.85, shadowOf(picker).getResultIntent().getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void ownerRemovesAMemberInEditMode() {
        // Adds the friend to the home directly in CloudState, so the settings screen lists two
        // members.
        MemberBean member = CloudState.newMember(homeId, friend, false);
        HomeSettingAct settings = openSettings();
        // tvRight switches the member list into edit mode, where each row shows a delete control.
        settings.findViewById(R.id.tvRight).performClick();
        // Row 1 is the friend; the single row left afterwards is the owner.
        row(settings, R.id.rcv, 1).findViewById(R.id.deleteTv).performClick();
        idle();

        for (MemberBean m : CloudState.members.get(homeId)) assertTrue(m.getMemberId() != member.getMemberId());
        assertEquals(1, ((RecyclerView) settings.findViewById(R.id.rcv)).getAdapter().getItemCount());
        // Once only one member is left, the edit button is expected to be hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void ownerDeletesTheHomeAfterConfirming() {
        // A second home exists, so the owner still has a home once Flat is deleted.
        createHome("Cabin");
        HomeSettingAct settings = openSettings();
        settings.findViewById(R.id.btnRemove).performClick();
        // In this confirmation dialog the button with id tvCancel is the one that goes ahead with
        // deletion, as the asserts below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        idle();

        assertNull(CloudState.home(homeId));
        // After deleting, the settings screen finishes with RESULT_OK so its caller can reload its
        // list.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void roomsAreReorderedAndDeletedAndTheCountGoesBack() {
        HomeSettingAct settings = openSettings();
        settings.findViewById(R.id.llRoomManagement).performClick();
        // Room management is started for a result; the same intent is used later to hand its
        // result back.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        RoomManagementAct rooms = open(RoomManagementAct.class, intent);
        RecyclerView list = rooms.findViewById(R.id.rcv);

        // tvRight is tapped twice. The first tap enters edit mode, and the tap after the drag ends
        // it and saves the order.
        rooms.findViewById(R.id.tvRight).performClick();
        idle();
        // Row 0 is fetched before the drag so that the list has been laid out and both view
        // holders can be found.
        row(rooms, R.id.rcv, 0);
        ((RoomManagementAdapter) list.getAdapter()).onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        rooms.findViewById(R.id.tvRight).performClick();
        idle();
        assertEquals(Arrays.asList("Kitchen", "Hall", "Garage"), names(CloudState.home(homeId).getRooms()));

        // Row 2 is now Garage, and the delete only happens once the dialog is confirmed.
        row(rooms, R.id.rcv, 2).findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        assertEquals(Arrays.asList("Kitchen", "Hall"), names(CloudState.home(homeId).getRooms()));

        // The back key makes the room screen set its result. The settings screen gets that result
        // by hand and recounts the rooms: 3 minus 1 gives "2 Rooms".
        rooms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(settings).receiveResult(intent, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("2 Rooms", ((TextView) settings.findViewById(R.id.tvRoomCount)).getText().toString());
    }
}
