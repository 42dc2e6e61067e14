/*
 * Serializable holder for one condition being chosen for a scene. It carries a checked flag, the
 * display names of both menu levels, a loop string and whether the item can act as a trigger. It
 * also holds the chosen ConditionListBean or, for time choices, a SceneCondition.
 */
package com.belbefen.ai.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;

import java.io.Serializable;

public class MySelectConditionsBean implements Serializable {
    /**
     * 是否选中了
     */
    private boolean check;
    /**
     * 第二层级菜单的子内容的title
     */
    private String name ;
    /**
     * 第一层级菜单的title方法
     */
    private String valueName;
    /**
     * 周期
     */
    private String loops;
    /**
     * 当前item是否可以做trigger
     */
    private boolean trigger;
    /**
     * 当前选择的数据
     */
    private ConditionListBean conditionListBean;
    /**
     * 选择的时间数据
     */
    private SceneCondition condition;

    /**
     * Leaves every field at its default: check and trigger are false and all references are null.
     */
    public MySelectConditionsBean() {
    }

    /**
     * Sets only the selected ConditionListBean; the names, loops, flags and SceneCondition must
     * still be filled in through the setters.
     */
    public MySelectConditionsBean(ConditionListBean conditionListBean) {
        this.conditionListBean = conditionListBean;
    }

    /**
     * False under both constructors until setCheck changes it.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public boolean isTrigger() {
        return trigger;
    }

    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
    }

    public ConditionListBean getConditionListBean() {
        return conditionListBean;
    }

    public void setConditionListBean(ConditionListBean conditionListBean) {
        this.conditionListBean = conditionListBean;
    }

    public SceneCondition getCondition() {
        return condition;
    }

    public void setCondition(SceneCondition condition) {
        this.condition = condition;
    }
}
