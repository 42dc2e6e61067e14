// Stand-in for the vendor's cloud SDK: a scene or automation, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneBean implements Serializable {
    public String id;
    public String name;
    public String background;
    public List<SceneCondition> conditions = new ArrayList<>();
    public List<SceneTask> actions = new ArrayList<>();
    public List<PreCondition> preConditions = new ArrayList<>();
    public boolean enabled;
    public int matchType;
    public boolean stickyOnTop;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public List<SceneCondition> getConditions() { return conditions; }
    public void setConditions(List<SceneCondition> conditions) { this.conditions = conditions; }
    public List<SceneTask> getActions() { return actions; }
    public void setActions(List<SceneTask> actions) { this.actions = actions; }
    public List<PreCondition> getPreConditions() { return preConditions; }
    public void setPreConditions(List<PreCondition> preConditions) { this.preConditions = preConditions; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public boolean isStickyOnTop() { return stickyOnTop; }
    public void setStickyOnTop(boolean stickyOnTop) { this.stickyOnTop = stickyOnTop; }
}
