/*
 * Singleton facade for ISceneListRepository that splits every call between two delegates. Fetch,
 * remove and limit calls go to the remote repository and report back asynchronously through the
 * callback passed in. The getLocal* reads and cache updates go to the local repository and return
 * synchronously. Each method forwards its arguments unchanged, and the class keeps no state beyond
 * the two delegates, which are created once along with the instance.
 */
package com.tuya.smart.data.respository;

import com.tuya.smart.data.api.api.ISceneListRepository;
import com.tuya.smart.data.respository.local.ISceneListLocalRepository;
import com.tuya.smart.data.respository.local.SceneListLocalRepository;
import com.tuya.smart.data.respository.remote.ISceneListRemoteRepository;
import com.tuya.smart.data.respository.remote.SceneListRemoteRepository;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

public class SceneListRepository implements ISceneListRepository{

    private ISceneListRemoteRepository mRemoteRepository;
    private ISceneListLocalRepository mLocalRepository;
    /**
     * The constructor is private, so the only way to get an instance is getInstance.
     */
    private SceneListRepository(){
        mRemoteRepository = new SceneListRemoteRepository();
        mLocalRepository = new SceneListLocalRepository();
    }

    private static SceneListRepository sSceneListRepository;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static SceneListRepository getInstance(){
        if (sSceneListRepository==null){
            synchronized (SceneListRepository.class){
                if (sSceneListRepository==null){
                    sSceneListRepository = new SceneListRepository();
                }
            }
        }
        return sSceneListRepository;
    }


    @Override
    public void getSceneListData(long gid, SceneCacheDataManager.SceneDataRequestListener listener) {
        // Remote calls return immediately, and results arrive later through the listener.
        mRemoteRepository.getSceneListData(gid,listener);
    }

    @Override
    public void getRecommendSceneList(long gid,final SceneCacheDataManager.SceneDataRequestListener listener) {
        mRemoteRepository.getRecommendSceneListData(gid,listener);
    }

    @Override
    public void getCollectSceneList(long gid, ITuyaResultCallback<List<SmartSceneBean>> listener) {
        // The remote side treats gid 0 as the current home; when that home id is also 0, it
        // returns without ever calling the listener.
        mRemoteRepository.getCollectSceneListData(gid,listener);
    }

    @Override
    public void getMoreRecommendData(long gid, ITuyaResultCallback<Object> callback) {
        mRemoteRepository.getMoreRecommendSceneListData(gid,callback);
    }

    @Override
    public void getHomeRecommendListData(long gid, ITuyaSceneResultCallback<List<SmartSceneBean>> listener) {
        mRemoteRepository.getHomeRecommendSceneListData(gid,listener);
    }

    @Override
    public void removeRecommendScene(long gid, String sceneId, ITuyaResultCallback<Boolean> callback) {
        mRemoteRepository.removeRecommendScene(gid,sceneId,callback);
    }

    @Override
    public void getSceneAppearance() {
        mRemoteRepository.getSceneAppearance();
    }

    @Override
    public List<SmartSceneBean> getLocalManualSceneBeans() {
        // The local getters return whatever the shared scene manager holds at call time, and no
        // request is made.
        return mLocalRepository.getLocalManualSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalSmartSceneBeans() {
        return mLocalRepository.getLocalSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalRecommendManualSceneBeans() {
        return mLocalRepository.getLocalRecommendManualSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalRecommendSmartSceneBeans() {
        return mLocalRepository.getLocalRecommendSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionSmartSceneBeans() {
        return mLocalRepository.getLocalCollectionSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionManualSceneBeans() {
        return mLocalRepository.getLocalCollectionManualSceneBeans();
    }

    @Override
    public void upDateCache(List<SceneBean> list) {
        // Writes the list into the shared cache through the local repository.
        mLocalRepository.upDateCache(list);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadSceneLimitCount(long homeId) {
        // No callback is taken here; a successful result is stored in TuyaCache instead of being
        // returned.
        mRemoteRepository.loadSceneNumLimit(homeId);
    }

}
