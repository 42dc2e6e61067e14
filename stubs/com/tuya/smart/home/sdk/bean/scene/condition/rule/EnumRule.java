// Stand-in for the vendor's cloud SDK: a rule on one value of a list, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public class EnumRule extends Rule {
    public static EnumRule newInstance(String name, String value) {
        return compare(new EnumRule(), name, "==", value);
    }
}
