// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): AxisBase, written from the app's calls.
package com.github.mikephil.charting.components;

/** An axis range: fixed by setAxisMinimum/Maximum, else the data range widened by the spaces. */
public abstract class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;
    private float spaceMin, spaceMax;
    public float mAxisMinimum, mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
        mAxisMaximum = max;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Works out the shown range from the data's range. */
    public void calculate(float dataMin, float dataMax) {
        mAxisMinimum = customMin ? axisMinimum : dataMin - spaceMin;
        mAxisMaximum = customMax ? axisMaximum : dataMax + spaceMax;
        // For equal ends the library widens both by 1; here only the maximum becomes min + 1.
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }
}
