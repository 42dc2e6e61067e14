/*
 * Overrides the dp lookups for two-colour bulbs. For new products every colour value maps to "24"
 * and brightness to "22". For old products the default value id is "3" instead of the base "5",
 * and brightness is "2".
 */
package com.belbefen.ai.devices;

public class DoubleColorDevice extends BaseDeviceModel {

    @Override
    public String getDpValue(String color) {
        if (isNewProduct()) {
            return "24";
        }
        // Only old products reach this point; a null colour throws here.
        if (color.equals("white")) {
            return "4";
        }
        if (color.equals("colour")) {
            return "3";
        }
        return "5";
    }

    @Override
    public String getDpValue() {
        if (isNewProduct()) {
            return "24";
        }
        return "3";
    }

    @Override
    public String getBrightnessDp() {
        if (isNewProduct()) {
            return "22";
        }
        return "2";
    }
}
