// Stand-in for the vendor's cloud SDK: a data point that a scene can set, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene.dev;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import java.io.Serializable;
import java.util.HashMap;

public class TaskListBean implements Serializable {
    public long dpId;
    public String name;
    public String type;
    public HashMap<Object,String> tasks;
    public ValueSchemaBean valueSchemaBean;
    public long getDpId() { return dpId; }
    public String getName() { return name; }
    public String getType() { return type; }
    public HashMap<Object,String> getTasks() { return tasks; }
    public ValueSchemaBean getValueSchemaBean() { return valueSchemaBean; }
}
