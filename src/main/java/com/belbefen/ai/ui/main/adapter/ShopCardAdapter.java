/*
 * Drives an endless carousel of Product cards. getItemCount reports Integer.MAX_VALUE and bind
 * maps each position back onto the real list with a modulo, so the products repeat. Data is added
 * through addCardItem and clear, neither of which notifies RecyclerView, so the caller must
 * refresh after changing it. Taps on a card and on its get-code button are passed to two separate
 * listener interfaces as the Product bound to that row.
 */
package com.belbefen.ai.ui.main.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.Product;
import com.belbefen.ai.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCardAdapter extends RecyclerView.Adapter<ShopCardAdapter.ViewHolder> {

    /**
     * The real backing list. getRealCount returns its size, because getItemCount does not.
     */
    private List<Product> mData = new ArrayList<>();
    private int width;

    private OnItemChildClickListener childClickListener;

    private OnItemClickListener onItemClickListener;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        bind(holder, position);
    }

    /**
     * Only appends to the list. Call notifyDataSetChanged afterwards to redraw the cards.
     */
    public void addCardItem(Product item) {
        mData.add(item);
    }

    public void clear() {
        mData.clear();
    }

    public int getRealCount() {
        return mData.size();
    }


    private void bind(ViewHolder holder, int position) {

        // With no products the modulo below would divide by zero and throw ArithmeticException, so
        // the row is left unbound.
        if (mData.size() == 0) {
            return;
        }

        // For example, with 3 products, position 7 gives 7 % 3 = 1, which is the second product.
        int realPos = position % mData.size();

        Product item = mData.get(realPos);

        holder.tvProductName.setText("" + item.getName());
        holder.tvPrice.setText(item.getCurrencyName() + item.getPrice());

        GlideUtils.roundTransformation(holder.itemView.getContext(), item.getCover(), holder.ivIcon);
        // Makes the icon square by copying the layout height into the width. If the height is a
        // constant such as MATCH_PARENT (-1), the width gets that same constant.
        ViewGroup.LayoutParams lp = holder.ivIcon.getLayoutParams();
        lp.width = lp.height;
        holder.ivIcon.setLayoutParams(lp);

        // The get-code button and its listener only exist for products that have a code. The
        // listener captures the item that was bound, so a tap reports that Product.
        holder.tvGetCode.setVisibility(item.isHaveCode() ? View.VISIBLE : View.GONE);
        if (item.isHaveCode()) {
            holder.tvGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childClickListener != null) {
                        childClickListener.onItemChildClick(item);
                    }
                }
            });
        }

        // Color.parseColor throws on a malformed or missing color string, and then the card falls
        // back to color_3cbaed.
        try {
            holder.cardView.setCardBackgroundColor(Color.parseColor(item.getBgColor()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.cardView.setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color_3cbaed));

        }
        // The row click is attached only if a listener was already set when the row was bound.
        // Rows bound earlier get it the next time they are bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Reporting the largest int lets the carousel scroll in practice without ever reaching an
        // end.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;

        ImageView ivIcon;

        TextView tvProductName;
        TextView tvPrice;

        TextView tvGetCode;

        public ViewHolder(View view) {
            super(view);

            tvProductName = view.findViewById(R.id.tvProductName);
            tvPrice = view.findViewById(R.id.tvPrice);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvGetCode = view.findViewById(R.id.tvGetCode);
            cardView = view.findViewById(R.id.cardView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(Product product);
    }


    public interface OnItemChildClickListener {
        void onItemChildClick(Product product);
    }
}
