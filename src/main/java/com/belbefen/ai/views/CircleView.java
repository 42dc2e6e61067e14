/*
 * Paints a filled circle in one colour, optionally with an inner stroke ring, and can pulse that
 * colour's HSV value. start() reads the colour into hsv and sets a per-step change, then a Handler
 * message loop reposts itself every duration*1000/60 ms, stepping hsv[2], rebuilding color and
 * redrawing. stop() removes the pending message and so ends the loop.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.DisplayUtil;

public class CircleView extends View {
    private Paint paint;
    private boolean isSwitch;
    private int duration = 0;
    private int color;
    private int mRadius;
    private int index = 0;
    /**
     * Steps per pulse; also the divisor for both the step size and the delay.
     */
    private int maxStep = 60;
    private int selectColor = Color.parseColor("#ffffff");
    private int selectWidth = 4;
    private float startValue;
    private float colorStep=0;
    private Paint mSelectPaint;
    float[] hsv = new float[3];
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view; each message 1 reposts itself, so the loop continues until stop().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                index++;
                if (index == 3) {
                    index = 0;
                }
                // isSwitch raises the value by 1/60 per step and wraps to 0.2 once past 1;
                // otherwise it lowers it by a sixtieth of the start value and wraps back to the
                // start below 0.2. Example: start 0.5 steps down by about 0.0083 and jumps back to
                // 0.5 after about 36 steps.
                if (isSwitch) {
                    float value = hsv[2] + colorStep;
                    if (value > 1.0f) {
                        hsv[2] = startValue;
                    } else {
                        hsv[2] = value;
                    }
                } else {
                    float value = hsv[2] - colorStep;
                    if (value < 0.2f) {
                        hsv[2] = startValue;
                    } else {
                        hsv[2] = value;
                    }
                }
                color = Color.HSVToColor(hsv);
                invalidate();
                // Delay in ms: duration 3 gives 3000/60 = 50 ms per step, so 60 steps take 3 s;
                // with duration 0 the message reposts with no delay.
                mHandler.sendEmptyMessageDelayed(1, duration * 1000 / maxStep);
            }
        }
    };

    public CircleView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Reads the attribute at index 0 of the CircleView styleable, falling back to white.
        color = typedArray.getColor(0, Color.parseColor("#FFFFFF"));
        paint.setColor(color);
        typedArray.recycle();
        selectWidth= DisplayUtil.dip2px(getContext(),2);

    }

    public int getColor() {
        return color;
    }

    /**
     * Raises the value to at least 0.2 while keeping hue and saturation, so black becomes a dark
     * grey; postInvalidate allows calls from threads other than the UI thread.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[2] < 0.2) {
            hsv[2] = 0.2f;
            this.color = Color.HSVToColor(hsv);
        } else {
            this.color = color;
        }
        paint.setColor(this.color);
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius comes from the width only and the circle is centred at (mRadius, mRadius), so
        // it fills a square view.
        mRadius = getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        canvas.drawCircle(mRadius, mRadius, mRadius, paint);
        if (selectColor != -1 && mSelectPaint != null) {
            // Inset by half the stroke width so the whole ring lies inside the edge of the filled
            // circle.
            canvas.drawCircle(mRadius, mRadius, mRadius - selectWidth / 2, mSelectPaint);
        }
    }

    /**
     * Creates the ring paint on first use; -1 keeps the ring off and leaves the paint colour
     * unchanged.
     */
    public void setSelectColor(int selectColor) {
        if (mSelectPaint == null) {
            mSelectPaint = new Paint();
        }
        mSelectPaint.setStrokeWidth(selectWidth);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setAntiAlias(true);
        if (selectColor != -1) {
            mSelectPaint.setColor(selectColor);
        }
        this.selectColor = selectColor;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Stepping begins from the colour's own value; 0.2 is only the wrap target when isSwitch is
     * set.
     */
    public void start(boolean isSwitch) {
        this.isSwitch = isSwitch;
        Color.colorToHSV(color, hsv);
        startValue = isSwitch ? 0.2f : hsv[2];
        colorStep = isSwitch ? 1 : hsv[2];
        colorStep = colorStep / maxStep;
        mHandler.sendEmptyMessage(1);
    }

    public void stop() {
        mHandler.removeMessages(1);
    }


}
