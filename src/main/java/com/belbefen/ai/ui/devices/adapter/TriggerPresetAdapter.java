/*
 * Shows scenes as selectable cards. Each card has an icon chosen from the scene's first condition,
 * a title, and enable and disable views. The selection lives in a map keyed by scene id, which
 * putSelect toggles. convert reads that map to set the checkbox and the visibility of the buttons
 * and the card overlay, and getSelectScenes returns the selected beans. Clicks on the enable,
 * disable and switch views are registered as child clicks for the host.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.util.ArrayMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.Collection;
import java.util.List;

public class TriggerPresetAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    /**
     * Keyed by scene id, so each scene is selected at most once.
     */
    private ArrayMap<String, SceneBean> selMap = new ArrayMap<>();

    public TriggerPresetAdapter(List<SceneBean> data) {
        super(R.layout.item_trigger_preset, data);
    }

    public Collection<SceneBean> getSelectScenes() {
        return selMap.values();
    }

    /**
     * Works as a toggle: a selected id is removed, and any other scene is added. Rows are not
     * refreshed here.
     */
    public void putSelect(SceneBean sceneBean) {
        if (selMap.containsKey(sceneBean.getId())) {
            selMap.remove(sceneBean.getId());
        } else {
            selMap.put(sceneBean.getId(), sceneBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SceneBean item) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        if (item.getConditions() == null || item.getConditions().size() == 0) {
            ivIcon.setImageResource(R.mipmap.icon_action);
        } else {
            SceneCondition sceneCondition = item.getConditions().get(0);
            // && binds tighter than ||, so this test means type 6, or type 3 with sub ids
            // "sunsetrise", and both get the schedule icon. Other type-3 conditions get the
            // environment icon, and anything else gets the shared-device icon.
            if (sceneCondition.getEntityType() == 6 || sceneCondition.getEntityType() == 3 && sceneCondition.getEntitySubIds().equals("sunsetrise")) {
                ivIcon.setImageResource(R.mipmap.icon_schedule);
            } else if (sceneCondition.getEntityType() == 3) {
                ivIcon.setImageResource(R.mipmap.icon_environment);
            } else {
                ivIcon.setImageResource(R.mipmap.icon_share_device);
            }
        }
        CheckBox ivSwitch = holder.getView(R.id.ivSwitch);
        TextView tvEnable = holder.getView(R.id.tv_enable);
        // On this view's first bind, the layout's original enable label is saved in a tag keyed by
        // the view's own id. Rows that showed "execute" and are then recycled can restore it from
        // there.
        if (tvEnable.getTag(R.id.tv_enable) == null) {
            tvEnable.setTag(R.id.tv_enable, tvEnable.getText().toString());
        }
        // The checkbox follows the selection map, not the scene's enabled flag.
        ivSwitch.setChecked(selMap.containsKey(item.getId()));
        // Scenes without conditions relabel the enable view as "execute" and keep the disable view
        // in a fixed state. Other scenes restore the saved label and tie both views to the
        // selection.
        if (item.getConditions() == null || item.getConditions().size() == 0) {
            holder.setGone(R.id.tv_enable,ivSwitch.isChecked());
            holder.setGone(R.id.tv_disable,false);
            holder.setText(R.id.tv_enable,R.string.execute);
        }else {
            holder.setGone(R.id.tv_enable,ivSwitch.isChecked());
            holder.setGone(R.id.tv_disable,ivSwitch.isChecked());
            holder.setText(R.id.tv_enable, (CharSequence) tvEnable.getTag(R.id.tv_enable));
        }
        holder.setGone(R.id.viewBg, ivSwitch.isChecked());
        // Reads text from the recycled view; scenes with conditions get the layout's original label
        // back above, so only condition-less scenes show "execute".
        if (tvEnable.getText().toString().equals(mContext.getString(R.string.execute))){
            // The execute label gets a transparent background. Otherwise the enable view is
            // highlighted when the scene is enabled, and the disable view when it is not.
            holder.getView(R.id.tv_enable).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }else {
            holder.getView(R.id.tv_enable).setBackground(item.isEnabled()?ContextCompat.getDrawable(mContext, R.drawable.shape_change_all):ContextCompat.getDrawable(mContext, R.drawable.shape_a0a0a0));
        }
        holder.getView(R.id.tv_disable).setBackground(!item.isEnabled()?ContextCompat.getDrawable(mContext, R.drawable.shape_change_all):ContextCompat.getDrawable(mContext, R.drawable.shape_a0a0a0));
        holder.addOnClickListener(R.id.tv_disable);
        holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_device_bg));
        // Only the text before the first "§" is shown as the title.
        if (item.getName().contains("§")) {
            holder.setText(R.id.tv_title,item.getName().split("§")[0]);
        }else {
            holder.setText(R.id.tv_title, item.getName());
        }

        holder.addOnClickListener(R.id.tv_enable);
        holder.addOnClickListener(R.id.tv_disable);
        holder.addOnClickListener(R.id.ivSwitch);
    }
}
