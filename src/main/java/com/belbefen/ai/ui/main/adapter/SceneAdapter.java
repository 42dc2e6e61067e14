/*
 * Binds each SceneBean to an item_scens row. It hides the row's CheckBox switch, loads the scene
 * background into ivBG through GlideUtils, shows the scene name and registers llMore as a child
 * click.
 */
package com.belbefen.ai.ui.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    public SceneAdapter(List<SceneBean> data) {
        super(R.layout.item_scens, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SceneBean item) {

        ((CheckBox) helper.getView(R.id.ivSwitch)).setVisibility(View.GONE);
        GlideUtils.setNormalImageView(mContext, item.getBackground(), (ImageView) helper.getView(R.id.ivBG));
        helper.setText(R.id.tvText, item.getName());
        // Taps on llMore go to the base adapter's child-click listener along with the row
        // position, kept apart from whole-row item clicks.
        helper.addOnClickListener(R.id.llMore);
    }
}
