/*
 * Binds each SceneBean to an item_automation row: a rounded background image from the scene's
 * background, the scene name, and a switch icon that shows on or off from isEnabled. Taps on the
 * more area and on the switch are only registered as child clicks, so the owning screen's
 * child-click listener decides what each one does.
 */
package com.belbefen.ai.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public class AutomationAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {


    public AutomationAdapter(List<SceneBean> data) {
        super(R.layout.item_automation, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SceneBean data) {
        GlideUtils.roundTransformation(mContext, data.getBackground(), (ImageView) baseViewHolder.getView(R.id.ivBG));
        baseViewHolder.setText(R.id.tvText, data.getName());
        ImageView ivSwitch = baseViewHolder.getView(R.id.ivSwitch);
        ivSwitch.setBackgroundResource(data.isEnabled() ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        baseViewHolder.addOnClickListener(R.id.llMore);
        baseViewHolder.addOnClickListener(R.id.ivSwitch);
    }

}
