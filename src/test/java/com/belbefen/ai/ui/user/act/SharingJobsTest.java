/*
 * Checks sharing a home's devices with another account: adding a share through My sharing;
 * revoking devices, adding devices and renaming the remark in the share detail; removing a person;
 * and two refusals. Before each test a "friend" account signs up, then an "owner" signs in with a
 * home and pairs two devices, copied from the first two entries of CloudState's device list.
 * Outcomes are read from CloudState.shares through share(), and from the lists on screen, laid out
 * by list().
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.clickRow;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a home's devices with another account, from Home settings → My sharing. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {
    /**
     * The friend's account name from signUp, typed into the add-user screen and matched in
     * share().
     */
    private String friend;
    private long homeId;
    private DeviceBean plug;
    private DeviceBean bulb;

    @Before
    public void ownerWithTwoDevicesAndAFriend() throws Exception {
        friend = signUp("friend");
        homeId = signInWithAHome("owner");
        // Pairing comes after signInWithAHome, so "SelHomeID" already holds the owner's home.
        plug = pair(0);
        bulb = pair(1);
    }

    private static DeviceBean pair(int index) {
        // Works on a clone, so the stored entry keeps its uuid; the System.nanoTime() suffix makes
        // each pairing a new device.
        JSONObject device = (JSONObject) CloudState.dataList("devices").getJSONObject(index).clone();
        device.put("uuid", device.getString("uuid") + System.nanoTime());
        return CloudState.pair(JSON.parseObject(device.toJSONString()), SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
    }

    /**
     * Measures and lays the list out at 1080×1920. Without layout,
     * findViewHolderForAdapterPosition returns null and no row can be clicked.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Intent nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private CloudState.Share share() {
        // The first share whose account is the friend and whose owner is the signed-in uid, or
        // null when there is none; tests use null to check that a share is gone.
        for (CloudState.Share s : CloudState.shares) if (s.account.equals(friend) && s.ownerUid.equals(CloudState.uid())) return s;
        return null;
    }

    @Test
    public void sharingDevicesWithAnAccountListsItUnderMySharing() {
        MySharingAct sharing = open(MySharingAct.class, new Intent().putExtra("SelHomeID", homeId));
        sharing.findViewById(R.id.btnAddRoom).performClick();
        Intent pick = nextForResult(sharing);
        ActShareList devices = open(ActShareList.class, pick);
        // Row 1 is the bulb, so the new share must hold only the bulb's id.
        clickRow(devices, R.id.recycle_view, 1);
        devices.findViewById(R.id.tvRight).performClick();
        Intent addIntent = nextForResult(devices);
        AddSharedUserAct addUser = open(AddSharedUserAct.class, addIntent);
        ((EditText) addUser.findViewById(R.id.etAccountName)).setText(friend);
        addUser.findViewById(R.id.tvRight).performClick();
        idle();

        assertEquals(Collections.singletonList(bulb.getDevId()), share().devIds);
        assertEquals(Activity.RESULT_OK, shadowOf(addUser).getResultCode());
        // The chain of screens started for result is unwound by hand. The device list gets the
        // add-user result, then My sharing gets whatever result code the device list set.
        shadowOf(devices).receiveResult(addIntent, Activity.RESULT_OK, null);
        shadowOf(sharing).receiveResult(pick, shadowOf(devices).getResultCode(), null);
        idle();
        assertEquals(1, list(sharing, R.id.rcv).getAdapter().getItemCount());
        assertEquals(share().memberId, ((SharedUserInfoBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) list(sharing, R.id.rcv).getAdapter()).getItem(0)).getMemeberId());
    }

    private long shareWithFriend(DeviceBean... devices) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (DeviceBean d : devices) ids.add(d.getDevId());
        // Shares straight through the SDK's share instance with callbacks that do nothing; after
        // idle() the share is read from CloudState instead.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, "1", friend, ids, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean bean) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return share().memberId;
    }

    private ActShareDetail openDetail() {
        MySharingAct sharing = open(MySharingAct.class, new Intent().putExtra("SelHomeID", homeId));
        // Each test shares with the one friend only, so row 0 of My sharing is that friend;
        // clicking it opens the detail for result.
        clickRow(sharing, R.id.rcv, 0);
        return open(ActShareDetail.class, nextForResult(sharing));
    }

    @Test
    public void shareDetailRevokesTheLongPressedDevice() {
        shareWithFriend(plug, bulb);
        ActShareDetail detail = openDetail();
        // Row 0 of the detail is the plug. Long-pressing it asks to revoke it, and confirming
        // leaves only the bulb.
        list(detail, R.id.recycle_view).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();

        assertEquals(Collections.singletonList(bulb.getDevId()), share().devIds);
        assertEquals(1, list(detail, R.id.recycle_view).getAdapter().getItemCount());
    }

    @Test
    public void shareDetailAddsMoreDevicesForThatPerson() {
        shareWithFriend(plug);
        ActShareDetail detail = openDetail();
        detail.findViewById(R.id.btn_addShare).performClick();
        ActShareList devices = open(ActShareList.class, shadowOf(detail).getNextStartedActivity());
        // Row 1 is the bulb, added after the plug was already shared; the ids must keep the order
        // plug then bulb, and the device list must close itself.
        clickRow(devices, R.id.recycle_view, 1);
        devices.findViewById(R.id.tvRight).performClick();
        idle();

        assertEquals(Arrays.asList(plug.getDevId(), bulb.getDevId()), share().devIds);
        assertTrue(devices.isFinishing());
        assertEquals(2, list(detail, R.id.recycle_view).getAdapter().getItemCount());
    }

    @Test
    public void remarkIsRenamedFromTheShareDetail() {
        shareWithFriend(plug);
        ActShareDetail detail = openDetail();
        detail.findViewById(R.id.ll_remark).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etHomeName)).setText("Neighbour");
        // Saving the remark dialog must update both the share in CloudState and tv_remark on the
        // open detail.
        dialog.findViewById(R.id.btnSave).performClick();
        idle();

        assertEquals("Neighbour", share().remarkName);
        assertEquals("Neighbour", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void removingAPersonEndsTheirShare() {
        shareWithFriend(plug);
        MySharingAct sharing = open(MySharingAct.class, new Intent().putExtra("SelHomeID", homeId));
        // Long-pressing the person and confirming removes the whole share, so share() returns null
        // and the adapter holds no items.
        list(sharing, R.id.rcv).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();

        assertEquals(null, share());
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) list(sharing, R.id.rcv).getAdapter()).getData().size());
    }

    @Test
    public void sharingWithAnUnknownAccountShowsTheErrorAndStays() {
        // Opens the add-user screen directly with an "ids" list holding the plug, skipping the
        // device list.
        AddSharedUserAct addUser = open(AddSharedUserAct.class, new Intent().putStringArrayListExtra("ids",
                new java.util.ArrayList<>(Collections.singletonList(plug.getDevId()))));
        ((EditText) addUser.findViewById(R.id.etAccountName)).setText("nobody@example.com");
        addUser.findViewById(R.id.tvRight).performClick();
        idle();

        // The error text comes in a plain toast, the screen stays open and no share is made.
        assertEquals("There is no other account with this name", ShadowToast.getTextOfLatestToast());
        assertFalse(addUser.isFinishing());
        assertEquals(null, share());
    }

    @Test
    public void sharingWithNoDeviceCheckedAsksForOne() {
        // An empty intent, confirmed with no device checked.
        ActShareList devices = open(ActShareList.class, new Intent());
        devices.findViewById(R.id.tvRight).performClick();

        // The app's own toast carries its text in its custom view.
        assertEquals(devices.getString(R.string.please_select_at_least_one_device),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        // Nothing is started for result, so the flow stops at the device list.
        assertEquals(null, shadowOf(devices).getNextStartedActivityForResult());
    }
}
