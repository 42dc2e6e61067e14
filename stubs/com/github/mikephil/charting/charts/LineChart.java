// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): LineChart, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Locale;

/**
 * Draws each data set of its LineData as a line with circles and values on an x axis and a left
 * (and optionally right) y axis. A touch highlights the nearest entry and shows the marker; with
 * scaling on, pinching zooms the x axis and dragging pans it.
 */
public class LineChart extends View implements LineDataProvider {
    private static final int LABELS = 6;
    private LineData data;
    /**
     * The description is kept only so callers can configure it. This stub never draws it, unlike
     * MPAndroidChart, which draws the description text in a corner of the chart while it is
     * enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private Entry highlighted;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom;
    private boolean drawGridBackground;
    private float extraBottomOffset;
    private float zoom = 1f, pan;
    private float lastX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        xAxis.setTextSize(10f);
        axisLeft.setTextSize(10f);
        axisRight.setTextSize(10f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = pinchZoom ? detector.getScaleFactor() : detector.getCurrentSpanX() / Math.max(1f, detector.getPreviousSpanX());
                zoom = Math.max(1f, Math.min(20f, zoom * factor));
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public LineData getData() { return data; }
    @Override public LineData getLineData() { return data; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    /**
     * The flag is stored only, so turning it on does nothing because this stub never scales the y
     * axis. In MPAndroidChart, a pinch with y scaling on also zooms vertically.
     */
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    /** Extra room below the x labels, in dp. */
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    /** Recomputes the axis ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
            xAxis.calculate(data.getXMin(), data.getXMax());
            // Both y axes take the data's exact range plus any space that was set, so 2 to 9 stays
            // 2 to 9. MPAndroidChart's YAxis instead adds ten percent of the range above and below
            // by default.
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return left + ((x - xAxis.getAxisMinimum()) / range * (right - left)) * zoom - pan;
    }

    private float py(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return bottom - (y - axisLeft.getAxisMinimum()) / range * (bottom - top);
    }

    private static String label(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
    }

    private void clampPan() {
        pan = Math.max(0, Math.min(pan, (right - left) * (zoom - 1f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yLabelWidth = axisLeft.isEnabled() ? paint.measureText(label(axisLeft.getAxisMaximum()) + "00") : dp(8);
        paint.setTextSize(dp(axisRight.getTextSize()));
        float rightLabelWidth = axisRight.isEnabled() ? paint.measureText(label(axisRight.getAxisMaximum()) + "00") : dp(8);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? paint.getTextSize() * 1.5f : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = getPaddingLeft() + yLabelWidth;
        right = getWidth() - getPaddingRight() - rightLabelWidth;
        top = getPaddingTop() + dp(8) + (xBottom ? 0 : xLabelHeight);
        bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset) - (xBottom ? xLabelHeight : 0) - (legend.isEnabled() ? dp(16) : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT, left - dp(4));
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT, right + dp(4));
        drawXAxis(canvas, xBottom ? bottom : top, xBottom ? bottom + dp(xAxis.getTextSize()) * 1.2f : top - dp(4));
        canvas.save();
        canvas.clipRect(left - dp(6), 0, right + dp(6), getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        canvas.restore();
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        // Only the marker shows the touched entry, because this stub draws no highlight lines.
        // MPAndroidChart's line data sets draw crosshair lines through the highlighted point by
        // default.
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted);
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        for (int i = 0; i < LABELS; i++) {
            // Labels sit at five equal steps of the range, so 0 to 7 gives 0, 1.4, 2.8, 4.2, 5.6
            // and 7. MPAndroidChart instead rounds the step to a round interval, so its labels can
            // differ.
            float v = min + (max - min) * i / (LABELS - 1);
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(1f);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(v), textX, y + paint.getTextSize() / 3f, paint);
        }
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, top, lineX, bottom, paint);
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && max > 0) {
            canvas.drawLine(left, py(0), right, py(0), paint);
        }
    }

    private void drawXAxis(Canvas canvas, float lineY, float textY) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        float step = Math.max(1f, (float) Math.ceil((max - min) / ((LABELS - 1) * zoom)));
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(min); v <= max; v += step) {
            float x = px(v);
            if (x < left - 1 || x > right + 1) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(v), x, textY, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, lineY, right, lineY, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : axisLeft.getAxisMinimum();
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), py(fillY));
            fill.lineTo(px(set.getEntryForIndex(0).getX()), py(fillY));
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(e.getY()), x, y - dp(set.getCircleRadius()) - dp(2), paint);
        }
        paint.setStrokeWidth(1f);
    }

    private void drawLegend(Canvas canvas) {
        float x = left;
        float y = getHeight() - getPaddingBottom() - dp(6);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + dp(12), y, paint);
            x += dp(24) + paint.measureText(set.getLabel());
        }
    }

    /** Picks the entry nearest to the touched x. */
    private void highlightAt(float touchX) {
        Entry best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float d = Math.abs(px(set.getEntryForIndex(i).getX()) - touchX);
                if (d < bestDist) {
                    bestDist = d;
                    best = set.getEntryForIndex(i);
                }
            }
        }
        highlighted = best;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (scaleXEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                highlightAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (dragEnabled && zoom > 1f) {
                        pan -= event.getX() - lastX;
                        clampPan();
                    }
                    highlightAt(event.getX());
                }
                lastX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
