/*
 * Holds an int id and a string rbg, each with a getter and a setter.
 */
package com.belbefen.ai.bean;

public class ColorBean {
    private int id;

    public String getRbg() {
        return rbg;
    }

    public void setRbg(String rbg) {
        this.rbg = rbg;
    }

    private String rbg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
