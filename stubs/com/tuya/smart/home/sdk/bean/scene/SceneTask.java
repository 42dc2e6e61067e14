// Stand-in for the vendor's cloud SDK: one action of a scene, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.sdk.bean.GroupBean;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTask implements Serializable {
    public String actionExecutor;
    public String entityId;
    public String entityName;
    public Map<String,Object> executorProperty;
    public Map<String,List<String>> actionDisplayNew;
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public Map<String,Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String,Object> executorProperty) { this.executorProperty = executorProperty; }
    public void setActionDisplayNew(Map<String,List<String>> actionDisplayNew) { this.actionDisplayNew = actionDisplayNew; }

    public static SceneTask task(String executor, String entityId, String entityName, Map<String, Object> property) {
        SceneTask task = new SceneTask();
        task.actionExecutor = executor;
        task.entityId = entityId;
        task.entityName = entityName;
        task.executorProperty = property;
        return task;
    }

    public static SceneTask createDpGroupTask(long groupId, HashMap<String, Object> dps) {
        GroupBean group = CloudState.groups.get(groupId);
        return task("deviceGroupDpIssue", String.valueOf(groupId), group == null ? null : group.name, dps);
    }
}
