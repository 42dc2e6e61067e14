/*
 * Mutable holder for one light scene entry: an int color, the boolean flags isSelected and isAdd,
 * and string fields for switching interval, change time, change model, situation id, h, s, v,
 * white light brightness and color temperature. Every value other than color and the two flags is
 * stored as a String, so callers have to convert it before any numeric use. All the string fields
 * start null until their setters run.
 */
package com.belbefen.ai.bean;

public class LightSceneData {
    /**
     * Both flags start false, and each setter changes only its own flag.
     */
    private boolean isSelected;
    private boolean isAdd;
    /**
     * Stays 0 until setColor is called.
     */
    private int color;

    private String unitSwitchingInterval;
    private String unitChangeTime;
    private String unitChangeModel;
    private String situationId;
    private String h;
    private String s;
    private String v;
    private String whiteLightBrightness;
    private String colorTempValue;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSituationId() {
        return situationId;
    }

    public void setSituationId(String situationId) {
        this.situationId = situationId;
    }

    public String getUnitSwitchingInterval() {
        return unitSwitchingInterval;
    }

    public void setUnitSwitchingInterval(String unitSwitchingInterval) {
        this.unitSwitchingInterval = unitSwitchingInterval;
    }

    public String getUnitChangeTime() {
        return unitChangeTime;
    }

    public void setUnitChangeTime(String unitChangeTime) {
        this.unitChangeTime = unitChangeTime;
    }

    public String getUnitChangeModel() {
        return unitChangeModel;
    }

    public void setUnitChangeModel(String unitChangeModel) {
        this.unitChangeModel = unitChangeModel;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getWhiteLightBrightness() {
        return whiteLightBrightness;
    }

    public void setWhiteLightBrightness(String whiteLightBrightness) {
        this.whiteLightBrightness = whiteLightBrightness;
    }

    public String getColorTempValue() {
        return colorTempValue;
    }

    public void setColorTempValue(String colorTempValue) {
        this.colorTempValue = colorTempValue;
    }
}
