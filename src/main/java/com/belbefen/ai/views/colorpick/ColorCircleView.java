package com.belbefen.ai.views.colorpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

/**
 * The colour wheel under ColorSelectView: hue runs clockwise from 3 o'clock and saturation grows
 * from white at the centre to full at the rim, the same mapping ColorSelectView uses to read a
 * colour from a touch. With selection enabled, the selected one of the 12 preset sectors is marked
 * on the rim; index -1 marks none.
 */
public class ColorCircleView extends View {
    private static final int SELECTOR_RADIUS_DP = 12;
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mSelectorRadiusPx;
    private Bitmap mWheelBitmap;
    private float mRadius;
    private boolean mEnableSelect = true;
    /**
     * -1 marks no sector. updateSelect changes it.
     */
    private int mSelectIndex = -1;

    public ColorCircleView(Context context) {
        super(context);
        // Converts dp to px, for example 12 dp at density 2 gives 24 px.
        mSelectorRadiusPx = SELECTOR_RADIUS_DP * getResources().getDisplayMetrics().density;
        mSelectPaint.setStyle(Paint.Style.STROKE);
        // The selection arc is half the selector radius thick.
        mSelectPaint.setStrokeWidth(mSelectorRadiusPx / 2);
        mSelectPaint.setColor(Color.WHITE);
    }

    /**
     * The wheel radius depends on this flag but is computed only in onSizeChanged.
     */
    public void setEnableSelect(boolean enableSelect) {
        mEnableSelect = enableSelect;
        requestLayout();
        invalidate();
    }

    public void updateSelect(int selectIndex) {
        mSelectIndex = selectIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored. The result is a square of the smaller offered side, less the
        // horizontal padding.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        size = size - getPaddingRight() - getPaddingLeft();
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The same radius as ColorSelectView, so touches and colours line up.
        mRadius = mEnableSelect ? Math.max(w, h) / 2 - mSelectorRadiusPx * 2
                : Math.max(w, h) / 2 - mSelectorRadiusPx * 3 + 5;
        // The old bitmap is recycled before it is replaced. None is made when the radius is 0 or
        // less.
        onDestroy();
        if (mRadius <= 0) {
            return;
        }
        float cx = w * 0.5f;
        float cy = h * 0.5f;
        // There are 13 stops from 0 to 360 degrees. The last equals the first (360 % 360 = 0), so
        // the sweep has no seam at 3 o'clock.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 30f % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        // White at the centre fades to transparent at the radius, laid over the hues.
        Shader radial = new RadialGradient(cx, cy, mRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mWheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        // The wheel is drawn once per size into a bitmap, so onDraw only copies it.
        mWheelBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(mWheelBitmap).drawCircle(cx, cy, mRadius, mWheelPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWheelBitmap != null) {
            canvas.drawBitmap(mWheelBitmap, 0, 0, null);
        }
        if (mEnableSelect && mSelectIndex >= 0 && mRadius > 0) {
            // Sector i spans 30 degrees from 73 + 30 i degrees clockwise from 12 o'clock, as
            // ColorSelectView counts them (its angles carry a 16 degree offset).
            float ring = mRadius + mSelectorRadiusPx;
            float cx = getWidth() * 0.5f;
            float cy = getHeight() * 0.5f;
            mArcRect.set(cx - ring, cy - ring, cx + ring, cy + ring);
            // drawArc counts from 3 o'clock, hence the -90. Sector 0 therefore starts at -17
            // degrees.
            canvas.drawArc(mArcRect, 73 + 30 * mSelectIndex - 90, 30, false, mSelectPaint);
        }
    }

    /**
     * Frees the wheel bitmap. No wheel is drawn until the next size change.
     */
    public void onDestroy() {
        if (mWheelBitmap != null) {
            mWheelBitmap.recycle();
            mWheelBitmap = null;
        }
    }
}
