/*
 * Drives the security entrance icon and the alarm response by calling the home security service
 * and acting on its callbacks. At construction it registers itself with the view decorator and
 * looks up the service once. When the service is missing, the goto and check calls do nothing and
 * isHomeSecurityAlarmMessage returns false. An entrance check shows or hides the entrance on the
 * view and reports the new visibility to the security service. An alarm check opens the SOS page
 * when the alarm is active. Caller listeners receive each result before the presenter acts on it.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import android.view.View

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.utils.ActivityStackUtil

class SecurityPresenter(val useCaseHandler: UseCaseHandler, private val viewDecorator: SecurityContract.View<SecurityContract.Presenter>) : SecurityContract.Presenter {
    private var mHomeSecurityService: AbsHomeSecurityService? = null

    init {
        // The view holds this presenter as soon as it is built, whether or not the service lookup
        // below succeeds.
        viewDecorator.setPresenter(this)
        mHomeSecurityService = MicroContext.findServiceByInterface<AbsHomeSecurityService>(AbsHomeSecurityService::class.java.name) as AbsHomeSecurityService?
    }

    override fun start() {
        L.v(TAG, "start")
    }

    /**
     * Updates the view first, then tells the security service the icon is VISIBLE;
     * requestHideSecurityEntrance mirrors this with GONE.
     */
    override fun requestShowSecurityEntrance() {
        viewDecorator.showSecurityEntrance()
        val security = MicroContext.findServiceByInterface<AbsSecurityService>(AbsSecurityService::class.java.name) as AbsSecurityService
        security.onSecurityIconVisibilityChange(View.VISIBLE)
    }

    override fun requestHideSecurityEntrance() {
        viewDecorator.hideSecurityEntrance()
        val security = MicroContext.findServiceByInterface<AbsSecurityService>(AbsSecurityService::class.java.name) as AbsSecurityService
        security.onSecurityIconVisibilityChange(View.GONE)
    }

    override fun gotoHomeSecurity(context: Context) {
        L.v(TAG, "gotoHomeSecurity")
        mHomeSecurityService?.gotoHomeSecurity(context)
    }

    override fun gotoHomeSecuritySos(context: Context) {
        L.v(TAG, "gotoHomeSecuritySos")
        mHomeSecurityService?.gotoHomeSecuritySos(context)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?) {
        L.v(TAG, "checkHomeSecurityEntrance")
        // The wrapper forwards each result to the optional listener and then, on success, picks
        // show or hide; an error leaves the entrance as it was.
        mHomeSecurityService?.checkHomeSecurityEntrance(homeId, object : OnResultCallbackListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
                listener?.onError(errorCode, errorMsg)
            }

            override fun onSuccess(entrance: Boolean) {
                L.d(TAG, String.format("onSuccess, entrance: %b", entrance))
                listener?.onSuccess(entrance)
                // For example, true shows the entrance and reports VISIBLE, while false hides it
                // and reports GONE.
                if (entrance) {
                    requestShowSecurityEntrance()
                } else {
                    requestHideSecurityEntrance()
                }
            }
        })
    }

    override fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?) {
        L.v(TAG, "checkHomeSecurityAlarm")
        mHomeSecurityService?.checkHomeSecurityAlarm(homeId, object : OnAlarmStatusListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                L.e(TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg))
                listener?.onError(errorCode, errorMsg)
            }

            // alarm may be null; a null result is still forwarded to the listener but triggers
            // nothing else.
            override fun onSuccess(alarm: Boolean?) {
                L.d(TAG, String.format("onSuccess, alarm: %b", alarm))
                listener?.onSuccess(alarm)
                alarm?.let { isAlarm ->
                    var activity: Activity? = viewDecorator.activity()
                    // Prefers the view's activity and falls back to the foreground activity.
                    if (activity == null) {
                        activity = ActivityStackUtil.getForeActivity()
                    }

                    // Only an active alarm opens the SOS page
                    if (isAlarm) {
                        // If both lookups gave null, no page opens even for an active alarm.
                        activity?.let {
                            mHomeSecurityService?.gotoHomeSecuritySos(it)
                        }
                    }
                }
            }
        })
    }

    override fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean {
        L.v(TAG, "isHomeSecurityAlarmMessage")
        mHomeSecurityService?.let {
            return it.isHomeSecurityAlarmMessage(homeId, data)
        }
        return false
    }


    companion object {
        private val TAG = SecurityPresenter::class.java.simpleName
    }
}
