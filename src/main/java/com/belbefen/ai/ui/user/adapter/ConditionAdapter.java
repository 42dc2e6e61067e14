/*
 * Binds one row per selected condition. The key shows the condition's entity name, and the value
 * shows a cached selection or, without one, the bean's value name. The cache is read from the
 * ActionCacheBean singleton under CONDITION_VALUE_SELECT followed by the condition type, so rows
 * of the same type show the same cached value. Every row shows a right arrow and hides the switch,
 * and the last row hides its divider.
 */
package com.belbefen.ai.ui.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.MySelectConditionsBean;

import java.util.List;

public class ConditionAdapter extends BaseQuickAdapter<MySelectConditionsBean, BaseViewHolder> {

    public ConditionAdapter(List<MySelectConditionsBean> list) {
        super(R.layout.item_condition, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySelectConditionsBean item) {
        // setGone(id, true) shows a view and false hides it, so the arrow image is shown and the
        // switch is hidden.
        helper.setGone(R.id.imageView, true);
        helper.setGone(R.id.ivSwitch, false);
        helper.setImageResource(R.id.imageView, R.mipmap.icon_jt_right);
        if (!TextUtils.isEmpty(item.getValueName())) {
            helper.setText(R.id.tvValue, item.getValueName());
        } else {
            helper.setText(R.id.tvValue, "");
        }
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }
        helper.setText(R.id.tvKey, item.getConditionListBean().getEntityName());
        Object keyObject = ActionCacheBean.getInstance().getBeanCache(ActionCacheBean.CONDITION_VALUE_SELECT+item.getConditionListBean().getType());
        // A cached value overwrites the tvValue set from getValueName() above; without one,
        // the value name is kept.
        if (keyObject!=null) {
            helper.setText(R.id.tvValue, String.valueOf(keyObject));
        }else {
            helper.setText(R.id.tvValue, TextUtils.isEmpty(item.getValueName()) ? "" : item.getValueName());
        }

        // Routes taps on the switch to the adapter's item-child click listener, which the owner of
        // this adapter sets.
        helper.addOnClickListener(R.id.ivSwitch);
    }

}
