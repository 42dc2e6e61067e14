/*
 * Binds Product entries into item_product_list rows with a rounded cover image, the name, and the
 * price prefixed by its currency name. The play button is shown and registered as a child click
 * only when the product has a video URL. The get-code button is shown and registered only when
 * isHaveCode is true.
 */
package com.belbefen.ai.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.Product;
import com.belbefen.ai.utils.GlideUtils;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public ShopListAdapter(@Nullable List<Product> data) {
        super(R.layout.item_product_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView product = helper.getView(R.id.iv_product);

        GlideUtils.roundTransformation(mContext, item.getCover(), product);
        // Concatenating with "" makes a null name display as the text "null" rather than throwing.
        helper.setText(R.id.tv_title, "" + item.getName());
        helper.setText(R.id.tv_price, item.getCurrencyName() + item.getPrice());

        // setGone(id, false) hides the view. A null or empty video URL counts as having no video,
        // so no play button appears.
        if (TextUtils.isEmpty(item.getVideoUrl())) {
            helper.setGone(R.id.ivPlay, false);
        } else {
            helper.setGone(R.id.ivPlay, true);
            helper.addOnClickListener(R.id.ivPlay);
        }

        if (item.isHaveCode()) {
            helper.setGone(R.id.tvGetCode, true);
            helper.addOnClickListener(R.id.tvGetCode);
        } else {
            helper.setGone(R.id.tvGetCode, false);
        }


    }
}
