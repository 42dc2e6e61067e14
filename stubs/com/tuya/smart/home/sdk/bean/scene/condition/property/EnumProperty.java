// Stand-in for the vendor's cloud SDK: the values of an enum condition, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.io.Serializable;
import java.util.Map;

public class EnumProperty implements Serializable {
    public Map<Object,String> enums;
    public Map<Object,String> getEnums() { return enums; }
}
