// Stand-in for the vendor's cloud SDK: a condition of an automation, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneCondition implements Serializable {
    public int entityType;
    public String entityId;
    public String entityName;
    public String entitySubIds;
    public List<Object> expr = new ArrayList<>();
    public String exprDisplay;
    public ConditionExtraInfoBean extraInfo;
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntitySubIds() { return entitySubIds; }
    public List<Object> getExpr() { return expr; }
    public void setExpr(List<Object> expr) { this.expr = expr; }
    public String getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(String exprDisplay) { this.exprDisplay = exprDisplay; }
    public ConditionExtraInfoBean getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfoBean extraInfo) { this.extraInfo = extraInfo; }

    /** A condition on data points of a device: each rule's expression. */
    public static SceneCondition createDevCondition(DeviceBean device, String dpId, List<Rule> rules) {
        SceneCondition c = new SceneCondition();
        c.entityType = 1;
        c.entityId = device.devId;
        c.entityName = device.name;
        c.entitySubIds = dpId;
        for (Rule rule : rules) c.expr.add(rule.getExpr());
        return c;
    }

    /** A weather or sun condition in a city: the rule's expression, shown as the name of its value in cloud.json. */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean city, String type, Rule rule) {
        SceneCondition c = new SceneCondition();
        c.entityType = 3;
        c.entityId = String.valueOf(city.cityId);
        c.entityName = city.city;
        c.entitySubIds = type;
        c.expr.add(rule.getExpr());
        for (Object o : CloudState.dataList("conditions")) {
            JSONObject names = ((JSONObject) o).getJSONObject("property").getJSONObject("enums");
            if (type.equals(((JSONObject) o).getString("type")) && names != null) c.exprDisplay = names.getString(String.valueOf(rule.getExpr().get(2)));
        }
        return c;
    }

    public static SceneCondition createTimerCondition(String display, String name, String type, TimerRule rule) {
        SceneCondition c = new SceneCondition();
        c.entityType = 6;
        c.entityId = type;
        c.entityName = name;
        c.entitySubIds = type;
        c.exprDisplay = display;
        c.expr = rule.getExpr();
        return c;
    }
}
