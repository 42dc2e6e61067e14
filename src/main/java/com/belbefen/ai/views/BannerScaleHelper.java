/*
 * Turns a horizontal RecyclerView into a carousel by wiring three things onto it: a scroll
 * listener that rescales the visible cards, a decoration that insets each card by the page
 * padding, and a PagerSnapHelper. attachToRecyclerView reads the first position at once, so set it
 * beforehand; padding and scale are read at each layout and scroll. Each attach scrolls to the
 * first position and rescales once after layout.
 */
package com.belbefen.ai.views;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal RecyclerView a carousel: each card is inset by the page padding, the list
 * snaps to one card at a time, starts at the first item position, and cards away from the centre
 * shrink down to the given scale.
 */
public class BannerScaleHelper {
    private RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    /**
     * Scale of a card whose centre is one full card width or more from the list centre; 0.9 unless
     * setScale is called.
     */
    private float mScale = 0.9f;
    private int mPagePadding;
    private int mFirstItemPos;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScrolledChangedCallback();
        }
    };

    private final RecyclerView.ItemDecoration mPadding = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.set(mPagePadding, 0, mPagePadding, 0);
        }
    };

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // Attaching again (each reload) must not add a second listener, decoration or snap helper.
        if (mRecyclerView != recyclerView) {
            if (mRecyclerView != null) {
                mRecyclerView.removeOnScrollListener(mScrollListener);
                mRecyclerView.removeItemDecoration(mPadding);
                // The old list is unhooked first, so the snap helper and listeners move over to
                // the new one.
                mSnapHelper.attachToRecyclerView(null);
            }
            mRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(mScrollListener);
            recyclerView.addItemDecoration(mPadding);
            mSnapHelper.attachToRecyclerView(recyclerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mFirstItemPos, 0);
        }
        // Posted so the scales apply after the pending layout has placed the children; before that
        // the width is 0 and the callback returns early.
        recyclerView.post(this::onScrolledChangedCallback);
    }

    private void onScrolledChangedCallback() {
        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return;
        }
        float center = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // fraction is the distance from the card's centre to the list's centre, in card
            // widths, capped at 1; Math.max guards against a zero width.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / Math.max(1, child.getWidth()));
            // With mScale 0.9, a 300 px card whose centre is 150 px off gives fraction 0.5 and
            // scale 0.95; at 300 px or more off the scale is 0.9.
            float scale = 1f - (1f - mScale) * fraction;
            child.setScaleY(scale);
            child.setScaleX(scale);
        }
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setFirstItemPos(int firstItemPos) {
        mFirstItemPos = firstItemPos;
    }
}
