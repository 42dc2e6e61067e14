/*
 * Lists room names for selection, showing the divider line on every row except the last.
 */
package com.belbefen.ai.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class RoomSelectAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {

    public RoomSelectAdapter(List<RoomBean> data) {
        super(R.layout.item_room_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item){
        helper.setText(R.id.tvRoomName, item.getName());
        // setGone removes the line entirely, taking no space, and only on the last row.
        helper.setGone(R.id.line,helper.getAdapterPosition()!=mData.size()-1);
    }
}
