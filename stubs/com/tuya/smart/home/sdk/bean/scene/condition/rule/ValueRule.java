// Stand-in for the vendor's cloud SDK: a rule comparing a number, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

public class ValueRule extends Rule {
    public static ValueRule newInstance(String name, String operator, int value) {
        return compare(new ValueRule(), name, operator, value);
    }
}
