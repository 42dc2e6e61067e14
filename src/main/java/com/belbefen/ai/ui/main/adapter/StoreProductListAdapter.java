/*
 * Shows trending ProductsBean items in a RecyclerView. Each row has a thumbnail, name, discount
 * price, original price, sales volume and a badge image. Prices are formatted to two decimals, and
 * the original price is hidden when it is zero. A row tap is reported through OnItemClickListener
 * as the row's layout position.
 */
package com.belbefen.ai.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.TrendingData;

import java.text.DecimalFormat;
import java.util.List;

public class StoreProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list passed to the constructor is stored as-is. A null list makes getItemCount return 0,
     * so nothing is bound.
     */
    private List<TrendingData.ProductsBean> mTrendingList;
    private DecimalFormat mDecimalFormat;
    private OnItemClickListener onItemClickListener;

    public StoreProductListAdapter(Context context, List<TrendingData.ProductsBean> trendingList) {
        this.mContext = context;
        this.mTrendingList = trendingList;
        // The "0.00" pattern always gives two decimals. For example, 12.5 becomes "12.50" and 3
        // becomes "3.00".
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getItemCount() {
        return mTrendingList == null ? 0 : mTrendingList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_store_product_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(rootView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final TrendingData.ProductsBean productsBean = mTrendingList.get(position);
        String coverUrl = productsBean.getCover();
        String productName = productsBean.getName();
        String currencyName = productsBean.getCurrencyName();
        double productPrice = productsBean.getPrice();
        String productPriceStr = mDecimalFormat.format(productPrice);
        double oriProductPrice = productsBean.getOrgiPrice();
        String oriProductPriceStr = mDecimalFormat.format(oriProductPrice);
        String salesVolume = productsBean.getSalesVolume();

        // A null or empty cover URL is passed to Glide as an empty string.
        Glide.with(mContext).load(TextUtils.isEmpty(coverUrl) ? "" : coverUrl).into(myViewHolder.imageViewProductThumbnail);
        myViewHolder.textViewProductName.setText(TextUtils.isEmpty(productName) ? " " : productName);
        // An original price of exactly 0 means there is none. The text is cleared and the view set
        // INVISIBLE so the row keeps its layout. Otherwise, currency "$" and 19.9 give "$19.90".
        if (0d != oriProductPrice) {
            myViewHolder.textViewOriginalPrice.setText(String.format("%s%s",
                    TextUtils.isEmpty(currencyName) ? " " : currencyName, oriProductPriceStr));
        } else {
            myViewHolder.textViewOriginalPrice.setText("");
        }
        myViewHolder.textViewOriginalPrice.setVisibility(0d == oriProductPrice ? View.INVISIBLE : View.VISIBLE);
        // The discount price is always shown. A missing currency name becomes a single leading
        // space.
        myViewHolder.textViewDiscountPrice.setText(String.format("%s%s",
                TextUtils.isEmpty(currencyName) ? " " : currencyName, productPriceStr));
        myViewHolder.textViewNumberOfSales.setText(TextUtils.isEmpty(salesVolume) ? " " : salesVolume);
        // getImgMC supplies a drawable resource id, used as the badge background.
        myViewHolder.imgMc.setBackgroundResource(productsBean.getImgMC());
        myViewHolder.imgMc.setVisibility(View.VISIBLE);
    }

    /**
     * The holder registers itself as the click listener once, when it is created.
     * onItemClickListener is read only at click time, so a listener set later still works.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewProductThumbnail;
        TextView textViewProductName;
        TextView textViewDiscountPrice;
        TextView textViewOriginalPrice;
        TextView textViewNumberOfSales;
        ImageView imgMc;

        private MyViewHolder(View itemView) {
            super(itemView);
            imageViewProductThumbnail = itemView.findViewById(R.id.imageViewProductThumbnail);
            textViewProductName = itemView.findViewById(R.id.textViewProductName);
            textViewDiscountPrice = itemView.findViewById(R.id.textViewDiscountPrice);
            textViewOriginalPrice = itemView.findViewById(R.id.textViewOriginalPrice);
            textViewNumberOfSales = itemView.findViewById(R.id.textViewNumberOfSales);
            imgMc = itemView.findViewById(R.id.img_mc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes the list, so the listener can look the product up in the
            // same list.
            int position = getLayoutPosition();
            if (null != onItemClickListener) {
                onItemClickListener.onProductClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onProductClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
