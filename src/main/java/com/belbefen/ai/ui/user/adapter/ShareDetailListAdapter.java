/*
 * Lists the devices in a share. Each row shows the device name and an icon that
 * DevicesAdapterHelper draws from the SDK's cached device data for that device id. The divider is
 * hidden on the last row.
 */
package com.belbefen.ai.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.DevicesAdapterHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class ShareDetailListAdapter extends BaseQuickAdapter<DeviceShareBean, BaseViewHolder> {


    public ShareDetailListAdapter(List<DeviceShareBean> data) {
        super(R.layout.item_share_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceShareBean item) {
        // Taps on ivCheck are routed to the host's child click listener.
        helper.addOnClickListener(R.id.ivCheck);
        ImageView icon = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_name, "" + item.getDeviceName());
        // The share entry only carries an id, so the full device record is fetched from the SDK's
        // data instance.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.getDevId());
        DevicesAdapterHelper.drawShareDeviceItem(mContext, deviceBean, icon, icon, helper);
        // setGone with false hides the divider, and this happens only for the final item.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }
    }
}
