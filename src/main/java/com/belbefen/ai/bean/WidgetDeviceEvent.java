package com.belbefen.ai.bean;

/**
 * A tap on the device at position in the home screen widget.
 */
public class WidgetDeviceEvent {
    /**
     * The index in the widget's device list at the time of the tap.
     */
    private int position;

    public WidgetDeviceEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
