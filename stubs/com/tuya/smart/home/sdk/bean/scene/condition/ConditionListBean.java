// Stand-in for the vendor's cloud SDK: a kind of automation condition, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionListBean implements Serializable {
    public String entityName;
    public int entityType;
    public String name;
    public List<String> operators = new ArrayList<>();
    public Object property;
    public String type;
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getOperators() { return operators; }
    public Object getProperty() { return property; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
