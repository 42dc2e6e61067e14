/*
 * Lays out favorite scenes as fixed-width item_favorite_scense cells. Each cell is forced to the
 * width last passed to setWidth, shows the scene name, and takes its background styling from
 * SceneUtils, keyed by the scene id.
 */
package com.belbefen.ai.ui.main.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.SmartImageView;

import java.util.List;

public class FavoriteSceneAdapter extends BaseQuickAdapter<MultiSceneBean, BaseViewHolder> {


    /**
     * Zero until setWidth is called. convert applies it to every cell on bind, and setWidth does
     * not refresh the list itself, so it must run before binding or be followed by a notify.
     */
    private int width;

    public FavoriteSceneAdapter(List<MultiSceneBean> data) {
        super(R.layout.item_favorite_scense, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiSceneBean data) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        layoutParams.width = width;
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        SmartImageView sivBG = baseViewHolder.getView(R.id.rv_backColor);
        baseViewHolder.setText(R.id.tv_name, data.getBean().getName());
        SceneUtils.doNameAndBgColor(data.getBean().getId(), sivBG, mContext);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
