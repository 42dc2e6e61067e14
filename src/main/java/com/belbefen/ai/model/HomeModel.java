/*
 * Fetches three kinds of data asynchronously and reports each through a ResultCallback: the scene
 * list of a home from the Tuya SDK, per-device background colours from AIDataFactory, and the home
 * whose id matches the one saved under "SelHomeID". Each error path calls onFailure with only the
 * message text.
 */
package com.belbefen.ai.model;

import com.google.gson.internal.LinkedTreeMap;
import com.belbefen.ai.base.BaseModel;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel implements BaseModel {

    /**
     * Hands the SDK's scene list to onSuccess as is, so a null or empty list reaches the caller
     * unchanged.
     */
    public void getSceneList(long homeId, final ResultCallback callBack) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                callBack.onFailure(error);
            }
        });
    }

    public void getBgColor(String id, final ResultCallback callBack) {
        AIDataFactory.getCustomerColor(id, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response response) {
                // The unchecked cast relies on the response data being a list of maps, as Gson
                // builds for untyped JSON. A null or empty list still ends in onSuccess with an
                // empty result.
                List<LinkedTreeMap> listResponse = (List<LinkedTreeMap>) response.getData();
                List<SmartBulbBean> list = new ArrayList<>();
                if (listResponse != null && listResponse.size() > 0) {
                    for (LinkedTreeMap map : listResponse) {
                        // Entries without a devId are skipped, and an entry whose data string is
                        // not valid JSON is logged and dropped by the catch below.
                        if (map.get("devId") == null) {
                            continue;
                        }
                        String data = (String) map.get("data");
                        try {
                            SmartBulbBean bean = new SmartBulbBean();
                            JSONObject jsonObject = new JSONObject(data);
                            // Without a bgColor key the bean is still added, with its name left
                            // unset.
                            if (jsonObject.has("bgColor")) {
                                String bgColor = jsonObject.getString("bgColor");
                                bean.setName(bgColor);
                            }
                            bean.setDevId((String) map.get("devId"));
                            // String.valueOf turns a missing id into "null", and because Gson
                            // reads untyped numbers as Double, an id of 12 becomes "12.0".
                            bean.setId(String.valueOf(map.get("id")));
                            list.add(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callBack.onSuccess(list);
            }

            @Override
            public void onError(Throwable t) {
                callBack.onFailure(t.getMessage());
            }
        });
    }


    public void getHomeList(final int type, final ResultCallback callBack) {
        final long homeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                // onSuccess fires once for each home whose id equals the saved one, which defaults
                // to -1; if no home matches, neither callback is called.
                if (list != null) {
                    for (HomeBean bean : list) {
                        if (bean.getHomeId() == homeId) {
                            callBack.onSuccess(bean);
                        }
                    }
                }

            }

            // Errors pass the SDK failure message on to onFailure and drop the error code.
            @Override
            public void onError(String errorCode, String error) {
                callBack.onFailure(error);
            }
        });
    }
}
