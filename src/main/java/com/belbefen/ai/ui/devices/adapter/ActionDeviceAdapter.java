/*
 * Renders a sectioned device list: rooms become header rows, and devices become child rows with
 * name, icon and a right arrow. A child row gets a rounded-top or rounded-bottom background
 * depending on whether a neighbouring item is a header. The first header and the last row get an
 * extra 10 dp margin.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MyRoomsBean;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SceneUtils;

import java.util.List;

public class ActionDeviceAdapter extends BaseSectionQuickAdapter<MyRoomsBean, BaseViewHolder> {
    private boolean isCondition = false;

    public ActionDeviceAdapter(List<MyRoomsBean> list) {
        // The first layout is used for device rows and the second for room headers; the section
        // adapter picks one from each item's isHeader flag.
        super(R.layout.item_action_device, R.layout.item_control_parent, list);
    }

    public void setIsCondition(boolean isCondition) {
        this.isCondition = isCondition;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MyRoomsBean myRoomsBean) {
        baseViewHolder.setText(R.id.tvRoomName, myRoomsBean.getName());
        baseViewHolder.setGone(R.id.iv_arrow, true);
        RecyclerView.LayoutParams lpItem = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        int position = baseViewHolder.getAdapterPosition();
        if (position == 0) {
            lpItem.topMargin = DisplayUtil.dip2px(mContext, 10);
        }
        baseViewHolder.itemView.setLayoutParams(lpItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoomsBean deviceListBeanMyDevicesBean) {
        helper.setGone(R.id.ivCheck, true);
        helper.setGone(R.id.checkBox, false);
        helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_2b3a49));
        // Shows the divider on every row but the last. The check further down then hides it when
        // the next item is a header.
        helper.setGone(R.id.view, helper.getAdapterPosition() != getItemCount() - 1);
        helper.setVisible(R.id.tvSwitch, false);
        helper.setImageResource(R.id.ivCheck, R.mipmap.icon_jt_right);
        helper.setText(R.id.tvName, deviceListBeanMyDevicesBean.t.getName());

        // The icon is resolved from the device id by SceneUtils, not from any icon URL on the
        // bean.
        SceneUtils.setItemIcon(deviceListBeanMyDevicesBean.t.getDevId(), (ImageView) helper.getView(R.id.ivIcon), mContext);

        RecyclerView.LayoutParams lpItem = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        int position = helper.getAdapterPosition();
        if (position == getItemCount() - 1) {
            lpItem.bottomMargin = DisplayUtil.dip2px(mContext, 10);
        }
        helper.itemView.setLayoutParams(lpItem);
        if (helper.getAdapterPosition() + 1 < getItemCount()) {
            helper.setGone(R.id.view, !mData.get(helper.getAdapterPosition() + 1).isHeader);
        }
        // A neighbour index counts only when it lies in 0 to count-2; otherwise the row itself,
        // which is not a header, stands in. Take [Room A, Dev1, Dev2, Room B, Dev3]. Dev1 follows
        // a header and gets top corners. Dev2 is followed by a header and gets bottom corners.
        // Dev3 (index 4) follows header index 3 and gets top corners. A lone device between two
        // headers gets only top corners, because the previous-item test wins.
        int position1 = helper.getAdapterPosition() - 1;
        int position2 = helper.getAdapterPosition() + 1;
        MyRoomsBean bean1 = deviceListBeanMyDevicesBean;
        if (position1 < getItemCount() - 1 && position1 >= 0) {
            bean1 = mData.get(position1);
        } else {
            bean1 = deviceListBeanMyDevicesBean;
        }
        MyRoomsBean bean2 = deviceListBeanMyDevicesBean;
        if (position2 < getItemCount() - 1 && position2 >= 0) {
            bean2 = mData.get(position2);
        } else {
            bean2 = deviceListBeanMyDevicesBean;
        }
        if (bean1 != null && bean1.isHeader) {
            helper.itemView.setBackgroundResource(R.drawable.shape_top_conner_soild);
        } else if (bean2 != null && bean2.isHeader) {
            helper.itemView.setBackgroundResource(R.drawable.shape_bottom_conner_soild);
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_2b3a49));
        }
    }
}
