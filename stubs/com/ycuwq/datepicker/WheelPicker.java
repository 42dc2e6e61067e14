// Stand-in for the wheel picker of com.ycuwq.datepicker: WheelPicker, written from the app's calls.
package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the middle row is the selection; the wheel scrolls and flings by
 * touch and settles on a row. Each time the selected position changes and the wheel is at rest,
 * the OnWheelChangeListener gets the item and its position.
 */
public class WheelPicker<T> extends View {
    private List<T> dataList = new ArrayList<>();
    private int halfVisibleItemCount = 2;
    private int currentPosition;
    private int notifiedPosition = -1;
    private String indicatorText;
    private OnWheelChangeListener<T> onWheelChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int itemHeight;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private float offset;
    private float downY, lastY;
    private boolean dragging;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet is passed only to View here, so none of the library's XML attributes for
     * text size, colours or visible rows is read. Text is always 18sp, and the row count stays at
     * its default until setHalfVisibleItemCount is called.
     */
    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = Math.round(textSize * 2.2f);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        currentPosition = Math.max(0, Math.min(currentPosition, this.dataList.size() - 1));
        offset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    /** How many rows show above (and below) the selected one. */
    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        this.halfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
    }

    /** A text drawn to the right of the selected row (a unit, for example). */
    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (dataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        scroller.forceFinished(true);
        if (smoothScroll && isLaidOut()) {
            scroller.startScroll(0, Math.round(offset), 0, position * itemHeight - Math.round(offset), 300);
            currentPosition = position;
            invalidate();
        } else {
            offset = position * itemHeight;
            currentPosition = position;
            notifySelected();
            invalidate();
        }
    }

    /** Whether the wheel is at rest. */
    public boolean scrollerIsFinished() {
        return scroller.isFinished() && !dragging;
    }

    private void notifySelected() {
        if (currentPosition != notifiedPosition && currentPosition < dataList.size()) {
            notifiedPosition = currentPosition;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(dataList.get(currentPosition), currentPosition);
            }
        }
    }

    private String textOf(int index) {
        return String.valueOf(dataList.get(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float textWidth = 0;
        for (int i = 0; i < dataList.size(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(textOf(i)));
        }
        float indicatorWidth = indicatorText == null ? 0 : paint.measureText(indicatorText) * 2;
        int width = Math.round(textWidth + indicatorWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * (halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        int first = (int) Math.floor(offset / itemHeight) - halfVisibleItemCount - 1;
        int last = (int) Math.ceil(offset / itemHeight) + halfVisibleItemCount + 1;
        float span = itemHeight * (halfVisibleItemCount + 1f);
        for (int i = Math.max(0, first); i <= Math.min(dataList.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / span);
            paint.setTextSize(textSize * (1f - distance * 0.25f));
            paint.setColor(Color.argb(Math.round(255 * (1f - distance * 0.8f)), 0x33, 0x33, 0x33));
            canvas.drawText(textOf(i), centerX, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, paint);
        if (indicatorText != null) {
            paint.setTextSize(textSize * 0.8f);
            paint.setColor(Color.rgb(0x33, 0x33, 0x33));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(textSize);
            float textWidth = paint.measureText(textOf(currentPosition));
            paint.setTextSize(textSize * 0.8f);
            canvas.drawText(indicatorText, centerX + textWidth / 2f + textSize / 3f, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private float maxOffset() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset(), offset - (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap on a row above or below the middle selects that row.
                    float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    settleTo(currentPosition + rows);
                } else if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0, 0, Math.round(maxOffset()));
                    invalidate();
                } else {
                    settleTo(Math.round(offset / itemHeight));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(int position) {
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        currentPosition = position;
        scroller.startScroll(0, Math.round(offset), 0, position * itemHeight - Math.round(offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                onScrollEnd();
            }
        } else if (!dragging && Math.abs(offset - currentPosition * itemHeight) > 0.5f && !dataList.isEmpty()) {
            onScrollEnd();
        }
    }

    private void onScrollEnd() {
        int nearest = Math.max(0, Math.min(Math.round(offset / itemHeight), dataList.size() - 1));
        if (Math.abs(offset - nearest * itemHeight) > 0.5f) {
            settleTo(nearest);
            return;
        }
        offset = nearest * itemHeight;
        currentPosition = nearest;
        notifySelected();
    }
}
