// Stand-in for MPAndroidChart v3 (com.github.mikephil.charting): ComponentBase, written from the app's calls.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off and has a text size in dp. */
public abstract class ComponentBase {
    boolean enabled = true;
    float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike MPAndroidChart, the size is neither clamped to 6–24 nor converted from dp to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
