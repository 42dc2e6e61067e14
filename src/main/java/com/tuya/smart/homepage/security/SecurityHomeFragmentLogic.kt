/*
 * Ties a home-tab fragment's lifecycle and tab switches to security checks. On creation it
 * registers a family-change observer and, if the home tab is selected, asks the presenter to check
 * the security entrance for the current home. The home id comes straight from the family service,
 * or, when it reads as zero, from a current-family request that cancels itself when it answers.
 * The isHomeTabSelected flag is seeded from the view and then updated by onTabEnter and
 * onTabLeave. It gates both that first check and the alarm and entrance checks run on each family
 * shift. onFragmentOnCreate must run before onFragmentOnDestroy, because the observer field is
 * only assigned there.
 */
package com.tuya.smart.homepage.security

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.security.api.AbsHomeSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

class SecurityHomeFragmentLogic(fragment: Fragment?, private val presenter: SecurityContract.Presenter) : AbsHomeSecurityLogic() {

    /**
     * Both services are looked up once, at construction, and may be null; each call on them is
     * skipped when they are.
     */
    private val mFamilyService: AbsFamilyService?
    private val mHomepageTriggerService: AbsHomepageTriggerService?
    private lateinit var mOnFamilyChangeObserver: HomeOnFamilyChangeObserver

    /**
     * Non-null only when the given fragment implements SecurityContract.View; it is read only
     * here, to seed the tab flag.
     */
    private val mSecurityView: SecurityContract.View<*>?
    private var isHomeTabSelected: Boolean = true

    init {
        mFamilyService = (MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.getName()) as AbsFamilyService?)
        mHomepageTriggerService = (MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.getName()) as AbsHomepageTriggerService?)

        if (fragment is SecurityContract.View<*>) {
            mSecurityView = fragment as SecurityContract.View<*>
        } else {
            mSecurityView = null
        }
        L.d(TAG, "securityView: " + mSecurityView)
        // With no view the elvis keeps the flag true, so checks run until onTabLeave clears it;
        // after this only the tab callbacks change it.
        isHomeTabSelected = mSecurityView?.doesHomeTabSelected() ?: true
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        // A new observer is made on each creation, and destroy unregisters this same instance.
        mOnFamilyChangeObserver = HomeOnFamilyChangeObserver()
        L.d(TAG, "onFragmentOnCreate, register homeOnFamilyChangeObserve")
        mFamilyService?.registerFamilyShiftObserver(mOnFamilyChangeObserver)

        if (isHomeTabSelected) {
            var currentHomeId = mFamilyService?.getCurrentHomeId()
            L.d(TAG, "onFragmentOnCreate, currentHomeId is " + currentHomeId)
            // A null id, as when the family service is missing, skips the check entirely.
            if (currentHomeId != null) {
                if (currentHomeId.toLong() == 0L){
                    // Home id is not known yet, wait for the current family info
                    mFamilyService?.requestCurrentFamilyInfo(object  : OnCurrentFamilyGetter {
                        override fun onCurrentFamilyInfoGet(id: Long, name: String?) {
                            // Unsubscribes this same listener instance, then checks the entrance
                            // for the id carried by the reply rather than the zero read earlier.
                            mFamilyService?.cancelRequestCurrentFamilyInfo(this)
                            presenter.checkHomeSecurityEntrance(id, null)
                        }
                    })
                }else {
                    presenter.checkHomeSecurityEntrance(currentHomeId, null)
                }
            }
        }else {
            L.w(TAG, "not in current tab.")
        }
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        val observer = mOnFamilyChangeObserver
        L.d(TAG, "onFragmentOnDestroy, unRegister homeOnFamilyChangeObserver")
        mFamilyService?.unRegisterFamilyShiftObserver(observer)
        mHomepageTriggerService?.unregisterLifecycleListener(this as ILifecycleListener)
        mHomepageTriggerService?.unregisterTabChangedListener(this as ITabChangedListener)
    }

    /**
     * Only sets the flag; no check runs on entering the tab, so a family shift that happened while
     * away is not replayed here.
     */
    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        isHomeTabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        isHomeTabSelected = false
    }

    /**
     * Inner, so it reads the outer tab flag and presenter; on each shift while the home tab is
     * selected it runs the alarm check before the entrance check, neither with a caller listener.
     */
    inner class HomeOnFamilyChangeObserver : OnFamilyChangeObserver {

        override fun onFamilyShift(familyId: Long, familyName: String?) {
            if (isHomeTabSelected){
                presenter.checkHomeSecurityAlarm(familyId, null)
                presenter.checkHomeSecurityEntrance(familyId, null)
            }else {
                L.w(TAG, "onFamilyShift, home tab is not selected.")
            }
        }
    }
    companion object {
        private val TAG = SecurityHomeFragmentLogic::class.java.simpleName
    }
}
