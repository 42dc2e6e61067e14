/*
 * A RecyclerView whose scrolling can be switched off through setScanScroll; scrolling is on by
 * default.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isCanScroll = true;

    public void setScanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When scrolling is off, the && skips super, so RecyclerView never sees the event and
        // neither claims it nor scrolls. Taps still reach the children through normal dispatch.
        return isCanScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return isCanScroll && super.onTouchEvent(e);
    }
}
