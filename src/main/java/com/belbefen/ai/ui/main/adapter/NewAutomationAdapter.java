/*
 * Shows automation scenes as a grouped, collapsible list. Type 8 and type 9 rows are headers
 * labelled Enabled and Disabled, and type 16 rows are scenes. Tapping a header either removes its
 * sub-items from mData or inserts them right after it, then rebinds the whole list, while map
 * records whether each group is expanded. Scene rows get an icon chosen from their first
 * condition, a child click on flMore, and either colour styling from SceneUtils when enabled or
 * tinted text on a plain background when disabled.
 */
package com.belbefen.ai.ui.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.utils.SceneUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;
import java.util.Map;

public class NewAutomationAdapter extends BaseMultiItemQuickAdapter<MultiSceneBean, BaseViewHolder> {


    /**
     * Expanded state per header, keyed by ENABLED and DISABLED; both start true, which matches a
     * list that arrives with every sub-item already in place. Header binding and openAndClose
     * unbox these values, so only these two keys may be looked up.
     */
    private Map<String, Boolean> map = new ArrayMap<>();

    public NewAutomationAdapter(List<MultiSceneBean> data) {
        super(data);
        // convert handles 8 and 9 as headers; its default branch treats type 16, and any other
        // type, as a scene row.
        addItemType(16, R.layout.item_new_atuomation);
        addItemType(8, R.layout.item_atuomation_type);
        addItemType(9, R.layout.item_atuomation_type);
        map.put("ENABLED", true);
        map.put("DISABLED", true);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiSceneBean data) {
        SceneBean sceneBean = data.getBean();
        switch (data.getItemType()) {
            case 9:
                baseViewHolder.setText(R.id.tv_type, "Disabled");
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing the
                        // other group moves where this header sits.
                        openAndClose(baseViewHolder.getAdapterPosition(), "DISABLED");
                    }
                });
                // An up arrow marks the group as expanded and a down arrow as collapsed.
                if (map.get("DISABLED")) {
                    baseViewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                }
                break;
            case 8:
                baseViewHolder.setText(R.id.tv_type, "Enabled");

                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openAndClose(baseViewHolder.getAdapterPosition(), "ENABLED");
                    }
                });
                if (map.get("ENABLED")) {
                    baseViewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                }
                break;
            default:
                ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
                ImageView ivBG = baseViewHolder.getView(R.id.smartImageView);
                ImageView ivMore = baseViewHolder.getView(R.id.iv_more);
                baseViewHolder.addOnClickListener(R.id.flMore);
                if (sceneBean.getConditions() != null && sceneBean.getConditions().size() != 0) {
                    // Only the first condition picks the icon: entity type 6, or type 3 whose sub
                    // id is sunsetrise, gives the schedule icon; any other type 3 gives the
                    // environment icon; every other type gives the shared-device icon.
                    SceneCondition sceneCondition = sceneBean.getConditions().get(0);
                    // 6: timer condition, 3: weather condition
                    if (sceneCondition.getEntityType() == 6 || (sceneCondition.getEntityType() == 3 && "sunsetrise".equals(sceneCondition.getEntitySubIds()))) {
                        ivIcon.setImageResource(R.mipmap.icon_automation_schedule);
                    } else if (sceneCondition.getEntityType() == 3) {
                        ivIcon.setImageResource(R.mipmap.icon_environment);
                    } else {
                        ivIcon.setImageResource(R.mipmap.icon_share_device);
                    }
                } else {
                    // A scene with a null or empty condition list shows the action icon instead.
                    baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_action);
                }
                if (data.isEnable()) {
                    setEnable(baseViewHolder, ivMore, ivIcon, Color.WHITE);
                    SceneUtils.doNameAndBgColor(data.getBean().getId(), (TextView) baseViewHolder.getView(R.id.tv_title), null, ivBG, mContext, null);
                } else {
                    setEnable(baseViewHolder, ivMore, ivIcon, mContext.getResources().getColor(R.color.normal));
                    // Clearing the image and setting the plain row background replaces whatever
                    // colour styling the enabled branch left, since holders are recycled between
                    // enabled and disabled scenes.
                    ivBG.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    baseViewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_device_bg));
                    // A disabled row shows only the text before the first §; for example, a name
                    // "Morning§x" displays as "Morning".
                    if (sceneBean.getName().contains("§")) {
                        baseViewHolder.setText(R.id.tv_title, sceneBean.getName().split("§")[0]);
                    } else {
                        baseViewHolder.setText(R.id.tv_title, sceneBean.getName());
                    }

                }
                break;
        }
    }

    /**
     * Applies one colour to the title, actions and conditions texts and tints both icons: white
     * for enabled scenes and the normal colour for disabled ones.
     */
    private void setEnable(BaseViewHolder baseViewHolder, ImageView ivMore, ImageView ivIcon, int color) {
        baseViewHolder.setTextColor(R.id.tv_title, color);
        baseViewHolder.setTextColor(R.id.tv_actions, color);
        baseViewHolder.setTextColor(R.id.tv_conditions, color);
        ivIcon.setColorFilter(color);
        ivMore.setColorFilter(color);
    }

    private void openAndClose(int position, String tag) {
        // For example, with the Enabled header at 0, three scenes at 1 to 3 and the Disabled
        // header at 4, collapsing position 0 leaves the Disabled header at 1. The flag flips only
        // when the header has a sub-item list, so a header with null sub-items never changes
        // state.
        if (map.get(tag)) {
            List<MultiSceneBean> list = mData.get(position).getSubItems();
            if (null != list) {
                mData.removeAll(list);//删除子项然后刷新adapter
                notifyDataSetChanged();
                map.put(tag, false);
            }
        } else {
            List<MultiSceneBean> list = mData.get(position).getSubItems();
            if (null != list) {
                mData.addAll(position + 1, list);//添加到当前item的后面
                notifyDataSetChanged();
                map.put(tag, true);
            }
        }
    }
}
