package com.belbefen.ai.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card carousel; BannerScaleHelper snaps it to one card at a time and scales the cards.
 */
public class BannerRecyclerView extends RecyclerView {

    /**
     * The constructors only forward to the base class, which lets the view be created from layout
     * XML.
     */
    public BannerRecyclerView(Context context) {
        super(context);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
