// Stand-in for the vendor's cloud SDK: the range of a value condition, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.io.Serializable;

public class ValueProperty implements Serializable {
    public int max;
    public int min;
    public String unit;
    public String getUnit() { return unit; }
}
