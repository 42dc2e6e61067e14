package com.belbefen.ai.bean;

/**
 * An RxBus event: a flag telling its kind and the object it carries.
 */
public class RxBean {
    /**
     * Only the flag tells receivers how to cast the object.
     */
    private int flag;
    private Object object;

    public RxBean(int flag, Object object) {
        this.flag = flag;
        this.object = object;
    }

    public int getFlag() {
        return flag;
    }

    public Object getObject() {
        return object;
    }
}
