/*
 * Lets the user rename a newly added device and pick a room for it, then sends both changes
 * through the Tuya SDK. The host calls setDeivce after the views are bound, which shows the device
 * icon and name. Each onResume rebuilds the room tags for the home saved under "SelHomeID" and
 * selects the first room. The tag list ends with an empty RoomBean that acts as an add-room
 * button, and addRoom later sends the device to whichever room is selected at that moment.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.act.AddRoomAct;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.mytagflowlayout.MyTagAdapter;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for naming a device and choosing the room it belongs to
 */
public class RoomSelectFrag extends BaseFragment {
    
    @BindView(R.id.tagFlowLayout)
    MyTagFlowLayout tagFlowLayout;
    @BindView(R.id.ivDeviceTypeOk)
    ImageView ivDeviceTypeOk;
    @BindView(R.id.etDeviceName)
    EditText etDeviceName;

    /**
     * Backing list for the tag adapter; initRoomData always appends a nameless placeholder last,
     * so real rooms sit at indices 0 to size-2.
     */
    private List<RoomBean> roomBeans;
    /**
     * Room that addRoom targets; it is reset to the first room on every onResume and changed only
     * by taps on real room tags.
     */
    private RoomBean selRoomBean;
    private DeviceBean deviceBean;

    /**
     * Writes to bound views, so it must run after the layout is inflated and bound; addRoom later
     * reads the id of the device stored here.
     */
    public void setDeivce(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        GlideUtils.setNormalImageView(getActivity(), this.deviceBean.getIconUrl(), ivDeviceTypeOk);
        etDeviceName.setText(deviceBean.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_room_select;
    }

    @Override
    public void initView() {
        
    }

    @Override
    public void initPresenter() {
        
    }

    /**
     * Loads and displays available room options
     */
    private void initRoomData() {
        // A failed lookup is only printed and leaves roomBeans unchanged, so the fallbacks below
        // still apply.
        try {
            roomBeans = TuyaHomeSdk.getDataInstance().getHomeRoomList(SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (roomBeans == null) {
            roomBeans = new ArrayList<>();
        }
        // When the home has no rooms, the default rooms from DataUtil are shown so that a first
        // room can be preselected.
        if (roomBeans.isEmpty()) {
            roomBeans.addAll(DataUtil.defaultRoomBeans(getActivity()));
        }
        selRoomBean = roomBeans.get(0);
        // Placeholder whose null name renders as " + "; e.g. three rooms give a four-item list
        // where index 3 opens AddRoomAct.
        roomBeans.add(new RoomBean());
        
        tagFlowLayout.setAdapter(new MyTagAdapter<RoomBean>(roomBeans) {
            @Override
            public View getView(FlowLayout parent, int position, RoomBean roomBean) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_device_connect_tagflow_room, tagFlowLayout, false);
                // Position 0 starts highlighted to match selRoomBean being the first room.
                if (position == 0) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.shape_gradient);
                }
                if (roomBean.getName() != null) {
                    tv.setText(roomBean.getName());
                } else {
                    tv.setText(" + ");
                }
                return tv;
            }
        });
        
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The last position is the placeholder; the add-room screen opens with the same
                // home id and request code 200, and the list is rebuilt when onResume runs on
                // return.
                if (position == roomBeans.size() - 1) {
                    startActivityForResult(new Intent(getActivity(), AddRoomAct.class)
                            .putExtra("SelHomeID", SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L)), 200);
                    return true;
                } else {
                    // Stops before the last child so the placeholder keeps its own look while the
                    // tapped room is highlighted and all others are reset.
                    for (int i = 0; i < parent.getChildCount() - 1; i++) {
                        TextView tv = (TextView) ((TagView) parent.getChildAt(i)).getTagView();
                        if (position == i) {
                            tv.setTextColor(Color.WHITE);
                            tv.setBackgroundResource(R.drawable.shape_gradient);
                        } else {
                            tv.setTextColor(Color.BLACK);
                            tv.setBackgroundResource(R.drawable.select_blue_select);
                        }
                    }
                    selRoomBean = roomBeans.get(position);
                }
                return false;
            }
        });
    }

    /**
     * Adds device to the selected room
     */
    public void addRoom() {
        // The rename result is ignored; the room assignment below is sent without waiting for it,
        // and only that assignment's outcome ends the loading state.
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).renameDevice(etDeviceName.getText().toString(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess() {
                // Device renamed successfully
            }
        });

        // Needs selRoomBean set by initRoomData; on success MainAct opens with refreshDevice so it
        // reloads the device list.
        TuyaHomeSdk.newRoomInstance(selRoomBean.getRoomId()).addDevice(deviceBean.getDevId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                stopLoading();
                ToastUtils.showMsg(getString(R.string.add_failure));
            }

            @Override
            public void onSuccess() {
                stopLoading();
                startActivity(new Intent(getActivity(), MainAct.class).putExtra("refreshDevice", true));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also picks up a room just created in AddRoomAct.
        initRoomData();
    }
}
