/*
 * List entry for a multi-type adapter that wraps a SceneBean together with an enable flag, a
 * background colour with its id and an optional list of child entries; getItemType picks the row
 * layout from the scene's id.
 */
package com.belbefen.ai.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public class MultiSceneBean implements MultiItemEntity {
    private boolean enable = false;
    public String bgColor;
    private SceneBean bean;
    private List<MultiSceneBean> list=null;
    private String bgColorId;

    public String getBgColorId() {
        return bgColorId;
    }

    public void setBgColorId(String bgColorId) {
        this.bgColorId = bgColorId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public SceneBean getBean() {
        return bean;
    }

    public void setBean(SceneBean bean) {
        this.bean = bean;
    }


    public final static int ENABLE = 8;
    public final static int DISABLE = 9;
    public final static int ACTION = 16;

    /**
     * The bean must be set first, since its id is read directly, and a null id throws in the
     * switch. "Enable" gives ENABLE (8), "Disable" gives DISABLE (9), and any other id gives
     * ACTION (16).
     */
    @Override
    public int getItemType() {
        String id = bean.getId();
        switch (id){
            case "Enable":
                return ENABLE;
            case "Disable":
                return DISABLE;

        }
        return ACTION;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }


    /**
     * Null until setList is called.
     */
    public List<MultiSceneBean> getSubItems() {
        return list;
    }

    public void setList(List<MultiSceneBean> list) {
        this.list = list;
    }
}
