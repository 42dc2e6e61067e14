/*
 * Image view that hosts an effect drawable and feeds it random frames shaped by a frequency value.
 * A drawable must be installed with setReverberationEffectDrawable before the color, glow and
 * frames reach anything. After destroy, those calls have no effect on a drawable.
 */
package com.belbefen.ai.views.effectview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belbefen.ai.R;

import javax.annotation.Nonnull;

public class EffectView extends AppCompatImageView {
    private BaseEffectDrawable mDrawable;//用于绘制贝塞尔曲线
    private final Context mContext;

    public EffectView(Context context) {
        super(context);
        this.mContext = context;
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public EffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setReverberationEffectDrawable(){
        initDrawable(new ReverberationEffectDrawable(getContext()));
    }
    private void initDrawable( @Nonnull BaseEffectDrawable drawable) {
        mDrawable = drawable;
        mDrawable.setColor(ContextCompat.getColor(mContext, R.color.color_FF5500));
        setImageDrawable(mDrawable);

    }

    public void setColor(int color) {
        if (mDrawable != null) {
            mDrawable.setColor(color);
        }
    }

    /**
     * Frequency picks the random range and glow: 1..9 gives values 0..10 with a 5dp glow, and
     * 10..29 gives 5..30 with 15dp. Anything else, including zero or negative, gives 10..40 with
     * 20dp.
     */
    public void onNewRhythm(int frq, int color) {
        int bloomEffect = 30;
        int bloomRange = 10;
        if (0 < frq && frq < 10) {
            bloomEffect = 10;
            bloomRange = 0;
        } else if (10 <= frq && frq < 30) {
            bloomEffect = 30;
            bloomRange = 5;
        } else {
            bloomEffect = 40;
        }

        if (mDrawable != null) {
            mDrawable.setShadowLayer(bloomEffect / 2, color);
        }
        // Produces 540 bytes, matching the drawable's frame length; bloomEffect is passed as the
        // upper bound and bloomRange as the lower.
        onCall(RandomUtil.getInstance().generatingRandomNumbers(540,bloomEffect,bloomRange));
    }

    public void onCall(byte[] mFft) {
        if (mDrawable != null)
            mDrawable.onFftDataCapture(mFft);
    }

    /**
     * The reference is dropped first so later calls skip the drawable, then the drawable is
     * detached from the view.
     */
    public void destroy() {
        if (mDrawable != null)
            mDrawable = null;
        setImageDrawable(null);
    }
}
