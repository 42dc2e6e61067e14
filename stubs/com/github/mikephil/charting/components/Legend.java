// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): Legend, written from the app's calls.
package com.github.mikephil.charting.components;

/** The legend: one colour square and label per labelled data set, below the chart while enabled. */
public class Legend extends ComponentBase {
}
