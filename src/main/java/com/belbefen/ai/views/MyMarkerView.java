package com.belbefen.ai.views;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker of the power chart, shown over a highlighted point with the given layout.
 */
public class MyMarkerView extends MarkerView {

    /**
     * MarkerView inflates layoutResource as the marker's content.
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
