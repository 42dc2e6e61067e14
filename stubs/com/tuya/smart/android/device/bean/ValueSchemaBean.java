// Stand-in for the vendor's cloud SDK: a value data point's range, written from the app's calls only.
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class ValueSchemaBean implements Serializable {
    public int max;
    public int min;
    public int step;
    public String unit;
    public int getMax() { return max; }
    public int getMin() { return min; }
    public int getStep() { return step; }
    public String getUnit() { return unit; }
}
