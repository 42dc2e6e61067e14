// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): ILineDataSet, written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

/** What a LineChart reads from a data set to draw it. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    float getValueTextSize();

    IFillFormatter getFillFormatter();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
