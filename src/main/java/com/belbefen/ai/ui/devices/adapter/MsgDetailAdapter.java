/*
 * Lists the messages of one detail screen, showing the time part of each date, the content, and an
 * optional attached picture. setDetail toggles the delete buttons on every row by rebinding the
 * list.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MsgCenterBean;
import com.belbefen.ai.utils.GlideUtils;

import java.util.List;

public class MsgDetailAdapter extends BaseQuickAdapter<MsgCenterBean, BaseViewHolder> {

    /**
     * When true, each row shows its delete button.
     */
    private boolean isDetail=false;

    public MsgDetailAdapter(List<MsgCenterBean> data) {
        super(R.layout.item_msg_center_detail, data);
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean item) {
        // Drops the first nine characters of the date-time string; a string shorter than that
        // throws.
        helper.setText(R.id.tvTime,item.t.getDateTime().substring(9));
        helper.setText(R.id.tvName,item.t.getMsgContent());
        ImageView view = helper.getView(R.id.ivImage);
        // setGone takes a visibility flag, so tvDelete shows only in detail mode; click listeners
        // let the host react to image and delete taps.
        helper.setGone(R.id.tvDelete,isDetail);
        helper.addOnClickListener(R.id.ivImage);
        helper.addOnClickListener(R.id.tvDelete);

        // Rows without an attached picture hide the image view so a recycled row does not keep an
        // earlier picture visible.
        if (TextUtils.isEmpty(item.t.getAttachPics())) {
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            GlideUtils.setNormalImageView(mContext,item.t.getAttachPics(),view);
        }
    }

}
