/*
 * Shows option strings, each with a checkbox. A row counts as chosen if its position equals the
 * one given to setSelect or its text equals the trimmed text of the object given to
 * setSelectObject. Each time a chosen row is bound, it reports its position to the
 * OnClickListener.
 */
package com.belbefen.ai.ui.user.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;

import java.util.List;

public class EnumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is chosen by position until setSelect is called.
     */
    private int position = -1;
    private Object object;

    public EnumAdapter(List<String> list) {
        super(R.layout.item_enum_condition, list);
    }

    public void setSelect(int position) {
        this.position = position;
        // Clearing object lets a later setSelect replace an earlier match by value. With object
        // null, String.valueOf gives "null", which matches only an item with that exact text.
        object = null;
    }

    public void setSelectObject(Object object) {
        this.object = object;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvValue, item);
        CheckBox checkBox = helper.getView(R.id.ivSwitch);
        helper.addOnClickListener(R.id.ivSwitch);
        if (item.equals(String.valueOf(object).trim())||position == helper.getAdapterPosition()) {
            checkBox.setChecked(true);
            if (onClickListener!=null) onClickListener.onClick(helper.getAdapterPosition());
        }else checkBox.setChecked(false);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onClick(int position);
    }


}
