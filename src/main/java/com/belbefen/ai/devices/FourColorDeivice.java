/*
 * Uses the same mapping as FiveColorDevice. A null colour is accepted only for old products,
 * giving "5"; for new products it throws at color.equals.
 */
package com.belbefen.ai.devices;

public class FourColorDeivice extends BaseDeviceModel {

    @Override
    public String getDpValue(String color) {
        if (isNewProduct()) {
            if (color.equals("white")) {
                return "23";
            }
            return "24";
        }
        // Guards only the old-product branch; the new-product check above dereferences color
        // directly.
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
