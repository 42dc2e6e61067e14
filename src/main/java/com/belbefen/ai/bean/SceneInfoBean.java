/*
 * One light scene of the scene list, parsed from a DataBean's data JSON and then given its id.
 * Beside the parsed name, images and dps it keeps dpsString, the raw dps text, and three flags the
 * list toggles on screen. It and DpsBean are both Serializable, so the whole bean, dps included,
 * can be written with Java serialization.
 */
package com.belbefen.ai.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A light scene of the scene list: the data JSON of a SceneListBean.DataBean with its id, the raw
 * dps text and its state on screen.
 */
public class SceneInfoBean implements Serializable {
    private int id;
    private String name;
    private String img;
    private String bgImg;
    private DpsBean dps;
    /**
     * Set separately from dps, so the raw text and the parsed DpsBean are not kept in step here.
     */
    private String dpsString;
    private boolean defaultScene;
    private boolean selected;
    private boolean add;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getBgImg() {
        return bgImg;
    }

    public DpsBean getDps() {
        return dps;
    }

    public String getDpsString() {
        return dpsString;
    }

    public void setDpsString(String dpsString) {
        this.dpsString = dpsString;
    }

    public boolean isDefaultScene() {
        return defaultScene;
    }

    public void setDefaultScene(boolean defaultScene) {
        this.defaultScene = defaultScene;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public static class DpsBean implements Serializable {
        /**
         * Gson maps the JSON key 21 to this field. A Java name cannot start with a digit, so the
         * key, not the field name, is what must match.
         */
        @SerializedName("21")
        private String _$21;
        /**
         * Same mapping for the JSON key 25.
         */
        @SerializedName("25")
        private String _$25;

        public String get_$21() {
            return _$21;
        }

        public String get_$25() {
            return _$25;
        }
    }
}
