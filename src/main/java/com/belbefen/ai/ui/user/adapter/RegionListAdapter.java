/*
 * Shows countries in a list where a letter header appears only on the first row of each
 * first-letter group. onBindViewHolder takes the row's first letter and asks
 * getPositionForCharValue for the first row with that letter. The header is shown only when that
 * first row is the current one. Taps on a country name report the row position to
 * OnItemClickListener. The list is used as given, so rows with a letter that are not in that
 * letter's first group show no header.
 */
package com.belbefen.ai.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.CountryBean;

import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CountryBean> mCountryList;

    public RegionListAdapter(Context context, List<CountryBean> countryList) {
        this.mContext = context;
        this.mCountryList = countryList;
    }

    @Override
    public int getItemCount() {
        return mCountryList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, and the RecyclerView attaches it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_region_list_item_layout, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CountryBean countryBean = mCountryList.get(position);
        String letters = countryBean.getLetters();
        String name = countryBean.getCountryName();
        // Example: with rows whose letters are A, A, B, row 1 yields 'A', whose first row is 0. So
        // row 1 hides its header, while rows 0 and 2 show theirs.
        int section = getPositionForCharValue(getCharValueForPosition(position));
        if (position == section) {
            if (TextUtils.isEmpty(letters)) {
                // An empty letters string shows a blank header.
                myViewHolder.lettersTextView.setText(" ");
            } else {
                myViewHolder.lettersTextView.setText(letters);
            }
            myViewHolder.lettersTextView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.lettersTextView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(name)) {
            myViewHolder.nameTextView.setText(" ");
        } else {
            myViewHolder.nameTextView.setText(name);
        }
    }

    /**
     * 根据position获取分类的首字母的Char ascii值
     */
    private int getCharValueForPosition(int position) {
        CountryBean countryBean = mCountryList.get(position);
        // Returns the raw first character, not upper-cased.
        return countryBean.getLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForCharValue(int charValue) {
        for (int i = 0; i < getItemCount(); i++) {
            CountryBean countryBean = mCountryList.get(i);
            String letters = countryBean.getLetters();
            // Only this side is upper-cased. A lower-case first letter from
            // getCharValueForPosition never matches, so the method returns -1 and that row shows
            // no header.
            char firstChar = letters.toUpperCase().charAt(0);
            if (firstChar == charValue) {
                return i;
            }
        }
        return -1;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView, lettersTextView;

        private MyViewHolder(View itemView) {
            super(itemView);
            lettersTextView = (TextView) itemView.findViewById(R.id.lettersTextView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            // Only the name text reacts to taps, not the header.
            nameTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
