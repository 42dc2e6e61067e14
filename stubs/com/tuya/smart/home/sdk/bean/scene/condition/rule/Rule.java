// Stand-in for the vendor's cloud SDK: a rule of a condition, kept as its expression; written from the app's
// calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rule implements Serializable {
    protected final List<Object> expr = new ArrayList<>();

    /** The expression of a rule: for a comparison ["$name", operator, value]. */
    protected static <R extends Rule> R compare(R rule, String name, String operator, Object value) {
        rule.expr.add(name.startsWith("$") ? name : "$" + name);
        rule.expr.add(operator);
        rule.expr.add(value);
        return rule;
    }

    public List<Object> getExpr() {
        return expr;
    }
}
