/*
 * Shows the devices of one room in a two-column grid and lets the user switch to another room of
 * the selected home through a popup list. The room id comes from the launching intent. initView
 * wires the header controls, loads the home's room list and admin flag from the SDK's cached data,
 * and may create a room when the id equals the placeholder value. Each onResume and each popup
 * choice refill the shared devicesList from RoomUtils, then call setViewDisplayStatus to switch
 * between the add button and the empty-state view. Taps on a grid cell reach clickSwitch through
 * the adapter callback, which either toggles the device's switch data point or opens its control
 * panel.
 */
package com.belbefen.ai.ui.devices.act;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.ui.main.adapter.FavoriteDevicesAdapter;
import com.belbefen.ai.ui.main.adapter.RoomSelectAdapter;
import com.belbefen.ai.utils.AIUtil;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.HomeBtnUtils;
import com.belbefen.ai.utils.RoomUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.views.SmartPopupWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class RoomListAct extends BaseCompatActivity {

    @BindView(R.id.llMore)
    View llMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCenter)
    ImageView ivCenter;

    private String TAG = "RoomListAct";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addDeviceTextView)
    TextView mAddDeviceTextView;
    @BindView(R.id.addDevicesTextView)
    TextView mAddDevicesTextView;
    @BindView(R.id.noDeviceShowView)
    LinearLayout mNoDeviceShowView;
    private FavoriteDevicesAdapter favoriteDevicesAdapter;
    /**
     * Backs the grid adapter. It is cleared and refilled in place on resume and on room changes,
     * and clickSwitch reads devices from it by grid position.
     */
    private List<BaseDeviceBean> devicesList = new ArrayList<>();
    /**
     * Rooms of the selected home shown in the popup. Popup positions index straight into this
     * list.
     */
    private List<RoomBean> roomsBeans;
    /**
     * Room whose devices are shown. It is -1 when the intent carries none, and it is replaced by a
     * popup choice or by a newly created room.
     */
    private long roomId;
    /**
     * Stays false when no home bean is cached, so the add buttons then show the not-manager dialog
     * instead of opening device selection.
     */
    private boolean admin;

    @Override
    public int getLayoutId() {
        return R.layout.act_room_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        roomId = getIntent().getLongExtra("roomId", -1);
        llMore.setVisibility(View.VISIBLE);
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the current title text as the room name, which follows the room last
                // picked in the popup.
                Intent intent = new Intent(RoomListAct.this, RoomSettingAct.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName", tvTitle.getText().toString());
                startActivity(intent);
            }
        });
        ivCenter.setVisibility(View.VISIBLE);
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipPop(tvTitle);
            }
        });
        // The selected home id comes from preferences, and is -1 if none was saved.
        long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1l);
        roomsBeans = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId);
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean != null) {
            admin = homeBean.isAdmin();
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipPop(v);
                // 房间切换 dialog

            }
        });

        favoriteDevicesAdapter = new FavoriteDevicesAdapter(devicesList);
        // Two columns with 10-unit spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        recyclerView.setAdapter(favoriteDevicesAdapter);
        // Only taps are handled; slide events are ignored.
        favoriteDevicesAdapter.setDeviceAdapterCallBack(new DeviceAdapterCallBack() {
            @Override
            public void clickCallBack(View view, int position) {
                clickSwitch(view, position);
            }

            @Override
            public void slideCallBack(float v, int position) {

            }
        });

        // Placeholder room id: create a real default room for the home
        if (roomId == 10101010101L) {
            // On success the new room's id replaces the placeholder, and the room list is reloaded
            // so the popup includes the new room. The broadcast asks receivers to refresh the home
            // list. The grid is not refilled here, so the new room's devices appear on a later
            // onResume. Errors are ignored and the placeholder id stays.
            TuyaHomeSdk.newHomeInstance(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1)).addRoom("Default Room", new ITuyaRoomResultCallback() {
                @Override
                public void onSuccess(RoomBean bean) {
                    roomId = bean.getRoomId();
                    roomsBeans = TuyaHomeSdk.getDataInstance().getHomeRoomList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));
                    sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If RoomUtils has no room for this id, the grid keeps its previous content and the
        // empty-state views are left as they were.
        RoomsBean room = RoomUtils.getRoom(roomId);
        if (room != null) {
            devicesList.clear();
            devicesList.addAll(room.getDeviceBeans());
            favoriteDevicesAdapter.notifyDataSetChanged();
            setViewDisplayStatus();
        }
    }

    @Override
    public String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @OnClick({R.id.addDeviceTextView, R.id.addDevicesTextView})
    public void onClick(View view) {
        // The first case has no break and falls through, so both add buttons share the same admin
        // check.
        switch (view.getId()) {
            case R.id.addDeviceTextView:

            case R.id.addDevicesTextView:

                if (admin) {
                    startActivity(new Intent(this, NewSelectDeviceAct.class));
                } else {
                    AIUtil.getInstance().showNotHomeManagerDialog(getClass().getSimpleName(), this);
                }
                break;
        }
    }

    public void showTipPop(View v) {
        // A new popup and adapter are built on every call, so the list reflects roomsBeans as it
        // is when the popup opens, including a room created in initView.
        RecyclerView view = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.pop_room_select, null, false);
        SmartPopupWindow popupWindow = SmartPopupWindow.Builder
                .build(this, view)
                .setAlpha(0.2f).createPopupWindow();

        RoomSelectAdapter roomSelectAdapter = new RoomSelectAdapter(roomsBeans);
        view.setAdapter(roomSelectAdapter);
        roomSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupWindow.dismiss();
                RoomBean roomBean = roomsBeans.get(position);

                RoomsBean room = RoomUtils.getRoom(roomBean.getRoomId());
                // Picking the room already shown only closes the popup.
                if (roomBean.getRoomId() == roomId) {
                    return;
                }
                // An unknown room still clears the grid, so the empty state shows instead of the
                // previous room's devices.
                devicesList.clear();
                if (room != null) {
                    devicesList.addAll(room.getDeviceBeans());
                    favoriteDevicesAdapter.setNewData(devicesList);
                } else {
                    favoriteDevicesAdapter.setNewData(devicesList);
                }
                setViewDisplayStatus();
                tvTitle.setText(roomBean.getName());
                // roomId is updated last. Later resumes and the settings screen use this room.
                roomId = roomBean.getRoomId();
            }
        });
        // Both the title and the centre icon anchor the popup to the title view.
        popupWindow.showAtAnchorView(v, 2, 0);
    }


    private void clickSwitch(View v, int position) {
        if (devicesList == null) {
            return;
        }
        // Ignores positions outside the current list, such as -1 or a position left over from a
        // list that has since shrunk.
        if (position >= devicesList.size() || position < 0) {
            return;
        }
        BaseDeviceBean bean = devicesList.get(position);

        switch (v.getId()) {
            case R.id.iconDevice:
                // iconDevice toggles the switch, and item opens the device or group panel for the
                // selected home.
                HomeBtnUtils.btnSwitch(bean, bean.getGroupId(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {
                        // The position is read again when the callback arrives. For example, a
                        // stored value of true for the switch data point becomes false and that
                        // cell is redrawn. A cast, unboxing or index failure is caught and
                        // printed, and the cell stays unchanged.
                        try {
                            if (devicesList.get(position) != null) {
                                String dp = DataUtil.getSwitchDp((DeviceBean) devicesList.get(position));
                                boolean switchDps = (boolean) devicesList.get(position).getDps().get(dp);
                                favoriteDevicesAdapter.getData().get(position).getDps().put(dp, !switchDps);
                                favoriteDevicesAdapter.notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;

            case R.id.item:
                HomeBtnUtils.startPanel(RoomListAct.this, bean, bean.isGroup(), bean.getGroupId(), SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1));

                break;
            default:
                break;
        }
    }

    private void setViewDisplayStatus() {
        // Visibility follows the adapter's item count, so callers must update the adapter's data
        // before calling this.
        if (favoriteDevicesAdapter.getItemCount() == 0) {
            mAddDeviceTextView.setVisibility(View.GONE);
            mNoDeviceShowView.setVisibility(View.VISIBLE);
        } else {
            mAddDeviceTextView.setVisibility(View.VISIBLE);
            mNoDeviceShowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list shared with the adapter when the screen is destroyed.
        if (devicesList != null) {
            devicesList.clear();
        }
    }
}
