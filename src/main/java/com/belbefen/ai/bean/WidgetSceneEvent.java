package com.belbefen.ai.bean;

/**
 * A tap on the scene at position in the home screen widget.
 */
public class WidgetSceneEvent {
    /**
     * The index in the widget's scene list at the time of the tap.
     */
    private int position;

    public WidgetSceneEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
