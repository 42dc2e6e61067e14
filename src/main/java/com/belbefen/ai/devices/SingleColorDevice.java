/*
 * Overrides the lookups for single-colour bulbs. Its value ids coincide with the brightness ids:
 * "22" for new products and "2" for old ones. In the colour-specific lookup, old products with an
 * unmatched or null colour fall back to "2" instead of the base "5".
 */
package com.belbefen.ai.devices;

public class SingleColorDevice extends BaseDeviceModel {
    public SingleColorDevice() {

    }

    @Override
    public String getDpValue(String color) {
        if (isNewProduct()) {
            if (color.equals("white")) {
                return "23";
            }
            return "24";
        }
        if (color != null) {
            if (color.equals("white")) {
                return "4";
            }
            if (color.equals("colour")) {
                return "3";
            }
        }
        // For example, colour "red" on an old product returns "2", the same id as getBrightnessDp.
        return "2";
    }

    @Override
    public String getDpValue() {
        // New products give "22" here, whereas the base class gives "24"; it matches the
        // brightness dp below.
        if (isNewProduct()) {
            return "22";
        }
        return "2";
    }

    @Override
    public String getBrightnessDp() {
        if (isNewProduct()) {
            return "22";
        }
        return "2";
    }

}
