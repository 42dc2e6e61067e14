/*
 * Lists homes in a selection popup. Every row but the last shows a check mark only when its home
 * id equals the id set by setSelHomeId, plus a divider line. The last row always shows the
 * icon_tuozhan image in the ivSel slot and no divider.
 */
package com.belbefen.ai.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class SelHomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {


    /**
     * Defaults to 0 until set. Changing it does not refresh any rows, so the caller must notify
     * the adapter for the check mark to move.
     */
    private long selHomeId;

    public void setSelHomeId(long selHomeId) {
        this.selHomeId = selHomeId;
    }

    public SelHomeAdapter(List<HomeBean> data) {
        super(R.layout.item_popup_selhome, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        // Whichever HomeBean sits last gets the extension icon instead of a selection mark, even
        // if its id matches selHomeId.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.ivSel, true);
            helper.setGone(R.id.ivJt, false);
            helper.setVisible(R.id.line, false);
            helper.setText(R.id.tvHomeName, item.getName());
            helper.setImageResource(R.id.ivSel, R.mipmap.icon_tuozhan);


        } else {
            // For example, with selHomeId 42, only the home whose id is 42 shows ivSel.
            // setVisible(false) makes the view INVISIBLE, so the row keeps the same spacing.
            if (item.getHomeId() == selHomeId) {
                helper.setVisible(R.id.ivSel, true);

            } else {
                helper.setVisible(R.id.ivSel, false);

            }
            helper.setGone(R.id.ivJt, false);
            helper.setVisible(R.id.line, true);
            helper.setText(R.id.tvHomeName, item.getName());
        }
    }
}
