// Stand-in for the vendor's cloud SDK: a device's product, written from the app's calls only.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public String category;
    public SchemaInfo schemaInfo;
    public String getCategory() { return category; }
    public SchemaInfo getSchemaInfo() { return schemaInfo; }

    /** The data points of the product, as JSON. */
    public static class SchemaInfo implements Serializable {
        private final String schema;

        public SchemaInfo(String schema) {
            this.schema = schema;
        }

        public String getSchema() {
            return schema;
        }
    }
}
