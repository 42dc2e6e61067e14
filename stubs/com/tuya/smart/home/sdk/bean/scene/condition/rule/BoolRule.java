// Stand-in for the vendor's cloud SDK: a true or false rule, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public class BoolRule extends Rule {
    public static BoolRule newInstance(String name, Boolean value) {
        return compare(new BoolRule(), name, "==", value);
    }
}
