/*
 * Base listener that answers each of the twelve fragment lifecycle callbacks it overrides by
 * writing one debug log line with the callback's name, and does nothing else. Because the class is
 * open and every method has a body, a subclass can override only the callbacks it needs and keep
 * the logging for the rest.
 */
package com.tuya.smart.homepage.trigger.api.impl

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * Default impl
 */
open class DefaultLifecycleListener : ILifecycleListener {
    /**
     * Every callback receives the host activity and the fragment but ignores both; only the name
     * logged under TAG shows which stage fired.
     */
    override fun onFragmentOnAttach(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnAttach")
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnCreate")
    }

    override fun onFragmentOnCreateView(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnCreateView")
    }

    override fun onFragmentOnViewCreated(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnViewCreated")
    }

    override fun onFragmentOnActivityCreated(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnActivityCreated")
    }

    override fun onFragmentOnStart(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnStart")
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnResume")
    }

    override fun onFragmentOnPause(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnPause")
    }

    override fun onFragmentOnStop(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnStop")
    }

    override fun onFragmentDestroyView(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentDestroyView")
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnDestroy")
    }

    override fun onFragmentOnDetach(activity: Activity, fragment: Fragment) {
        L.d(TAG,"onFragmentOnDetach")
    }


    companion object {
        /**
         * Log tag shared by all twelve callbacks; it is private to the companion, so subclasses
         * cannot reuse it.
         */
        private var TAG = "DefaultLifecycleListener"
    }

}
