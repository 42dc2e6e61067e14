// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): YAxis, written from the app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * True here; the library's default is false.
     */
    private boolean drawZeroLine = true;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
