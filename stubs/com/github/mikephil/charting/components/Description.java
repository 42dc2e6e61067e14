// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): Description, written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's description text (drawn bottom right while enabled and not empty). */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
