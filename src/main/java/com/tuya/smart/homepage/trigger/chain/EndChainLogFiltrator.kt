/*
 * Final link of the dispatch chain; it writes the name of the delivered lifecycle event to the
 * debug log. Unlike the listener links, it never calls the chain it is given, so the recursion
 * started by RealFiltratorChain ends here, and it has to stay last in the list.
 */
package com.tuya.smart.homepage.trigger.chain

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum

/**
 * 责任链结束日志
 */
class EndChainLogFiltrator(
    private val trigger: FragmentLifecycleEnum
) : Filtrator {

    companion object {
        /**
         * The tag differs from the class name, so these entries appear under "LogFiltrator" in the
         * log.
         */
        private const val TAG = "LogFiltrator"
    }

    /**
     * The chain argument is ignored; calling proceed on it would move past the end of the list and
     * make RealFiltratorChain throw.
     */
    override fun filter(chain: Filtrator.Chain?) {

        when (trigger) {
            FragmentLifecycleEnum.ON_ATTACH -> {
                L.d(TAG, "ON_ATTACH")
            }

            FragmentLifecycleEnum.ON_CREATE -> {
                L.d(TAG, "ON_CREATE")
            }

            FragmentLifecycleEnum.ON_CREATE_VIEW -> {
                L.d(TAG, "ON_CREATE_VIEW")
            }

            FragmentLifecycleEnum.ON_VIEW_CREATED -> {
                L.d(TAG, "ON_VIEW_CREATED")
            }

            FragmentLifecycleEnum.ON_ACTIVITY_CREATED -> {
                L.d(TAG, "ON_ACTIVITY_CREATED")
            }

            FragmentLifecycleEnum.ON_START -> {
                L.d(TAG, "ON_START")
            }

            FragmentLifecycleEnum.ON_RESUME -> {
                L.d(TAG, "ON_RESUME")
            }

            FragmentLifecycleEnum.ON_PAUSE -> {
                L.d(TAG, "ON_PAUSE")
            }

            FragmentLifecycleEnum.ON_STOP -> {
                L.d(TAG, "ON_STOP")
            }

            FragmentLifecycleEnum.ON_DESTROY_VIEW -> {
                L.d(TAG, "ON_DESTROY_VIEW")
            }

            FragmentLifecycleEnum.ON_DESTROY -> {
                L.d(TAG, "ON_DESTROY")
            }

            FragmentLifecycleEnum.ON_DETACH -> {
                L.d(TAG, "ON_DETACH")
            }

            else -> {
                L.d(TAG, " nothing")
            }
        }
    }
}
