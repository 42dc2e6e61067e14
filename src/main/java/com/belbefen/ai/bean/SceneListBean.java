/*
 * The server's light scene list. code and msg report the outcome, and data holds the scenes. Each
 * scene has an id, a numeric category, a default flag and its own data text. Check code first:
 * when CustomGsonConverterFactory parses a failed answer, it leaves data null.
 */
package com.belbefen.ai.bean;

import java.util.List;

/**
 * The answer of the light scene list request (ApiService.getSceneList).
 */
public class SceneListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int category;
        private boolean defaultScene;
        private String data;

        public int getId() {
            return id;
        }

        public int getCategory() {
            return category;
        }

        public boolean isDefaultScene() {
            return defaultScene;
        }

        public String getData() {
            return data;
        }
    }
}
