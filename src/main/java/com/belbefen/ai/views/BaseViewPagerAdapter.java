package com.belbefen.ai.views;

/**
 * Holds the item click listener of the app's auto-scrolling pagers.
 */
public class BaseViewPagerAdapter {

    public interface OnAutoViewPagerItemClickListener<T> {
        /**
         * Receives the clicked page's position and its data item.
         */
        void onItemClick(int position, T item);
    }
}
