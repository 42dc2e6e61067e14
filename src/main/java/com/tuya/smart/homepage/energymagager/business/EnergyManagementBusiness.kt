/*
 * Wraps two session-bound remote API calls for the energy management feature and turns their raw
 * results into callbacks on caller-supplied listeners. Each method builds an ApiParams with an API
 * name and version, adds post data, and hands it to the async request helpers inherited from
 * Business, which call back onSuccess or onFailure. The entrance check reads a flag and a pid from
 * a JSON object, while the info lookup parses a list of ProductBean and passes on only its first
 * entry. Network-layer failures forward the response's error code and message unchanged.
 */
package com.tuya.smart.homepage.energymagager.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.ProductBean

class EnergyManagementBusiness : Business() {

    companion object {
        private val TAG = EnergyManagementBusiness::class.java.simpleName
        private const val API_READ_ENERRGY_MANAGEMENT_ENTRANCE = "tuya.m.smartenergy.common.isOpen"
        private const val API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT = "tuya.m.device.ref.info.list"
    }

    fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        // Uses version 1.0 of the entrance API and sends the home id under the key ownerId.
        val api = ApiParams(API_READ_ENERRGY_MANAGEMENT_ENTRANCE, "1.0").apply {
            putPostData("ownerId", homeId)
            isSessionRequire = true
        }
        asyncRequest(api as TuyaApiParams, object : Business.ResultListener<JSONObject?> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                t: JSONObject?,
                s: String?
            ) {
                // Either value is null when the body is null or lacks that key, and both must be
                // present before the server's answer is passed on.
                val flag = t?.getBoolean("flag")
                val pid = t?.getString("pid")

                if (flag == null || pid == null) {
                    // Missing data is reported through onSuccess with a false flag, not through
                    // onError.
                    listener?.onSuccess(false, "")
                } else {
                    listener?.onSuccess(flag, pid)
                }
            }

            override fun onFailure(
                businessResponse: BusinessResponse?,
                t: JSONObject?,
                s: String?
            ) {
                listener?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    fun getEnergyManagementEntranceInfo(homeId:Long, productIds: String, zigbeeGroup: Boolean, listener: EnergyManagementPanelInfoResultListener) {
        val api = ApiParams(API_READ_ENTRANCEINFO_ENERRGY_MANAGEMENT, "5.2").apply {
            // Wraps the single id string as a one-element JSON array, so abc is sent as the text
            // ["abc"].
            putPostData("productIds", "[\"$productIds\"]")
            putPostData("zigbeeGroup", zigbeeGroup)
            isSessionRequire = true
        }

        asyncArrayList(api, ProductBean::class.java, object : Business.ResultListener<ArrayList<ProductBean>> {
            override fun onFailure(businessResponse: BusinessResponse?, result: ArrayList<ProductBean>?, s: String?) {
                listener?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, result: ArrayList<ProductBean>?, s: String?) {
                if (result != null && result.size > 0) {
                    // Only the first product is passed on, and an empty or null list goes to
                    // onError with a fixed code and message instead.
                    listener?.onSuccess(result[0])
                } else {
                    listener?.onError("-1", "result size 0")
                }
            }
        })
    }

}
