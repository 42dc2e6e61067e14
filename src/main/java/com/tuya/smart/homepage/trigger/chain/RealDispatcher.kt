/*
 * Builds a fresh filter list for one lifecycle event of a given activity and fragment, then runs
 * it from the first element.
 */
package com.tuya.smart.homepage.trigger.chain

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.manager.LifecycleListenerManager

/**
 * 责任链分发
 */
class RealDispatcher(private val activity: Activity, private val fragment: Fragment): IDispatcher {

    override fun dispatch(trigger: FragmentLifecycleEnum) {
        doWithInterceptorChain(trigger)
    }

    /**
     * 责任链初始化
     */
    @Throws(Exception::class)
    private fun doWithInterceptorChain(trigger: FragmentLifecycleEnum) {
        val interceptors = arrayListOf<Filtrator>()
        // Listener links come first, in the order toFiltrators returns them.
        interceptors.addAll(LifecycleListenerManager.INSTANCE.toFiltrators(activity, fragment, trigger))
        // Must be added last because it never proceeds.
        interceptors.add(EndChainLogFiltrator(trigger))  //结束日志过滤器
        // The list is never empty here, so index 0 is valid.
        RealFiltratorChain(interceptors, 0).proceed()
    }
}
