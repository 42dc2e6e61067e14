/*
 * Maps each scene add, delete or edit action to its lowercase string; UPDATE yields "edit".
 */
package com.tuya.smart.scene.base.business;

/**
 * 场景/智能 动作
 *
 */
public enum SceneAction {
    ADD("add"),
    DELETE("delete"),
    UPDATE("edit"),
    ;

    public String getAction() {
        return action;
    }

    private final String action;

    SceneAction(String action) {
        this.action = action;
    }
}
