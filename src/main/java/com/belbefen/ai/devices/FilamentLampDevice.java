/*
 * Returns "3" for brightness and for both value lookups, whatever the product generation or
 * colour, so a null colour argument is accepted.
 */
package com.belbefen.ai.devices;

public class FilamentLampDevice extends BaseDeviceModel {
    @Override
    public String getBrightnessDp() {
        return "3";
    }

    @Override
    public String getDpValue() {
        return "3";
    }

    @Override
    public String getDpValue(String color) {
        return "3";
    }
}
