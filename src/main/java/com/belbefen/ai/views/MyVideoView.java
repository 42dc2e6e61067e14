/*
 * A VideoView that takes whatever size its parent's measure specs allow, via getDefaultSize,
 * instead of VideoView's own sizing from the video's aspect ratio, so the video surface can fill
 * the given area.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {


    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }
}
