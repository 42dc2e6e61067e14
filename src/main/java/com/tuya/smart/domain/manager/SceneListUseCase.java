/*
 * Singleton that serves scene list data by delegating to a repository obtained once from the scene
 * data service, and checks mall support through a mall service. Asynchronous loaders wrap the
 * repository's listener types and forward success or error to the caller's callback, dropping
 * results when that callback is null. Local getters return the repository's cached lists
 * synchronously, while updateCache and loadSceneLimitCount only start repository work. onDestroy
 * releases only the mall service.
 */
package com.tuya.smart.domain.manager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.data.api.AbsSceneDataService;
import com.tuya.smart.data.api.api.ISceneListRepository;
import com.tuya.smart.domain.api.api.ISceneListUseCase;
import com.tuya.smart.domain.api.callback.ITuyaSceneListDataCallback;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.util.List;

public class SceneListUseCase implements ISceneListUseCase {

    private static SceneListUseCase sSceneListManager;

    /**
     * Lazily created on first call. The constructor resolves both services at that moment, so
     * services registered later are not picked up by this instance.
     */
    public static SceneListUseCase getInstance() {
        if (sSceneListManager == null) {
            synchronized (SceneListUseCase.class) {
                if (sSceneListManager == null) {
                    sSceneListManager = new SceneListUseCase();
                }
            }
        }
        return sSceneListManager;
    }

    private ISceneListRepository mRepository;
    private TuyaMallService mTuyaMallService;

    private SceneListUseCase() {
        // If no scene data service is registered, mRepository stays null. Every method here except
        // isSupportMall and onDestroy dereferences it directly.
        AbsSceneDataService sceneDataService = MicroContext.getServiceManager().findServiceByInterface(AbsSceneDataService.class.getName());
        if (sceneDataService != null) {
            mRepository = sceneDataService.getSceneListRepository();
        }

        mTuyaMallService = MicroServiceManager.getInstance().findServiceByInterface(TuyaMallService.class.getName());
    }

    /**
     * 根据房间ID获取场景列表
     *
     * @param groupId
     */
    @Override
    public void getSceneListData(final long groupId, final ITuyaSceneListDataCallback listener) {
        // The repository's listener delivers two lists, scenes and smart scenes, which are
        // forwarded together and in the same order to onSceneListSuccess.
        mRepository.getSceneListData(groupId, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> sceneBeanList, List<SmartSceneBean> smartBeanList) {
                // A null listener still issues the request; its results are then discarded.
                if (listener != null) {
                    listener.onSceneListSuccess(sceneBeanList, smartBeanList);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        });
    }

    @Override
    public void getRecommendSceneListData(final long groupId, final ITuyaSceneListDataCallback listener) {
        // Same adapter as getSceneListData, but success goes to onSceneRecommendSuccess so the
        // caller can tell recommended lists from its own.
        mRepository.getRecommendSceneList(groupId, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> sceneBeanList, List<SmartSceneBean> smartBeanList) {
                if (listener != null) {
                    listener.onSceneRecommendSuccess(sceneBeanList, smartBeanList);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        });
    }

    @Override
    public void getHomeRecommendSceneListData(long homeId, ITuyaSceneResultCallback<List<SmartSceneBean>> resultCallback) {
        // The callback is passed through unwrapped, so unlike the loaders above there is no null
        // check here; what a null callback does is up to the repository.
        mRepository.getHomeRecommendListData(homeId, resultCallback);

    }

    @Override
    public void removeRecommendScene(long homeId, String sceneId, ITuyaResultCallback<Boolean> resultCallback) {
        // Also passed straight through to the repository.
        mRepository.removeRecommendScene(homeId, sceneId, resultCallback);
    }


    @Override
    public void getCollectSceneListData(long groupId, final ITuyaSceneListDataCallback listener) {
        // Collected scenes arrive as one list and go to onSceneCollectionSuccess.
        mRepository.getCollectSceneList(groupId, new ITuyaResultCallback<List<SmartSceneBean>>() {
            @Override
            public void onSuccess(List<SmartSceneBean> sceneBeanList) {
                if (listener != null) {
                    listener.onSceneCollectionSuccess(sceneBeanList);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        });
    }


    @Override
    public void getMoreRecommendSceneListData(long groupId, ITuyaSceneResultCallback<Object> resultCallback) {
        // Wraps the callback only to add a null check; the result object is forwarded as is.
        mRepository.getMoreRecommendData(groupId, new ITuyaResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void getSceneAppearances() {
        // Starts repository loading of scene appearances; nothing is returned to the caller here.
        mRepository.getSceneAppearance();
    }

    @Override
    public boolean isSupportMall() {
        // Returns false when the mall service was not found, without calling it.
        return mTuyaMallService != null && mTuyaMallService.isSupportMall();
    }


    /**
     * 本地获取手动场景缓存数据
     *
     * @return
     */
    @Override
    public List<SmartSceneBean> getLocalManualSceneBeans() {
        // Like the other local getters below, returns the repository's result unchanged.
        return mRepository.getLocalManualSceneBeans();
    }

    /**
     * 本地获取自动场景缓存数据
     *
     * @return
     */
    @Override
    public List<SmartSceneBean> getLocalSmartSceneBeans() {
        return mRepository.getLocalSmartSceneBeans();
    }

    /**
     * 本地获取推荐手动场景缓存数据
     *
     * @return
     */
    @Override
    public List<SmartSceneBean> getLocalRecommendManualSceneBeans() {
        return mRepository.getLocalRecommendManualSceneBeans();
    }

    /**
     * 本地获取推荐自动场景缓存数据
     *
     * @return
     */
    @Override
    public List<SmartSceneBean> getLocalRecommendSmartSceneBeans() {
        return mRepository.getLocalRecommendSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionSmartSceneBeans() {
        return mRepository.getLocalCollectionSmartSceneBeans();
    }

    @Override
    public List<SmartSceneBean> getLocalCollectionManualSceneBeans() {
        return mRepository.getLocalCollectionManualSceneBeans();
    }

    @Override
    public void updateCache(List<SceneBean> sceneBeans) {
        // Hands the SDK scene beans to the repository cache; no callback reports completion.
        mRepository.upDateCache(sceneBeans);
    }

    @Override
    public void loadSceneLimitCount(long groupId) {
        // The repository loads the scene count limit for the group; no result is returned here.
        mRepository.loadSceneLimitCount(groupId);
    }

    @Override
    public void onDestroy() {
        // Only the mall service is released; the repository and the singleton field stay in place.
        if (mTuyaMallService != null) {
            mTuyaMallService.onDestroy();
        }
    }
}
