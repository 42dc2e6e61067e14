// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): Description, written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's description; this stand-in draws no description text. */
public class Description extends ComponentBase {
}
