/*
 * Fetches a home's scene data by three routes. The scene and recommendation lists come through
 * SceneCacheDataManager, removing and paging recommendations go through the home SDK's scene
 * manager, and collections and the scene-count limit use direct API calls via SceneListBusiness.
 * Collection results are wrapped as SmartSceneBean, marked as collected and handed to
 * SceneDataModelManager before the listener is told. The limit is stored in TuyaCache.
 */
package com.tuya.smart.data.respository.remote;

import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.data.business.SceneListBusiness;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SceneListRemoteRepository implements ISceneListRemoteRepository {

    /**
     * Created once per repository and used for both direct API calls.
     */
    private SceneListBusiness mListBusiness;

    public SceneListRemoteRepository() {
        mListBusiness = new SceneListBusiness();
    }

    @Override
    public void getSceneListData(long gid, SceneCacheDataManager.SceneDataRequestListener listener) {
        SceneCacheDataManager.getInstance().getSceneListWithHomeId(gid, listener);
    }

    @Override
    public void getRecommendSceneListData(long gid, final SceneCacheDataManager.SceneDataRequestListener listener) {
        SceneCacheDataManager.getInstance().getRecommedSceneListWithHomeId(gid, listener);
    }

    @Override
    public void getHomeRecommendSceneListData(long gid, ITuyaSceneResultCallback<List<SmartSceneBean>> listener) {
        SceneCacheDataManager.getInstance().getHomeRecommendList(gid, listener);
    }

    @Override
    public void removeRecommendScene(long gid, String sceneId, ITuyaResultCallback<Boolean> callback) {
        TuyaHomeSdk.getSceneManagerInstance().removeRecommendScene(gid, sceneId, callback);
    }

    @Override
    public void getCollectSceneListData(long gid, final ITuyaResultCallback<List<SmartSceneBean>> listener) {
        // gid 0 means the current home from SceneUtil; when both are 0 there is no home to query,
        // so the method returns and the listener is never called.
        if (SceneUtil.getHomeId() == 0 && gid == 0) {
            return;
        }
        // For example, gid 0 with a current home id of 5 queries home 5, while a nonzero gid is
        // used as given.
        mListBusiness.getCollectionSceneList(gid == 0 ? SceneUtil.getHomeId() : gid, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> devLinkBeanArrayList, String apiName) {
                listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> data, String apiName) {
                // The list is built even for null or empty data, so both the manager and the
                // listener receive an empty list rather than null.
                List<SmartSceneBean> dataSet = new ArrayList<SmartSceneBean>();
                if (data != null && !data.isEmpty()) {
                    for (SceneBean sceneBean : data) {
                        SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                        smartSceneBean.setCollected(true);
                        dataSet.add(smartSceneBean);
                    }
                }
                // The manager is updated before the listener runs.
                SceneDataModelManager.getInstance().addColloections(dataSet);
                listener.onSuccess(dataSet);
            }
        });
    }

    @Override
    public void getMoreRecommendSceneListData(long gid, final ITuyaResultCallback<Object> resultCallback) {
        TuyaHomeSdk.getSceneManagerInstance().requestRecomMore(gid, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The SDK callback carries no data, so a placeholder Object completes the generic
                // callback; the new recommendations are not passed on here.
                resultCallback.onSuccess(new Object());
            }

            @Override
            public void onError(String code, String error) {
                resultCallback.onError(code, error);
            }
        });
    }


    @Override
    public void loadSceneNumLimit(long gid) {
        mListBusiness.getSceneNumLimit(new Business.ResultListener<SceneNumLimitBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, SceneNumLimitBean slimitBean, String s) {
                // The limit is cached only when the response is flagged as successful, under the
                // literal key shown, so any reader must use the same string.
                if (businessResponse.isSuccess()) {
                    TuyaCache.getInstance().putKey("SCENE_NUM_LIMIT_KEY", slimitBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, SceneNumLimitBean slimitBean, String s) {

            }
        }, gid);
    }

    @Override
    public void getSceneAppearance() {
        // A null callback is passed, so no result is reported back through this method.
        SceneDataModelManager.getInstance().getSceneAppearances(null);
    }
}
