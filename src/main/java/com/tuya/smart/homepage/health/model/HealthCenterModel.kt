/*
 * Decides whether the health center entrance should appear and which product id it uses, caching
 * both answers in preferences. checkHealthCenterEntrance serves the cached pid only when the
 * stored flag and the in-memory isLocalHasShow are both true; otherwise it asks the server and, on
 * a positive answer, records the flag in both places before fetching the pid, which is then saved.
 * getHealthCenterEntranceInfo forwards straight to HealthCenterBusiness.
 */
package com.tuya.smart.homepage.health.model

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.health.business.HealthCenterBusiness
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.center.api.business.IHealthCenterModel
import com.tuyasmart.stencil.utils.PreferencesUtil

class HealthCenterModel : IHealthCenterModel {

    companion object {
        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW = "has_show_health_center_view"
        private const val TAG_UID_HEALTH_CENTER_ENTRANCE_PID = "health_center_view_pid"
        private val TAG = HealthCenterModel::class.java.simpleName
    }

    /**
     * 健康检测入口
     */
    var isLocalHasShow: Boolean = false

    /**
     * 健康模型
     */
    private var mHealthCenterBusiness: HealthCenterBusiness? = HealthCenterBusiness()

    override fun checkHealthCenterEntrance(listener: HealthCenterResultListener) {
        L.d(TAG, "checkHealthCenterEntrance:$isLocalHasShow")
        val hasShown = PreferencesUtil.getBoolean(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW)
        L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, hasShown -> $hasShown")
        // isLocalHasShow starts false in each new instance, so the first check per instance always
        // goes to the server even when the stored flag is already true. A negative server answer
        // leaves both flags untouched.
        if (hasShown && isLocalHasShow) {
            val localPid: String? = PreferencesUtil.getString(TAG_UID_HEALTH_CENTER_ENTRANCE_PID)
            L.d(TAG, "provider with key:$TAG_UID_HEALTH_CENTER_ENTRANCE_PID, localPid -> $localPid")
            // A missing or empty cached pid is fetched again instead of being returned.
            if (localPid == null || localPid == "") {
                getHealthCenterEntrancePid(listener)
            } else {
                listener?.onSuccess(true, localPid)
            }
        } else {
            mHealthCenterBusiness?.checkHealthCenterEntrance(object : HealthCenterResultListener {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    listener?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(entrance: Boolean, pId: String) {
                    if (entrance) {
                        isLocalHasShow = entrance
                        PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, entrance)

                        getHealthCenterEntrancePid(listener)
                    } else {
                        listener?.onSuccess(false, "")
                    }
                }
            })
        }
    }

    /**
     * Reports success with true whatever flag the server sends, and persists the pid even when
     * empty: if the server omits pid, "" is stored and sent as (true, ""), and the next cached
     * check sees "" and fetches again.
     */
    private fun getHealthCenterEntrancePid(listener: HealthCenterResultListener?) {
        mHealthCenterBusiness?.getHealthCenterEntrancePid(object : HealthCenterResultListener {
            override fun onError(errorCode: String?, errorMessage: String?) {
                listener?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(entrance: Boolean, pId: String) {
                PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_PID, pId)
                listener?.onSuccess(true, pId)
            }

        })
    }

    override fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener) {
        mHealthCenterBusiness?.getHealthCenterEntranceInfo(productIds, listener)
    }
}
