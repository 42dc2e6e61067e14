/*
 * Exposes the security feature through SecurityApi by building one SecurityPresenter at
 * construction and forwarding calls to it. The presenter gets a use-case handler backed by a
 * thread-pool scheduler. It also gets a ViewDecorator that wraps the fragment when the fragment
 * implements SecurityContract.View, or wraps null otherwise. The provide methods hand that same
 * presenter to the home and scene logic objects, so all of them share its state and its view.
 * Registering or unregistering a visibility listener only logs.
 */
package com.tuya.smart.homepage.security

import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.security.api.VisibilityListener

class SecurityPlugin(context: Context, fragment: Fragment?) : SecurityApi {
    private var mPresenter: SecurityContract.Presenter? = null

    init {
        L.d(TAG, "Construct SecurityPlugin.")
        // The safe cast yields null for fragments that are not views; the decorator is then cast
        // to the presenter-typed view that the presenter constructor takes.
        mPresenter = SecurityPresenter(UseCaseHandler.get(UseCaseThreadPoolScheduler()), ViewDecorator(context, fragment as? SecurityContract.View<*>) as SecurityContract.View<SecurityContract.Presenter>)
    }

    /**
     * Each call returns a fresh logic object bound to the shared presenter.
     */
    override fun provideHomeSecurityLogic(fragment: Fragment?): SecurityHomeFragmentLogic {
        return SecurityHomeFragmentLogic(fragment, mPresenter!!)
    }

    override fun provideSceneSecurityLogic(fragment: Fragment?): SecuritySceneFragmentLogic {
        return SecuritySceneFragmentLogic(fragment, mPresenter!!)
    }

    override fun registerSecurityIconVisibilityListener(listener: VisibilityListener) {
        L.v(TAG, "registerSecurityIconVisibilityListener. no-op")
    }

    override fun unregisterSecurityIconVisibilityListener(listener: VisibilityListener) {
        L.v(TAG, "unregisterSecurityIconVisibilityListener. no-op")
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity.")
        mPresenter?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos.")
        mPresenter?.gotoHomeSecuritySos(context)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance.")
        mPresenter?.checkHomeSecurityEntrance(homeId, listener)
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm.")
        mPresenter?.checkHomeSecurityAlarm(homeId, listener)
    }

    /**
     * Answers false when there is no presenter, otherwise whatever the presenter decides.
     */
    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage.")
        mPresenter?.let { return it.isHomeSecurityAlarmMessage(homeId, data) }
        return false
    }

    companion object {
        private val TAG = SecurityPlugin::class.java.simpleName
    }
}
