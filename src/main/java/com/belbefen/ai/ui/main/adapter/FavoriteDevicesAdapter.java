/*
 * Shows favorite devices in item_device_list rows: the device name, a state icon set by
 * DevicesAdapterHelper, and a second line holding the room name, a shared label or an offline
 * label. The tip icon's visibility depends on whether the device is online, and the icon is wired
 * as a child click. Both the whole row and the device icon forward to the DeviceAdapterCallBack,
 * passing the tapped view and the holder's current adapter position.
 */
package com.belbefen.ai.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.ui.callback.DeviceAdapterCallBack;
import com.belbefen.ai.utils.DevicesAdapterHelper;

import java.util.List;

public class FavoriteDevicesAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> {

    /**
     * Optional; clicks are dropped while it is null, and it is read at click time, so it can be
     * set after rows are bound.
     */
    private DeviceAdapterCallBack deviceAdapterCallBack;

    public FavoriteDevicesAdapter(List<BaseDeviceBean> beanList) {
        super(R.layout.item_device_list, beanList);
    }

    public void setDeviceAdapterCallBack(DeviceAdapterCallBack deviceAdapterCallBack) {
        this.deviceAdapterCallBack = deviceAdapterCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDeviceBean bean) {
        // A null entry leaves the holder exactly as it was last bound, with no text or listeners
        // reset.
        if (bean == null) {
            return;
        }
        helper.addOnClickListener(R.id.iconTip);
        helper.setText(R.id.tvDeviceName, bean.getName());
        TextView mTvRoomName = helper.getView(R.id.tvRoomName);
        ImageView mIvDevice = helper.getView(R.id.iconDevice);
        DevicesAdapterHelper.setDeviceState(mContext, bean, mIvDevice, helper);
        if (bean.getIsOnline()) {
            // isShare is a nullable Boolean, so the null check prevents an unboxing failure; null
            // counts as not shared.
            if (bean.isShare != null && bean.isShare) {
                helper.setText(R.id.tvRoomName, mContext.getString(R.string.shared));
            } else {
                helper.setText(R.id.tvRoomName, bean.getRoomName());
            }
            helper.setGone(R.id.iconTip, false);
        } else {
            mTvRoomName.setText(mContext.getString(R.string.off_line));
            helper.setGone(R.id.iconTip, true);
            mTvRoomName.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceAdapterCallBack != null) {
                    // getAdapterPosition is read when the click happens rather than captured at
                    // bind time, so the callback gets the row's position even after items above it
                    // have moved.
                    deviceAdapterCallBack.clickCallBack(helper.itemView, helper.getAdapterPosition());
                }
            }
        });
        mIvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceAdapterCallBack != null) {
                    deviceAdapterCallBack.clickCallBack(mIvDevice, helper.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, whatever its position.
        return 1;
    }

}
