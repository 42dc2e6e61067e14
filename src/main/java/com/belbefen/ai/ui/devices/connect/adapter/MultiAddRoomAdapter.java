/*
 * Lists devices, each row showing a 1-based number, an editable name, a type icon and a nested
 * grid of rooms from AddRoomAdapter. Tapping a room chip asks the Tuya SDK to add that row's
 * device to the room, then reports the device row and room position to the
 * OnRecyclerViewItemClickListener. Name edits are collected per device id in changeNameMap, which
 * callers read through getChangeNameMap. The room list is reversed once in the constructor and
 * shared as the data of every row's grid. setSelectIndex chooses the room highlighted in the first
 * row.
 */
package com.belbefen.ai.ui.devices.connect.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DevicesAdapterHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;

public class MultiAddRoomAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private DeviceAdapterCallBack deviceAdapterCallBack;
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        helper.setText(R.id.tvIndex, "" + (helper.getAdapterPosition() + 1));
        // The device is looked up in the SDK's data cache, and when it is not found the list
        // item's own name is used.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.getDevId());
        EditText nameField = helper.getView(R.id.etDeviceName);
        // A recycled row still carries the previous device's watcher in its tag. Removing it first
        // keeps the setText calls below from writing this device's name into the old device's
        // changeNameMap entry.
        TextWatcher oldWatcher = (TextWatcher) nameField.getTag(R.id.etDeviceName);
        if (oldWatcher != null) {
            nameField.removeTextChangedListener(oldWatcher);
        }

        if (deviceBean != null) {
            String name = deviceBean.getName();
            // An empty name is shown as a single space.
            helper.setText(R.id.etDeviceName, TextUtils.isEmpty(name) ? " " : name);
        } else {
            String name = item.getName();
            helper.setText(R.id.etDeviceName, TextUtils.isEmpty(name) ? " " : name);
        }



        ImageView ivDeviceImg = (ImageView) helper.getView(R.id.ivDeviceType);


        DevicesAdapterHelper.setImageIcon(deviceBean,false,true,ivDeviceImg, DataUtil.getSwitchDp(deviceBean));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The click listener is created only once per nested RecyclerView, so it reads the device
        // from this tag rather than capturing item, which would go stale when the row is reused.
        recyclerView.setTag(R.id.recyclerView, item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            final AddRoomAdapter addRoomAdapter = new AddRoomAdapter(roomBeanList);
            recyclerView.setAdapter(addRoomAdapter);
            addRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    addRoomAdapter.selectItem(position);
                    addDeviceToRoom((DeviceBean) recyclerView.getTag(R.id.recyclerView), roomBeanList.get(position));
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(helper.getAdapterPosition(), position);
                    }
                }
            });
            // Only the first row receives selectIndex, and other rows keep the inner adapter's
            // starting index of 0.
            if (helper.getAdapterPosition() == 0) {
                addRoomAdapter.selectItem(selectIndex);
            }
        } else {
            if (helper.getAdapterPosition() == 0) {
                ((AddRoomAdapter) adapter).selectItem(selectIndex);
            }
        }
        // These checks stop a rebind from adding a second layout manager or a second copy of the
        // shared decoration.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacesItemDecoration);
        }


        EditText text = helper.getView(R.id.etDeviceName);
        // This replaces the name set above with the list item's name. Since no watcher is attached
        // yet, neither call reaches changeNameMap.
        text.setText("" + item.getName());
        helper.getView(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setEnabled(true);
                text.requestFocus();
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites this device id's entry with the full current text.
                changeNameMap.put(item.getDevId(), s.toString());
            }
        };
        text.addTextChangedListener(watcher);
        text.setTag(R.id.etDeviceName, watcher);

        ivDeviceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deviceAdapterCallBack != null){
                    deviceAdapterCallBack.clickCallBack(v,helper.getAdapterPosition());
                }
            }
        });
    }

    public void setDeviceAdapterCallBack(DeviceAdapterCallBack deviceAdapterCallBack) {
        this.deviceAdapterCallBack = deviceAdapterCallBack;
    }

    private ArrayMap<String, String> changeNameMap = new ArrayMap<>();

    public ArrayMap<String, String> getChangeNameMap() {
        return changeNameMap;
    }

    public interface OnRecyclerViewItemClickListener {
        //parentPosition:device所在位置,childPosition:房间所在位置
        void onItemClick(int parentPosition, int childPosition);
    }

    private OnRecyclerViewItemClickListener onItemClickListener;

    private int selectIndex;

    /**
     * The value is read in convert, so it only shows once the first row is bound or rebound after
     * this call.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public MultiAddRoomAdapter(List<DeviceBean> data, List<RoomBean> beanList) {
        super(R.layout.item_multi_add_device, data);
        // The caller's list is reversed in place, so the caller also sees the new order.
        Collections.reverse(beanList);
        this.roomBeanList = beanList;
    }

    private SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(10, 10);

    /**
     * Both callbacks are empty, so the chip highlight set before this call stays whether or not
     * the SDK succeeds.
     */
    private void addDeviceToRoom(DeviceBean deviceBean, RoomBean roomBean) {
        TuyaHomeSdk.newRoomInstance(roomBean.getRoomId()).addDevice(deviceBean.getDevId(), new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {

            }


        });
    }

    private List<RoomBean> roomBeanList;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
