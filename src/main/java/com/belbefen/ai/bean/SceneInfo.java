package com.belbefen.ai.bean;

import java.util.Map;

/**
 * A light scene as it is uploaded to the app server.
 */
public class SceneInfo {
    public static class Data {
        private String name;
        /**
         * Object values let each dps entry keep its own type when serialised.
         */
        private Map<String, Object> dps;

        public void setName(String name) {
            this.name = name;
        }

        public void setDps(Map<String, Object> dps) {
            this.dps = dps;
        }
    }
}
