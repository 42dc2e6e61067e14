/*
 * Builds a square color picker from a ColorCircleView with a ColorSelectView stacked on top, both
 * centered. Subscribing, reading and setting the color are delegated to the select view. The
 * select view calls back onColorSelect or onUnSelect, so the wheel can mark the matching index or
 * clear it with -1. setColor(int) instead syncs the wheel directly from the select view's index
 * after setting the color.
 */
package com.belbefen.ai.views.colorpick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 主要功能：自定义的选色灯View
 *
 */
public class ColorPickView extends FrameLayout implements ColorObservable, ColorSelectView.ColorSelectListener {
    private ColorCircleView colorWheelView;
    private ColorSelectView colorSelectView;

    public ColorPickView(Context context) {
        super(context);
        init(context);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        colorWheelView = new ColorCircleView(context);
        colorSelectView = new ColorSelectView(context);
        // Registering this view as the listener is what keeps the wheel's highlight in step with
        // the select view's choice.
        colorSelectView.setSelectListener(this);
        // One LayoutParams instance is shared by both children, so changing it for one child
        // changes it for the other.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        colorSelectView.setLayoutParams(layoutParams);
        colorWheelView.setLayoutParams(layoutParams);
        addView(colorWheelView);
        addView(colorSelectView);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller side so the view is square, then removes horizontal padding from the
        // width and vertical padding from the height. For example, 600x800 with 20 padding on
        // every side gives 560x560, measured exactly.
        int squareDimension = Math.min(width, height);
        int rightSquareDimension = squareDimension - getPaddingRight() - getPaddingLeft();
        int heightSquareDimension = squareDimension - getPaddingTop() - getPaddingBottom();
        super.onMeasure(MeasureSpec.makeMeasureSpec(rightSquareDimension, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSquareDimension, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept touches, so drags on the picker are not taken over
        // by a parent; this runs for each event reaching the view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setEnableSelect(boolean enableSelect) {
        colorWheelView.setEnableSelect(enableSelect);
        colorSelectView.setEnableSelect(enableSelect);
    }

    @Override
    public void subscribe(ColorObserver colorObserver) {
        colorSelectView.subscribe(colorObserver);
    }

    @Override
    public void unsubscribe(ColorObserver colorObserver) {
        colorSelectView.unsubscribe(colorObserver);

    }

    @Override
    public int getColor() {
        return colorSelectView.getColor();
    }

    public void setColor(int color) {
        colorSelectView.setColor(color);
        // Runs after the select view is updated, so getSelectIndex already reflects the new color
        // when it is passed to the wheel.
        colorWheelView.updateSelect(colorSelectView.getSelectIndex());
    }

    public void setColor(int color, boolean fromUser) {
        // Unlike setColor(int), this overload does not update the wheel here.
        colorSelectView.setColor(color, fromUser);
    }

    public void onDestroy() {
        colorWheelView.onDestroy();
    }

    public void setDisable(boolean disable) {
        colorSelectView.setDisable(disable);
    }

    public boolean isDisable() {
        return colorSelectView.isDisable();
    }

    public void setSelectColor(int color) {
        colorSelectView.setSelectColor(color);
    }

    public int getSelectColor() {
        return colorSelectView.getSelectColor();
    }

    @Override
    public void onColorSelect(int selectIndex) {
        colorWheelView.updateSelect(selectIndex);

    }

    @Override
    public void onUnSelect() {
        colorWheelView.updateSelect(-1);
    }

    public int genColor() {
        return colorSelectView.genColor();
    }
}
