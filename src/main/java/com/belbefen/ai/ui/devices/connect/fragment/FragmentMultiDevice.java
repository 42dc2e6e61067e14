/*
 * Lets the user put each newly paired device into a room and rename it, then opens the main
 * screen. Once the selected home's cached rooms arrive, an adapter is built whose rows come from
 * the presenter's list of paired devices, and row clicks record a room choice per row in indexMap.
 * save() walks the rows one at a time: each room-add callback advances position and starts the
 * next add. After the last row it runs the renames and, once they finish, broadcasts a home-list
 * refresh and opens MainAct.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.content.Intent;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.connect.adapter.MultiAddRoomAdapter;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.List;

public class FragmentMultiDevice extends BaseConnectFragment<ConnectPresenter> implements MultiAddRoomAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;   //房间列表
    /**
     * Cursor into the adapter's rows for the add chain; only the add callbacks and the empty-room
     * branch advance it. Nothing here sets it back to zero, so a later save() resumes from
     * wherever the previous walk stopped.
     */
    private int position;
    /**
     * Row count re-read from the adapter at each step of the chain, so the current list size
     * decides when the chain ends.
     */
    private int sumTotal;
    /**
     * Number of successful renames so far; compared with the rename map's size to decide when to
     * leave the screen.
     */
    private int count = 0;
    private List<RoomBean> mRoomList;
    private int total;
    private int pos;
    private MultiAddRoomAdapter multiAddRoomAdapter;
    /**
     * Maps a row position to an index in mRoomList, written by onItemClick; a second pick for the
     * same row replaces the first.
     */
    private ArrayMap<Integer, Integer> indexMap = new ArrayMap<>();

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_room_list;
    }

    @Override
    public void initView() {
        // Reads the rooms from the SDK's local cache for the home saved under SelHomeID, with -1
        // as the default when none is saved. Until onSuccess fires, mRoomList and the adapter stay
        // null.
        TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L)).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mRoomList = bean.getRooms();
                onGetHomeLocalCacheSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });

    }

    private void onGetHomeLocalCacheSuccess() {
        // Starts with no device rows; rows arrive only through the connectSuccessDevice observer
        // below.
        multiAddRoomAdapter = new MultiAddRoomAdapter(null, mRoomList);
        // Observed with the activity as lifecycle owner, so each post of the paired-device list
        // replaces the adapter's rows while the activity is active.
        mPresenter.getConnectSuccessDevice().observe(getActivity(), new Observer<List<DeviceBean>>() {
            @Override
            public void onChanged(List<DeviceBean> deviceBeans) {
                multiAddRoomAdapter.setNewData(deviceBeans);
            }
        });
        recyclerView.setAdapter(multiAddRoomAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mPresenter.getNextLiveData().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The posted value itself is ignored; the highlighted row is the presenter's
                // selectIndex, applied only once rows exist.
                if (multiAddRoomAdapter != null && multiAddRoomAdapter.getData().size() > 0) {
                    multiAddRoomAdapter.setSelectIndex(mPresenter.getSelectIndex());
                    multiAddRoomAdapter.notifyDataSetChanged();
                }
            }
        });
        multiAddRoomAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void play() {

    }

    public void save() {
        // Starts the add-then-rename chain over the devices currently shown in the adapter. With
        // no list built (the home cache load failed), nothing is added or renamed and the main
        // screen is opened.
        if (multiAddRoomAdapter == null) {
            renameDevice();
            return;
        }
        addDevice(multiAddRoomAdapter.getData());
    }

    /**
     * 添加设备到房间
     */
    private void addDevice(List<DeviceBean> mDeviceBeanList) {
        sumTotal = mDeviceBeanList.size();
        // Each add's callback bumps position and calls back here. Example with three rows and
        // indexMap {1=2}: row 0 goes to room 0, row 1 goes to mRoomList.get(2), and row 2 goes to
        // room 0. Then position 3 equals sumTotal and renaming starts.
        if (position < sumTotal) {
            DeviceBean deviceBean = mDeviceBeanList.get(position);
            addDevice(deviceBean);
        } else {
            renameDevice();
        }
    }

    private void addDevice(DeviceBean device) {
        long roomId;
        if (indexMap.containsKey(position)) {
            Integer index = indexMap.get(position);
            if (index != null) {
                // index is a position in mRoomList as chosen in the adapter, not a room id.
                roomId = mRoomList.get(index).getRoomId();
            } else {
                return;
            }
        } else {
            // With no pick for this row, the device goes to the first room of the home. A home
            // with no rooms leaves the device outside any room and moves on to the next one.
            if (mRoomList == null || mRoomList.isEmpty()) {
                position++;
                addDevice(multiAddRoomAdapter.getData());
                return;
            }
            roomId = mRoomList.get(0).getRoomId();
        }
        String devId = device.getDevId();
        TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed add still advances, so one device's error does not stop the devices
                // after it; that device is simply not added by this pass.
                position++;
                addDevice(multiAddRoomAdapter.getData());
            }

            @Override
            public void onSuccess() {
                position++;
                addDevice(multiAddRoomAdapter.getData());
            }
        });
    }

    /**
     * 重命名设备
     */
    private void renameDevice() {
        // The adapter's map from device id to new name. With no map or an empty one, the code goes
        // straight to the refresh broadcast and MainAct.
        ArrayMap<String, String> changeNameMap = multiAddRoomAdapter == null ? null : multiAddRoomAdapter.getChangeNameMap();
        if (changeNameMap == null || changeNameMap.isEmpty()) {
            getActivity().sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
        } else {
            renameDevice(changeNameMap);
        }
    }

    private void renameDevice(ArrayMap<String, String> changeNameMap) {
        // size is fixed before any rename starts. Each success increments count, and only the
        // success that brings it to size opens the main screen.
        int size = changeNameMap.size();
        Iterator<String> iterator = changeNameMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            TuyaHomeSdk.newDeviceInstance(next).renameDevice(changeNameMap.get(next), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Any failed rename opens the main screen at once; count then can no longer
                    // reach size, so later successes do not open it again.
                    getActivity().sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
                }

                @Override
                public void onSuccess() {
                    count++;
                    if (count == size) {
                        getActivity().sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                        startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, int selectPosition) {
        // position is the row, and selectPosition is the room index stored for it in indexMap.
        indexMap.put(position, selectPosition);
    }
}
