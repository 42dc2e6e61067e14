/*
 * Exposes the energy management API to the home page by building one presenter and routing calls
 * to it. The presenter gets a use case handler backed by a thread-pool scheduler, plus a
 * ViewDecorator around the context and the fragment, with the fragment included only if it
 * implements the contract view. Entrance checks and navigation are forwarded to the presenter, and
 * the fragment logic it provides shares that same presenter.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

class EnergyManagementPlugin(context: Context, fragment: Fragment?) : EnergyManagementApi {

    companion object {
        private val TAG = EnergyManagementPlugin::class.java.simpleName
    }

    private var mPresenter: EnergyManagementContract.Presenter? = null

    init {
        L.d(TAG, "Construct EnergyManagementPlugin.")
        mPresenter = EnergyManagementPresenter(
            UseCaseHandler.get(UseCaseThreadPoolScheduler()),
            ViewDecorator(context, fragment as? EnergyManagementContract.View<*>)
        )
    }

    override fun gotoHomeEnergyManagement(context: Activity) {
        L.v(TAG, "gotoHomeEnergyManagement.")
        mPresenter?.gotoHomeEnergyManagement(context)
    }

    /**
     * mPresenter is assigned in init and never cleared, so the non-null assertion holds, and each
     * call builds a new logic object.
     */
    override fun provideHomeEnergyManagerLogic(fragment: Fragment?): EnergyManagementHomeFragmentLogic = EnergyManagementHomeFragmentLogic(
            fragment,
            mPresenter!!
        )

    @Deprecated("things aren't meant to be.")
    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        // Deprecated: it only logs and registers nothing.
        L.d(TAG, "TODO")
    }

    @Deprecated("things aren't meant to be.")
    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        L.d(TAG, "TODO")
    }

    override fun checkHomeEnergyManagementEntrance(
        homeId: Long,
        listener: EnergyManagementResultListener?
    ) {
        L.v(TAG, "checkHomeEnergyManagementEntrance.")
        mPresenter?.checkHomeEnergyManagementEntrance(homeId, listener)
    }
}
