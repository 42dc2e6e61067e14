package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of a bulb scene list: a category header or a scene, with the scene kind (0 static, 1 jump,
 * 2 gradual, -1 other).
 */
public class MySmartBulbBean extends SectionEntity<SmartBulbBean> {
    /**
     * Starts at 0, which reads as static, until setType is called.
     */
    private int type;

    public MySmartBulbBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Scene rows still need setType; this constructor does not set the kind.
     */
    public MySmartBulbBean(SmartBulbBean smartBulbBean) {
        super(smartBulbBean);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
