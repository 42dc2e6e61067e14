/*
 * Wraps three session-bound cloud API calls for the health center entrance: whether to show it,
 * which product id it uses, and product details for given ids. Each method builds ApiParams from a
 * companion constant and version, requires a session, and sends the request through the
 * asynchronous calls inherited from Business. The inner listeners turn the raw JSONObject or
 * ProductBean list into calls on the caller's listener. No state is kept, so the methods can be
 * called in any order.
 */
package com.tuya.smart.homepage.health.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.sdk.bean.ProductBean

class HealthCenterBusiness : Business() {
    /**
     * 健康检测入口
     */
    fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        val apiParams =
            ApiParams(API_READ_HEALTH_CENTER_ENTRANCE_FLAG, "1.0")
        apiParams.isSessionRequire = true
        asyncRequest(
            apiParams,
            object : ResultListener<JSONObject?> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // If the result is null or has no "show" key, show stays null and neither
                    // onSuccess nor onError reaches the caller.
                    val show = result?.getBoolean("show")
                    if (show != null) {
                        // The boolean goes out as the entrance flag with an empty string, since
                        // this call returns no product id.
                        listener?.onSuccess(show, "")
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // Failures forward the response's code and message unchanged; both are null
                    // when the response itself is null.
                    listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }
        )
    }

    /**
     * 获取健康检测入口 pid，即 productId
     */
    fun getHealthCenterEntrancePid(listener: HealthCenterResultListener) {
        val apiParams =
            ApiParams(API_GET_HEALTH_CENTER_ENTRANCE_PID, "1.0")
        apiParams.isSessionRequire = true
        asyncRequest(
            apiParams,
            object : Business.ResultListener<JSONObject?> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // A missing "pid" key is not treated as an error: it becomes onSuccess(false,
                    // "") below, while any present value, even an empty one, is passed on with
                    // true.
                    val pId = result?.getString("pid")
                    if (pId != null) {
                        listener?.onSuccess(true, pId)
                    } else {
                        listener?.onSuccess(false, "")
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }
        )
    }

    /**
     * 获取面板封面图信息
     */
    fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        val apiParams =
            ApiParams(API_READ_ENTRANCEINFO_HEALTH_CENTER, "5.2")
        // The single id is wrapped into a one-element JSON array string, so "abc" is sent as
        // ["abc"]; the value is inserted as is, without escaping.
        apiParams.putPostData("productIds", "[\"$productIds\"]")
        apiParams.putPostData("zigbeeGroup", true)
        apiParams.isSessionRequire = true
        asyncArrayList(apiParams, ProductBean::class.java,
            object : Business.ResultListener<ArrayList<ProductBean?>?> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: ArrayList<ProductBean?>?,
                    apiName: String?
                ) {
                    // Only the first product of the returned list is passed on; a null or empty
                    // list is reported through onError with code "-1" and message "result size 0".
                    if (result != null && result.size > 0) {
                        listener?.onSuccess(result[0]!!)
                    } else {
                        listener?.onError("-1", "result size 0")
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: ArrayList<ProductBean?>?,
                    apiName: String?
                ) {
                    listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            })
    }

    companion object {
        private val TAG = HealthCenterBusiness::class.java.simpleName
        /**
         * Cloud API names used with ApiParams; the first two are requested at version 1.0 and the
         * third at 5.2.
         */
        private const val API_READ_HEALTH_CENTER_ENTRANCE_FLAG = "tuya.m.health.center.show.get"
        private const val API_GET_HEALTH_CENTER_ENTRANCE_PID = "tuya.m.health.center.pid.get"
        private const val API_READ_ENTRANCEINFO_HEALTH_CENTER = "tuya.m.device.ref.info.list"
    }
}
