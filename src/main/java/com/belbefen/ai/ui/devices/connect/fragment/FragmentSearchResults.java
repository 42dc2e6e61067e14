/*
 * Shows the devices found by the search held in AIDataManager, each with the selected home's
 * rooms, and lets the user toggle a device or edit its name before saving. After the home's cached
 * rooms load, the adapter is built. Its click callback sends a switch command and flips the row's
 * switch value locally when the command succeeds. save() sends each pending rename and, when all
 * succeed or any one fails, broadcasts a home-list refresh and opens MainAct.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.ui.devices.connect.adapter.MultiAddRoomAdapter;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.utils.AIDataManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.List;

public class FragmentSearchResults extends BaseConnectFragment {
    private static final String TAG = "FragmentSearchResults";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;   //房间列表
    private List<DeviceBean> connectedDevices;
    /**
     * Number of renames confirmed so far in save(); compared with the rename map's size.
     */
    private int count = 0;
    private List<RoomBean> mRoomList;
    private MultiAddRoomAdapter multiAddRoomAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_room_list;
    }

    @Override
    public void initView() {
        // The home id comes from SelHomeID with -1 as the default. A cache failure leaves the
        // adapter null, which save() treats as having no renames.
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
        // The search results are handed to the adapter together with the room list; both are read
        // only after the cache callback.
        connectedDevices = AIDataManager.getInstance().getSearchDeviceBeans();
        multiAddRoomAdapter = new MultiAddRoomAdapter(connectedDevices, mRoomList);
        recyclerView.setAdapter(multiAddRoomAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        multiAddRoomAdapter.setDeviceAdapterCallBack(new DeviceAdapterCallBack() {
            @Override
            public void clickCallBack(View view, final int index) {
                HomeBtnUtils.btnAnim(view);
                DeviceBean deviceBean = multiAddRoomAdapter.getItem(index);
                // The switch command is sent first. The row changes only in onSuccess, so an error
                // leaves it as it was.
                HomeBtnUtils.btnSwitch(deviceBean, -1L, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {
                        // The cast unboxes the switch value. A missing or non-boolean value, or an
                        // index past the end of the list, throws; the exception is caught here and
                        // the row stays unchanged.
                        try {
                            if (connectedDevices.get(index) != null) {
                                String switchDp = DataUtil.getSwitchDp(connectedDevices.get(index));
                                boolean state = (boolean) connectedDevices.get(index).getDps().get(switchDp);
                                // Writes the negated old value into the adapter's row, so true
                                // becomes false, then redraws only that row.
                                multiAddRoomAdapter.getData().get(index).getDps().put(switchDp, !state);
                                multiAddRoomAdapter.notifyItemChanged(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

            }

            @Override
            public void slideCallBack(float slideOffset, int index) {

            }
        });
    }

    @Override
    public void play() {
    }

    public void save() {
        // A null adapter gives an empty map, so size is 0 and the screen goes straight to the main
        // activity.
        ArrayMap<String, String> changeNameMap = multiAddRoomAdapter == null ? new ArrayMap<>() : multiAddRoomAdapter.getChangeNameMap();
        int size = changeNameMap.size();
        if (size == 0) {
            getActivity().sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
        } else {
            Iterator<String> iterator = changeNameMap.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // The renames run in parallel. Only the success that makes count equal size, or
                // any error, opens MainAct. Example: with two renames that both succeed, count
                // goes 1 then 2 and MainAct opens once.
                TuyaHomeSdk.newDeviceInstance(next).renameDevice(changeNameMap.get(next), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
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
    }

}
