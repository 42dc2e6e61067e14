/*
 * Lists scenes as selectable item_favorite_scenes cells, highlighting the row whose adapter
 * position equals selectIndex with its own background and text colour. setSelectIndex stores the
 * new index and rebinds all rows, which clears the old highlight. Each cell also shows the scene
 * name and an image loaded through GlideUtils.
 */
package com.belbefen.ai.ui.main.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public class FavoriteScenesAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until another index is set.
     */
    private int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public FavoriteScenesAdapter(List<SceneBean> data) {
        super(R.layout.item_favorite_scenes, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SceneBean data) {
        if (baseViewHolder.getAdapterPosition() == selectIndex) {
            baseViewHolder.setBackgroundRes(R.id.llBG, R.drawable.item_sect_2cbaec);
            baseViewHolder.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.select_color));
        } else {
            baseViewHolder.setBackgroundRes(R.id.llBG, R.drawable.shape_maincolor_normal);
            baseViewHolder.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.normal));
        }
        baseViewHolder.setText(R.id.tvName, data.getName());
        // A negative match type means background holds a number, which is parsed and sent to the
        // int overload of setNormalImageView; otherwise the string is sent as is. If such a
        // background is not numeric, parseInt throws NumberFormatException.
        if (data.getMatchType() < 0) {
            GlideUtils.setNormalImageView(mContext, Integer.parseInt(data.getBackground()), (ImageView) baseViewHolder.getView(R.id.ivImg));
        } else {
            GlideUtils.setNormalImageView(mContext, data.getBackground(), (ImageView) baseViewHolder.getView(R.id.ivImg));
        }
    }


}
