/*
 * Builds session-bound API requests scoped to a home id and passes them to the Business base
 * class's async helpers, which deliver the parsed result to the caller's listener.
 */
package com.tuya.smart.data.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;

import java.util.ArrayList;

public class SceneListBusiness extends Business {

    private static final String API_SCENE_QUERY_COLLECTION = "tuya.m.linkage.recom.query.collection";
    private static final String API_SCENE_NUM_LIMIT = "tuya.m.linkage.rule.query.count";

    public void getCollectionSceneList(long gid,ResultListener<ArrayList<SceneBean>> listener){
        ApiParams params = new ApiParams(API_SCENE_QUERY_COLLECTION,"1.0");
        params.setSessionRequire(true);
        params.setGid(gid);
        // The collection query parses into a list of SceneBean.
        asyncArrayList(params,SceneBean.class,listener);
    }

    /**
     * Unlike getCollectionSceneList, the listener comes first here, and the response parses into a
     * single SceneNumLimitBean rather than a list.
     */
    public void getSceneNumLimit(Business.ResultListener<SceneNumLimitBean> listener, long gid) {
        ApiParams apiParams = new ApiParams(API_SCENE_NUM_LIMIT,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncRequest(apiParams, SceneNumLimitBean.class,listener);
    }
}
