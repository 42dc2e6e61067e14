/*
 * Serializable pair of a key of any type and a string value, with an optional device id, a dps map
 * and a selection flag that starts false.
 */
package com.belbefen.ai.bean;

import java.io.Serializable;
import java.util.Map;

public class KeyValueBean implements Serializable {

    /**
     * Typed as Object, so a reader must cast it back to whatever type the producer stored.
     */
    public Object key;
    public String value;
    public String devId;

    private Map<String, Object> dps;
    private boolean isSelect = false;

    public KeyValueBean(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
