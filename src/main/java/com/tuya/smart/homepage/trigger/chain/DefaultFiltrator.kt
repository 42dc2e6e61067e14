/*
 * Chain link that forwards one fragment lifecycle event to one listener. Each instance holds the
 * activity, fragment, listener and event for a single dispatch. filter calls the listener method
 * that matches the stored event, then hands control to the next link.
 */
package com.tuya.smart.homepage.trigger.chain

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * 默认过滤器
 */
class DefaultFiltrator(
    private val activity: Activity,
    private val fragment: Fragment,
    private val listener: ILifecycleListener,
    private val trigger: FragmentLifecycleEnum
) : Filtrator {

    companion object {
        private const val TAG = "DefaultFiltrator"
    }

    /**
     * The chain passed in is the link after this one; when it is null the listener still runs, but
     * nothing after it does.
     */
    override fun filter(chain: Filtrator.Chain?) {

        // Example: with trigger ON_RESUME, only listener.onFragmentOnResume(activity, fragment) is
        // called, using the activity and fragment captured at construction.
        when (trigger) {
            FragmentLifecycleEnum.ON_ATTACH -> {
                listener.onFragmentOnAttach(activity, fragment)
            }

            FragmentLifecycleEnum.ON_CREATE -> {
                listener.onFragmentOnCreate(activity, fragment)
            }

            FragmentLifecycleEnum.ON_CREATE_VIEW -> {
                listener.onFragmentOnCreateView(activity, fragment)
            }

            FragmentLifecycleEnum.ON_VIEW_CREATED -> {
                listener.onFragmentOnViewCreated(activity, fragment)
            }

            FragmentLifecycleEnum.ON_ACTIVITY_CREATED -> {
                listener.onFragmentOnActivityCreated(activity, fragment)
            }

            FragmentLifecycleEnum.ON_START -> {
                listener.onFragmentOnStart(activity, fragment)
            }

            FragmentLifecycleEnum.ON_RESUME -> {
                listener.onFragmentOnResume(activity, fragment)
            }

            FragmentLifecycleEnum.ON_PAUSE -> {
                listener.onFragmentOnPause(activity, fragment)
            }

            FragmentLifecycleEnum.ON_STOP -> {
                listener.onFragmentOnStop(activity, fragment)
            }

            FragmentLifecycleEnum.ON_DESTROY_VIEW -> {
                listener.onFragmentDestroyView(activity, fragment)
            }

            FragmentLifecycleEnum.ON_DESTROY -> {
                listener.onFragmentOnDestroy(activity, fragment)
            }

            FragmentLifecycleEnum.ON_DETACH -> {
                listener.onFragmentOnDetach(activity, fragment)
            }

            else -> {
                // Reached only for an enum value not matched above; no listener method is called,
                // but the chain still proceeds.
                L.d(TAG, " do nothing")
            }
        }

        // Proceeding after the listener call makes listeners run in list order, each finishing
        // before the next starts; an exception thrown by a listener stops every later link,
        // including the end log.
        chain?.proceed()
    }
}
