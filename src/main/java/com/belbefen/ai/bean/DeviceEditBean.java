package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of a device settings list: a section header, or a key with a label and a value.
 */
public class DeviceEditBean extends SectionEntity<String> {
    private String key;
    private String name;
    private String value;
    /**
     * True for the last row of its part; false until set.
     */
    private boolean partLast;

    /**
     * Only the header flag and text are set here; key, name and value stay null until set.
     */
    public DeviceEditBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isPartLast() {
        return partLast;
    }

    public void setPartLast(boolean partLast) {
        this.partLast = partLast;
    }
}
