/*
 * A single-choice list of key/value options with a checkbox per row. The starting choice comes
 * from a value cached in ActionCacheBean under VALUE_SELECT, or one passed to setSelectObject.
 * convert compares each row with that value and records the matching position in selectItem. When
 * the user picks a row through setSelectItem, the cache entry is removed and beanCache cleared, so
 * from then on selectItem alone decides the tick.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.bean.KeyValueBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceSelectDpAdapter extends BaseQuickAdapter<KeyValueBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected. A cached match is written here only when its row is bound.
     */
    private int selectItem = -1;//选中条目
    /**
     * Holds a KeyValueBean, a Map, or any other object, which is then compared by its trimmed
     * string form.
     */
    private Object beanCache;

    public DeviceSelectDpAdapter(List<KeyValueBean> data) {
        super(R.layout.item_condition, data);
        beanCache = ActionCacheBean.getInstance().getBeanCache(ActionCacheBean.VALUE_SELECT);
    }

    public void setSelectItem(int position) {
        selectItem = position;
        // Dropping the cache stops convert's matching from overriding the user's pick on the
        // redraw below.
        ActionCacheBean.getInstance().remove(ActionCacheBean.VALUE_SELECT);
        beanCache=null;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueBean item) {
        helper.setText(R.id.tvKey, item.value + "");
        helper.addOnClickListener(R.id.ivSwitch);
        CheckBox ivSwitch = helper.getView(R.id.ivSwitch);
        // Starts unchecked so a recycled view does not carry the previous row's tick.
        ivSwitch.setChecked(false);
        if (beanCache != null && beanCache instanceof KeyValueBean) {
            if (((KeyValueBean) beanCache).value.equals(item.value)) {
                selectItem = helper.getAdapterPosition();
                ivSwitch.setChecked(true);
            } else {
                ivSwitch.setChecked(false);
            }
        } else if (beanCache != null && beanCache instanceof Map) {
            Map mapTemp=(Map)beanCache;
            // With at most one entry, a row matches if its value or key equals the stored value;
            // {"1":"true"} ticks the row whose value or key is "true".
            if (mapTemp.size()<=1){
                Collection collection = mapTemp.values();
                for (Object value : collection) {
                    if (item.value.equals(value)||item.key.equals(value)){
                        ivSwitch.setChecked(true);
                        selectItem = helper.getAdapterPosition();
                        break;
                    }
                }
            }else {
                // With several entries, count the map entries equal to the same dp in the row's
                // dps. The row is ticked when the count equals its dps size; map {1:true, 2:50}
                // against row dps {1:false, 2:50} counts 1 against 2, so it stays unticked.
                Set<String> keySet = mapTemp.keySet();
                int count=0;
                for (String key : keySet) {
                    if (item.getDps()!=null&&mapTemp.get(key).equals(item.getDps().get(key))){
                        count++;
                    }
                }
                if (item.getDps()!=null&&count==item.getDps().size()){
                    selectItem = helper.getAdapterPosition();
                    ivSwitch.setChecked(true);
                }else {
                    ivSwitch.setChecked(false);
                }
            }
        } else if (beanCache != null) {
            // Other objects are compared as trimmed strings against key or value; Integer 3
            // matches a row keyed "3". With no match, the stored position decides.
            if (item.key.equals(String.valueOf(beanCache).trim())||item.value.equals(String.valueOf(beanCache).trim())){
                ivSwitch.setChecked(true);
                selectItem=helper.getAdapterPosition();
            }else {
                ivSwitch.setChecked(selectItem != -1 && (selectItem == helper.getAdapterPosition()));
            }
        } else {
            //点击才算
            ivSwitch.setChecked(selectItem != -1 && (selectItem == helper.getAdapterPosition()));
        }
        // The divider is hidden on the last row only.
        helper.setGone(R.id.view, !(helper.getAdapterPosition() == mData.size() - 1));
    }

    /**
     * A null value is ignored, so the existing cache is kept. No redraw is triggered.
     */
    public void setSelectObject(Object value) {
        if (value == null) {
            return;
        }
        this.beanCache = value;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
