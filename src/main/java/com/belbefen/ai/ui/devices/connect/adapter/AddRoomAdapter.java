/*
 * Shows rooms as chips and highlights the selected ones. A RoomBean with room id 0 and no name is
 * drawn as a "+" chip. In single mode the chip whose position equals index is highlighted. When
 * the adapter is built with isSelect true, every position that is a key in the map is highlighted
 * instead. selectItem only moves index, while selectCheckItem and removeCheckItem also add or
 * remove map entries, and all three rebind the whole list.
 */
package com.belbefen.ai.ui.devices.connect.adapter;

import android.util.ArrayMap;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * 房间adapter
 */
public class AddRoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {

    /**
     * Starts at 0, so in single mode the first chip is highlighted before any selection is made.
     */
    private int index = 0;
    private boolean isSelect = false;

    //多选房间时的索引map
    private ArrayMap<Integer, String> map = new ArrayMap<>();

    public AddRoomAdapter(List<RoomBean> data) {
        super(R.layout.item_add_success_room, data);
    }

    public AddRoomAdapter(List<RoomBean> data, boolean isSelect) {
        super(R.layout.item_add_success_room, data);
        this.isSelect = isSelect;
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        TextView textView = (TextView) helper.itemView;
        if (item.getRoomId() == 0 && item.getName() == null) {
            textView.setText("+");
        } else {
            textView.setText(item.getName());
            if (isSelect) {
                // Keys are adapter positions, not room ids, so a chip is highlighted by its slot
                // in the list.
                if (map.get(helper.getAdapterPosition()) != null) {
                    helper.itemView.setBackgroundResource(R.drawable.shape_change_all);
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_add_device_item_bg);
                }
            } else {
                if (index == helper.getAdapterPosition()) {//选中状态
                    helper.itemView.setBackgroundResource(R.drawable.shape_change_all);
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_add_device_item_bg);
                }
            }
        }


    }

    /**
     * Returns the map itself, so callers see later changes and can change it.
     */
    public ArrayMap<Integer, String> getSelectMap() {
        return map;
    }

    public void selectItem(int position) {
        index = position;
        notifyDataSetChanged();
    }


    //移除选择的position
    public void removeCheckItem(int position){
        index = position;
        map.remove(position);
        notifyDataSetChanged();
    }

    public void selectCheckItem(int position) {
        index = position;
        // For example, selectCheckItem(2) stores the third room's name under key 2. A position
        // outside mData makes get throw before anything is stored.
        map.put(position, mData.get(index).getName());
        notifyDataSetChanged();
    }


    public int getIndex() {
        return index;
    }
}
