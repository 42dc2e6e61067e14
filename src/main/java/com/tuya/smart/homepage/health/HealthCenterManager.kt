/*
 * Checks whether the health center entrance is available and opens its panel, with no view of its
 * own. The caller learns the result through the listener. checkHealthCenterEntrance asks the model
 * and, on a positive answer, stores the pid and fetches the entrance ProductBean into a cached
 * field. gotoHealthCenterView opens the panel only once that bean is cached and the network is up.
 * onDestory drops the model, and after that the check and fetch methods do nothing.
 */
package com.tuya.smart.homepage.health

import android.app.Activity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.homepage.health.model.HealthCenterModel
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

class HealthCenterManager {

    var mHealthCenterEntranceProductBean: ProductBean? = null

    var mPid: String? = null

    private var homeHealthCenterModel: HealthCenterModel? = null

    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    init {
        L.d(TAG, "Construct HealthCenterManager.")

        homeHealthCenterModel = HealthCenterModel()

        mAbsPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    }

    fun checkHealthCenterEntrance(listener: HealthCenterResultListener?) {
        // The pid is cleared before each check, so a negative or failed check leaves it empty. The
        // cached bean is not cleared.
        mPid = ""
        if (null != homeHealthCenterModel) {
            homeHealthCenterModel?.checkHealthCenterEntrance(object : HealthCenterResultListener {
                override fun onSuccess(entrance: Boolean, pId: String) {
                    L.v(TAG,"checkHealthCenterEntrance：onSuccess:$entrance,$pId")
                    // Only a positive result triggers the product fetch. The listener is told the
                    // outcome either way.
                    if (entrance) {
                        mPid =  pId
                        getHealthCenterEntranceInfo(pId)
                    }
                    listener?.let { listener?.onSuccess(entrance, pId) }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                    // The error is passed on unchanged. Nothing cached is touched.
                    listener?.let { listener?.onError(errorCode, errorMessage) }
                }

            })
        }
    }

    private fun getHealthCenterEntranceInfo(productIds: String) {
        if (null != homeHealthCenterModel) {
            homeHealthCenterModel?.getHealthCenterEntranceInfo(productIds
                    , object : HealthCenterPanelInfoResultListener {
                override fun onSuccess(productBean: ProductBean) {
                    L.v(TAG,"getHealthCenterEntranceInfo " + (productBean == null))
                    // This replaces any bean cached earlier. A failed fetch keeps the previous
                    // one.
                    mHealthCenterEntranceProductBean = productBean;
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                }
            })
        }
    }

    fun gotoHealthCenterView(context: Activity) {

        L.v(TAG,"gotoHealthCenterView " + (mHealthCenterEntranceProductBean == null))

        // With no cached bean or no network, a toast is shown and no panel opens.
        if (mHealthCenterEntranceProductBean == null || !NetworkUtil.networkAvailable(context)) {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
            return;
        }

        mHealthCenterEntranceProductBean?.let {
            val i18nTime = it.i18nTime

            mAbsPanelCallerService?.goUniversalPanel(context, mHealthCenterEntranceProductBean?.uiInfo, mPid, i18nTime, null, null)
        }

    }

    fun onDestory() {
        // The model's local-shown flag is reset before the model is dropped. The cached bean and
        // pid stay set.
        homeHealthCenterModel?.isLocalHasShow = false
        homeHealthCenterModel = null
    }

    companion object {
        private val TAG = HealthCenterManager::class.java.simpleName
    }
}
