package com.belbefen.ai.bean;

import java.util.Map;

/**
 * A user-made colour or scene as it is uploaded to the app server.
 */
public class CustomerColorBean {
    public static class ColorData {
        private String name;
        /**
         * Values are Objects so each data point keeps its own type when serialised.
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
