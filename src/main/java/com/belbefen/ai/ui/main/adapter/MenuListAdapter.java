/*
 * Lists countries with a flag, a name and a checkbox, and checks the country whose code matches
 * select. select starts from the stored selectCountryCode preference and changes through
 * setSelect, which rebinds every row. Each row's country area is registered as a child click for
 * the owning screen.
 */
package com.belbefen.ai.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.Country;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {


    private String select;

    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public MenuListAdapter(List<Country> data) {
        super(R.layout.item_select_country_menu, data);
        select = SharedPreferencesHelper.getInstance().getString("selectCountryCode", "");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Country data) {
        baseViewHolder.addOnClickListener(R.id.itemCountry);
        // When nothing is stored or set, the country with code AZ shows as checked by default.
        if (TextUtils.isEmpty(select)){
            baseViewHolder.setChecked(R.id.cb_select, data.getCode().equals("AZ"));
        }else {
            baseViewHolder.setChecked(R.id.cb_select, select.equals(data.getCode()));
        }
        // Every row but the last passes true and the last passes false, so the divider is handled
        // differently only on the final row.
        baseViewHolder.setGone(R.id.line, baseViewHolder.getAdapterPosition() != mData.size() - 1);
        baseViewHolder.setText(R.id.tvCountryName, data.getCountry());
        GlideUtils.circleTransformation(mContext, data.getIconUrl(),
                (ImageView) baseViewHolder.getView(R.id.ivCountry));
    }
}
