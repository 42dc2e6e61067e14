package com.belbefen.ai.views.effectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Ring that swells with the music: the 540 samples are averaged into 60 points around a circle
 * of mRadius, each pushed out by its level, and joined by Bezier curves into one closed shape.
 */
public class ReverberationEffectDrawable extends BaseEffectDrawable {
    private static final int POINTS = 60;
    private final Path mPath = new Path();

    public ReverberationEffectDrawable(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        mIsDrawing = true;
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The ring fits the bounds with room for the largest swing (127 / 127 of a fifth of it).
        float base = Math.min(mRadius, Math.min(bounds.width(), bounds.height()) / 2f / 1.2f);
        PointF[] points = new PointF[POINTS];
        // Integer division: samples past POINTS * perPoint are left out when the count does not
        // divide evenly.
        int perPoint = FFT_COUNT / POINTS;
        for (int i = 0; i < POINTS; i++) {
            float level = 0;
            // Without rhythm or samples every level is 0, and the shape is a plain circle of
            // radius base.
            if (mIsRhythm && mFft != null) {
                for (int j = 0; j < perPoint; j++) {
                    level += mFft[i * perPoint + j];
                }
                level /= perPoint;
            }
            // A level of 127 gives 1.2 times base, so base 100 gives r 120. A negative level pulls
            // the point inward.
            float r = base * (1f + 0.2f * level / Byte.MAX_VALUE);
            // Point 0 is at 3 o'clock. Angles grow clockwise on screen because y points down.
            double angle = 2 * Math.PI * i / POINTS;
            points[i] = new PointF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)));
        }
        mPath.reset();
        mPath.moveTo(points[0].x, points[0].y);
        for (int i = 0; i < POINTS; i++) {
            PointF p0 = points[i];
            PointF p3 = points[(i + 1) % POINTS];
            PointF prev = points[(i + POINTS - 1) % POINTS];
            PointF next = points[(i + 2) % POINTS];
            // Control points along the neighbours' direction keep the joins smooth.
            PointF p1 = new PointF(p0.x + (p3.x - prev.x) / 6, p0.y + (p3.y - prev.y) / 6);
            PointF p2 = new PointF(p3.x - (next.x - p0.x) / 6, p3.y - (next.y - p0.y) / 6);
            // Each segment is drawn as 4 straight pieces. Step 4 lands exactly on p3.
            for (int step = 1; step <= 4; step++) {
                PointF point = BezierCurveHelper.evaluate(step / 4f, p0, p1, p2, p3);
                mPath.lineTo(point.x, point.y);
            }
        }
        // The last segment already ends at points[0], so closing adds no visible edge.
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mIsDrawing = false;
    }
}
