/*
 * Binds scene conditions. A trigger row hides the arrow and shows the tap-to-run icon, a fixed
 * value text and a key from a string resource. Any other row shows the arrow, uses the condition's
 * name as key and its value name as value, and picks its icon from the condition's entity type.
 */
package com.belbefen.ai.ui.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MySelectConditionsBean;

import java.util.List;

public class SceneConditionAdapter extends BaseQuickAdapter<MySelectConditionsBean, BaseViewHolder> {
    protected String TAG = "SceneConditionAdapter";


    public SceneConditionAdapter(List<MySelectConditionsBean> list) {
        super(R.layout.item_new_condition, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySelectConditionsBean item) {
        ImageView ivType = helper.getView(R.id.ivType);
        if (item.isTrigger()) {
            helper.setGone(R.id.ivArrow, false);
            helper.setText(R.id.tvValue, "Tap-to-Run");
            helper.setText(R.id.tvKey, mContext.getResources().getString(R.string.amazon_alexa_google_home));
            ivType.setImageResource(R.drawable.icon_tap_to_run);
        } else {
            helper.setGone(R.id.ivArrow, true);
            int type = item.getCondition().getEntityType();
            // Type 6, or type 3 with sub ids "sunsetrise", gets the schedule icon. Other type 3
            // rows get the environment icon, type 10 gets the location icon, and every other type
            // gets the shared-device icon.
            if (type == 6 || (type == 3 && item.getCondition().getEntitySubIds().equals("sunsetrise"))) {
                ivType.setImageResource(R.mipmap.icon_automation_schedule);
            } else if (type == 3) {
                ivType.setImageResource(R.mipmap.icon_environment);
            } else if (type == 10) {
                ivType.setImageResource(R.mipmap.icon_location);
            } else {
                ivType.setImageResource(R.mipmap.icon_share_device);
            }
            if (!TextUtils.isEmpty(item.getValueName())) {
                helper.setText(R.id.tvValue, item.getValueName());
            } else {
                // An empty value name is shown as a single space.
                helper.setText(R.id.tvValue, " ");
            }
            helper.setText(R.id.tvKey, item.getName());
        }
    }
}
