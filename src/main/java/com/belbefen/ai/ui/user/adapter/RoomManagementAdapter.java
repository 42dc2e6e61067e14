/*
 * Lists rooms in a draggable list. In edit mode, toggled by setEditType, each row shows and
 * enables its change icon and shows its delete icon; otherwise both are hidden. The arrow is
 * always hidden, and delete taps go to the item-child click listener.
 */
package com.belbefen.ai.ui.user.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class RoomManagementAdapter extends BaseItemDraggableAdapter<RoomBean, BaseViewHolder> {
    private boolean editType;

    public void setEditType(boolean editType) {
        this.editType = editType;
        // Rebinds all rows so the icons follow the new mode at once.
        notifyDataSetChanged();
    }

    public boolean isEditType() {
        return editType;
    }

    public RoomManagementAdapter(List<RoomBean> list) {
        super(R.layout.item_room_management, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        helper.getView(R.id.ivChange).setEnabled(editType);

        helper.setGone(R.id.ivDelete, editType);
        helper.setGone(R.id.ivChange, editType);
        helper.setGone(R.id.ivJt, false);
        helper.setText(R.id.tvName, item.getName());
        helper.addOnClickListener(R.id.ivDelete);
    }

}
