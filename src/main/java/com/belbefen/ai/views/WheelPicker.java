package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items: the middle row is the selection, halfVisibleItemCount rows show above
 * and below it, and an optional indicator text (a unit) follows the selected item. Dragging or
 * flinging scrolls it; when it comes to rest on a new item, or when setCurrentPosition is called,
 * the listener gets the selected item and its position.
 */
public class WheelPicker<T> extends View {
    private List<T> mDataList = new ArrayList<>();
    private int mCurrentPosition;
    private int mHalfVisibleItemCount = 2;
    private String mIndicatorText;
    private com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener<T> mOnWheelChangeListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mItemHeight;
    /** Scroll distance from the first item, in px; item i is selected at i * mItemHeight. */
    private int mScrollY;
    private float mLastY;
    private boolean mIsDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedTextPaint.setTextSize(textSize * 1.25f);
        mSelectedTextPaint.setColor(Color.BLACK);
        mSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (textSize * 2.5f);
        mScroller = new Scroller(context);
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        if (mCurrentPosition >= mDataList.size()) {
            mCurrentPosition = Math.max(0, mDataList.size() - 1);
        }
        mScroller.forceFinished(true);
        mScrollY = mCurrentPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Moves straight to the position and reports it to the listener; a position outside the list
     * is ignored.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mScroller.forceFinished(true);
        mCurrentPosition = position;
        mScrollY = position * mItemHeight;
        invalidate();
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
        }
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mHalfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
    }

    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        invalidate();
    }

    public void setOnWheelChangeListener(com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener<T> onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    /** True when the wheel is neither dragged nor still moving. */
    public boolean scrollerIsFinished() {
        return !mIsDragging && mScroller.isFinished();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : mDataList) {
            textWidth = Math.max(textWidth, mSelectedTextPaint.measureText(String.valueOf(item)));
        }
        if (mIndicatorText != null) {
            textWidth += 2 * mTextPaint.measureText(mIndicatorText);
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + mItemHeight;
        int height = mItemHeight * (2 * mHalfVisibleItemCount + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int middle = Math.round((float) mScrollY / mItemHeight);
        for (int i = middle - mHalfVisibleItemCount - 1; i <= middle + mHalfVisibleItemCount + 1; i++) {
            if (i < 0 || i >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollY;
            Paint paint = i == middle ? mSelectedTextPaint : mTextPaint;
            // Baseline so the text is centred on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            String text = String.valueOf(mDataList.get(i));
            canvas.drawText(text, centerX, baseline, paint);
            if (i == middle && mIndicatorText != null) {
                float x = centerX + paint.measureText(text) / 2 + mTextPaint.measureText(mIndicatorText) / 2 + 8;
                canvas.drawText(mIndicatorText, x, baseline, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mIsDragging = true;
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollY = clamp(mScrollY + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll());
                // The fling ends on an item, so the wheel always rests with one row in the middle.
                mScroller.setFinalY(clamp(Math.round((float) mScroller.getFinalY() / mItemHeight) * mItemHeight));
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
            if (!mScroller.isFinished()) {
                return;
            }
        }
        if (mIsDragging || mDataList.isEmpty()) {
            return;
        }
        int position = Math.round((float) mScrollY / mItemHeight);
        if (position != mCurrentPosition) {
            setCurrentPosition(position);
        }
    }

    private int maxScroll() {
        return Math.max(0, (mDataList.size() - 1) * mItemHeight);
    }

    private int clamp(int scrollY) {
        return Math.max(0, Math.min(maxScroll(), scrollY));
    }
}
