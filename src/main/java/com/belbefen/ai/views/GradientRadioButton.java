/*
 * Radio button that paints its label with a horizontal two-color gradient spanning the full view
 * width, centered in the view.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.belbefen.ai.R;

public class GradientRadioButton extends AppCompatRadioButton {

    private int mViewWidth = 0;
    private Paint mPaint;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;

    /**
     * Only this constructor exists, the one layout inflation calls when the button is declared in
     * XML.
     */
    public GradientRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.onDraw is not called, so this method paints only the label text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // The gradient runs from x 0 to the measured width and is rebuilt on every draw, so it
        // follows the current size.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                new int[]{getContext().getResources().getColor(R.color.color_555cbb), getContext().getResources().getColor(R.color.color_6a72ce)},
                null, Shader.TileMode.REPEAT);
        // The shader is set on the button's own text paint from getPaint(), so it stays on that
        // paint after this draw.
        mPaint.setShader(mLinearGradient);
        // Text is centered from its bounds using integer division: width 200 and text 80 wide give
        // x 60, and the baseline sits half the text height below the vertical center.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }
}
