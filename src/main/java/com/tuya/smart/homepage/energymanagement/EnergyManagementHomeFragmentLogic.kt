/*
 * Ties the energy management entrance check to a home page fragment's lifecycle, to the family the
 * user has selected, and to whether the home tab is showing. The constructor looks up the family
 * and trigger services and the fragment's view. Then onFragmentOnCreate registers a family-change
 * observer and, when the tab is selected, asks the presenter to check the entrance for the current
 * home. Tab enter and leave callbacks keep homeTabSelected current, and the inner observer reads
 * that flag so family shifts trigger a check only while the tab is selected. onFragmentOnDestroy
 * undoes the registrations and must come after onFragmentOnCreate.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.energy.management.api.AbsHomeEnergyManagementLogic
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService

class EnergyManagementHomeFragmentLogic(
    fragment: Fragment?,
    presenter: EnergyManagementContract.Presenter
) : AbsHomeEnergyManagementLogic() {

    companion object {
        private val TAG = EnergyManagementHomeFragmentLogic::class.java.simpleName
    }

    /**
     * Set only in onFragmentOnCreate, so reading it before that, as onFragmentOnDestroy does,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onFamilyChangeObserver: HomeOnFamilyChangeObserver

    private val presenter: EnergyManagementContract.Presenter = presenter

    private var familyService: AbsFamilyService? = null

    private var homepageTriggerService: AbsHomepageTriggerService? = null

    private var securityView: EnergyManagementContract.View<*>? = null

    private var homeTabSelected: Boolean = false

    init {
        familyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        homepageTriggerService = MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)

        // Only a fragment that implements the contract view is kept, and any other fragment, or
        // null, leaves securityView null.
        securityView = if (fragment !is EnergyManagementContract.View<*>) {
            null
        } else {
            fragment
        }
        L.d(TAG, "securityView: $securityView")
        // With no view to ask, the tab is assumed selected, so the first check in
        // onFragmentOnCreate still runs.
        homeTabSelected = securityView?.doesHomeTabSelected() ?: true
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        onFamilyChangeObserver = HomeOnFamilyChangeObserver()
        L.d(TAG, "onFragmentOnCreate, register homeOnFamilyChangeObserve")
        familyService?.registerFamilyShiftObserver(onFamilyChangeObserver)

        if (homeTabSelected) {
            // A null id skips the check entirely, and a nonzero id is checked at once.
            var currentHomeId = familyService?.currentHomeId
            L.d(TAG, "onFragmentOnCreate, currentHomeId is $currentHomeId")
            if (currentHomeId != null) {
                if (currentHomeId != 0L) {
                    presenter.checkHomeEnergyManagementEntrance(currentHomeId as Long, null)
                } else {
                    // No current home yet; wait for the family info before checking
                    familyService?.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
                        override fun onCurrentFamilyInfoGet(homeId: Long, homeName: String?) {
                            // Cancels this getter's request before asking for the check with the
                            // home id the service delivered.
                            familyService?.cancelRequestCurrentFamilyInfo(this)
                            presenter.checkHomeEnergyManagementEntrance(homeId, null)
                        }
                    })
                }
            }
        } else {
            L.w(TAG, "not in current tab.")
        }
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        val observer = onFamilyChangeObserver
        L.d(TAG, "onFragmentOnDestroy, unRegister homeOnFamilyChangeObserver")
        familyService?.unRegisterFamilyShiftObserver(observer)
        // Removes this logic as a lifecycle and tab-change listener from the trigger service, if
        // that service was found.
        homepageTriggerService?.unregisterLifecycleListener(this)
        homepageTriggerService?.unregisterTabChangedListener(this)
    }

    override fun onTabEnter(activity: Activity?) {
        L.d(TAG, "onTabEnter")
        // Entering the tab only sets the flag, and no check runs from here until the next family
        // shift.
        homeTabSelected = true
    }

    override fun onTabLeave(activity: Activity?) {
        L.d(TAG, "onTabLeave")
        homeTabSelected = false
    }

    inner class HomeOnFamilyChangeObserver: OnFamilyChangeObserver {
        override fun onFamilyShift(mid: Long, homeName: String?) {
            // The shifted-to home id arrives as mid, and shifts that happen while the tab is away
            // are only logged, with no later catch-up check in this class.
            if (homeTabSelected) {
                presenter.checkHomeEnergyManagementEntrance(mid, null)
            } else {
                L.w(TAG, "onFamilyShift, home tab is not selected.")
            }
        }
    }
}
