/*
 * Keeps the base colour mapping but accepts a null colour for old products and returns "5". New
 * products still call color.equals, so a null colour throws on that path.
 */
package com.belbefen.ai.devices;

public class FiveColorDevice extends BaseDeviceModel {

    @Override
    public String getDpValue(String color) {
        if (isNewProduct()) {
            if (color.equals("white")) {
                return "23";
            }
            return "24";
        }
        // A null colour skips both checks and falls through to the default "5".
        if (color != null) {
            if (color.equals("white")) {
                return "4";
            }
            if (color.equals("colour")) {
                return "3";
            }
        }
        return "5";
    }

    @Override
    public String getDpValue() {
        if (isNewProduct()) {
            return "24";
        }
        return "5";
    }
}
