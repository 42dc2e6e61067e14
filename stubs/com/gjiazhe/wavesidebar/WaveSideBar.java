// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar): WaveSideBar, written from the app's calls.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the letters A to Z. Touching or sliding over it reports each letter reached;
 * the touched letter is drawn larger, pushed out to the left.
 */
public class WaveSideBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private int selected = -1;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to View, so this stub reads no sidebar attributes. WaveSideBar itself
     * takes its colours, text size and letters from them.
     */
    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.onSelectIndexItemListener = listener;
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() - getPaddingRight() - textSize;
        for (int i = 0; i < INDEX.length; i++) {
            boolean on = i == selected;
            paint.setTextSize(on ? textSize * 1.6f : textSize);
            paint.setColor(on ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            float y = getPaddingTop() + itemHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(INDEX[i], on ? x - textSize * 1.5f : x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - getPaddingRight() - textSize * 3) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(index, INDEX.length - 1));
        if (index != selected) {
            selected = index;
            invalidate();
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(INDEX[index]);
            }
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
