/*
 * A device's saved scene or scene colour as the app server keeps it. The scene's details are
 * nested in ColorData: a name, data point values and two image references. The empty constructor
 * lets a JSON library fill every field. The three-argument constructor builds a local tile from
 * just a name, type and colour. category is text here, while SceneListBean's scene holds it as a
 * number.
 */
package com.belbefen.ai.bean;

import java.util.Map;

/**
 * A saved light scene (or scene colour) of a device as the app server keeps it; the name "add"
 * marks the add tile.
 */
public class SmartBulbBean {
    private String id;
    private String devId;
    private String name;
    private String category;
    private boolean defaultScene;
    private int type;
    private int color;
    private ColorData data;

    public SmartBulbBean() {
    }

    /**
     * Leaves id, devId, category and data null and defaultScene false, so such a tile has no
     * server identity.
     */
    public SmartBulbBean(String name, int type, int color) {
        this.name = name;
        this.type = type;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isDefaultScene() {
        return defaultScene;
    }

    public void setDefaultScene(boolean defaultScene) {
        this.defaultScene = defaultScene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColorData getData() {
        return data;
    }

    public void setData(ColorData data) {
        this.data = data;
    }

    public static class ColorData {
        private String name;
        /**
         * Maps a data point id to its value. Read with Gson into an Object map, a number such as
         * 100 comes back as the Double 100.0, so cast with care.
         */
        private Map<String, Object> dps;
        private String img;
        private String bgImg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Map<String, Object> getDps() {
            return dps;
        }

        public String getImg() {
            return img;
        }

        public String getBgImg() {
            return bgImg;
        }
    }
}
