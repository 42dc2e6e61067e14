/*
 * Decides whether a home shows the energy management entrance and opens its panel when tapped.
 * checkHomeEnergyManagementEntrance asks the model. On a positive answer it stores the pid, shows
 * the entrance through the view and reports VISIBLE to AbsEnergyManagementService, then fetches
 * the entrance ProductBean into a cached field. gotoHomeEnergyManagement reads that cached bean
 * and pid, so the panel opens only after both model callbacks have succeeded. The constructor
 * links the view to this presenter before any request is made.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymagager.model.EnergyManagementModel
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

class EnergyManagementPresenter(val useCaseHandler: UseCaseHandler, private val viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>)
    : EnergyManagementContract.Presenter {

    /**
     * Written only by the success callback of getEnergyManagementEntranceInfo and null until then.
     * While it is null, gotoHomeEnergyManagement shows a toast instead of opening the panel.
     */
    var mEnergyManagementEntranceProductBean: ProductBean? = null

    /**
     * Pid from the last positive entrance check, passed to the panel caller. A later negative
     * check leaves the old value in place.
     */
    var mPid: String? = null

    private var homeEnergyManagementModel: EnergyManagementModel? = null;

    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    init {
        viewDecorator.setPresenter(this)

        homeEnergyManagementModel = EnergyManagementModel()

        // The cast is nullable, so if this lookup returns null, panel launching later does nothing
        // instead of failing.
        mAbsPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    }

    override fun requestShowEnergyManagementEntrance() {
        viewDecorator.showEnergyManagementEntrance()
        (MicroContext.findServiceByInterface(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService).onEnergyManagementIconVisibilityChange(View.VISIBLE)
    }

    override fun requestHideEnergyManagementEntrance() {
        viewDecorator.hideEnergyManagementEntrance()
        (MicroContext.findServiceByInterface(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService).onEnergyManagementIconVisibilityChange(View.GONE)
    }

    override fun checkHomeEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener?) {

        L.v(TAG,"checkHomeEnergyManagementEntrance：homeId:" + homeId)

        if (null != homeEnergyManagementModel) {
            homeEnergyManagementModel?.checkEnergyManagementEntrance(homeId, object : EnergyManagementResultListener {
                override fun onSuccess(entrance: Boolean, pId: String) {
                    L.v(TAG,"checkHomeEnergyManagementEntrance：onSuccess:$entrance,$pId")
                    // The pid is stored before the product fetch starts, so the cached bean and
                    // mPid always come from the same positive check.
                    if (entrance) {
                        mPid =  pId
                        requestShowEnergyManagementEntrance()
                        getEnergyManagementEntranceInfo(homeId, pId)
                    } else {
                        requestHideEnergyManagementEntrance()
                    }
                    // The caller's listener runs after the entrance visibility has been updated,
                    // in both branches.
                    listener?.let { listener?.onSuccess(entrance, pId) }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                    // On error the entrance visibility and both cached fields stay as they were.
                    listener?.let { listener?.onError(errorCode, errorMessage) }
                }

            })
        }
    }

    private fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String) {
        if (null != homeEnergyManagementModel) {
            // productIds is the single pid returned by the entrance check.
            homeEnergyManagementModel?.getEnergyManagementEntranceInfo(homeId, productIds, true
                    , object : EnergyManagementPanelInfoResultListener {
                override fun onSuccess(productBean: ProductBean) {
                    L.v(TAG,"getEnergyManagementEntranceInfo " + (productBean == null))
                    // This overwrites the cached bean. A failed fetch keeps any bean cached
                    // earlier.
                    mEnergyManagementEntranceProductBean = productBean;
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG,String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage))
                }
            })
        }

    }

    override fun gotoHomeEnergyManagement(context: Activity) {

        L.v(TAG,"gotoHomeEnergyManagement " + (mEnergyManagementEntranceProductBean == null))

        // A missing bean and a missing network produce the same toast, for example when the user
        // taps before the product fetch has returned.
        if (mEnergyManagementEntranceProductBean == null || !NetworkUtil.networkAvailable(context)) {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
            return;
        }

        mEnergyManagementEntranceProductBean?.let {
            val i18nTime = it.i18nTime

            // The panel is opened with the bean's uiInfo and i18nTime and the pid stored by the
            // last positive check.
            mAbsPanelCallerService?.goUniversalPanel(context, mEnergyManagementEntranceProductBean?.uiInfo, mPid, i18nTime, null, null)
        }

    }

    companion object {
        private val TAG = EnergyManagementPresenter::class.java.simpleName
        const val ACTIVITY_ENERGY_MANAGEMENT_PROTECT_GATEWAY = "ty_home_energymanager_page"
    }

    override fun start() {
        // Only logs. All loading starts from checkHomeEnergyManagementEntrance.
        L.v(TAG, "start");
    }
}
