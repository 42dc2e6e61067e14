/*
 * Plain holder for one color choice: an int color, float bright, saturation and hVal values, and
 * an int speed. The setters store values as given, with no range checks.
 */
package com.belbefen.ai.bean;

/**
 * 彩光模式颜色选择
 *
 */

public class SmartColorBean {

    /**
     * 颜色
     */
    private int color = 0;
    /**
     * 明度
     */
    private float bright = 50;
    /**
     * 饱和度
     */
    private float saturation = 50;
    /**
     * 色度
     */
    private float hVal = 50;
    /**
     * 速度
     */
    private int speed = 50;

    /**
     * Leaves color at 0 and bright, saturation, hVal and speed at 50.
     */
    public SmartColorBean() {
    }

    /**
     * Sets only color; the other four values keep their default of 50.
     */
    public SmartColorBean(int color) {
        this.color = color;
    }

    public float gethVal() {
        return hVal;
    }

    public void sethVal(float hVal) {
        this.hVal = hVal;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getBright() {
        return bright;
    }

    public void setBright(float bright) {
        this.bright = bright;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
