/*
 * Reads scene lists from the shared SceneDataModelManager singleton and sends cache updates to the
 * SceneCacheDataManager singleton. It holds no state of its own, so every instance sees the same
 * data. Each getter returns whatever the manager returns.
 */
package com.tuya.smart.data.respository.local;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

import java.util.List;

public class SceneListLocalRepository implements ISceneListLocalRepository{
    @Override
    public List<SmartSceneBean> getLocalManualSceneBeans() {
        return SceneDataModelManager.getInstance().getManualSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalSmartSceneBeans() {
        return SceneDataModelManager.getInstance().getSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalRecommendManualSceneBeans() {
        return SceneDataModelManager.getInstance().getRecommendManualScenes();
    }

    @Override
    public List<SmartSceneBean> getLocalRecommendSmartSceneBeans() {
        return SceneDataModelManager.getInstance().getRecommendSmartScenes();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionSmartSceneBeans() {
        return SceneDataModelManager.getInstance().getCollectionsSmart();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionManualSceneBeans() {
        return SceneDataModelManager.getInstance().getCollectionsManual();
    }

    @Override
    public void upDateCache(List<SceneBean> list) {
        // Writes go to SceneCacheDataManager, while every read in this class comes from
        // SceneDataModelManager.
        SceneCacheDataManager.getInstance().updateCaches(list);
    }
}
