// Stand-in for the vendor's cloud SDK: a rule on a time of day, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TimerRule extends Rule {
    public static TimerRule newInstance(String loops, String time, String date) {
        TimerRule rule = new TimerRule();
        Map<String, Object> expr = new HashMap<>();
        expr.put("timeZoneId", TimeZone.getDefault().getID());
        expr.put("loops", loops);
        expr.put("time", time);
        expr.put("date", date);
        rule.expr.add(expr);
        return rule;
    }
}
