// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): LineDataProvider, written from the app's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** A chart that holds line data (handed to IFillFormatter). */
public interface LineDataProvider {
    LineData getLineData();
}
