/*
 * Holds the single, lazily built registry of lifecycle listeners and turns those listeners into
 * Filtrator objects for a given activity, fragment and lifecycle event. Registration ignores
 * duplicates. toFiltrators reads whatever the list holds at the moment it is called, so the result
 * depends on the registrations made before that call.
 */
package com.tuya.smart.homepage.trigger.manager

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.DefaultFiltrator
import com.tuya.smart.homepage.trigger.chain.Filtrator

class LifecycleListenerManager private constructor() {
    companion object Initializer {
        /**
         * The SYNCHRONIZED lazy delegate creates the instance only once, under a lock, on the
         * first read of INSTANCE.
         */
        val INSTANCE: LifecycleListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LifecycleListenerManager() }
    }

    private val lifecycleListeners = ArrayList<ILifecycleListener>()

    val hasListener: Boolean
        get() {
            return lifecycleListeners.isNotEmpty()
        }

    fun registerLifecycleListener(listener: ILifecycleListener) {
        if (!lifecycleListeners.contains(listener))
            lifecycleListeners.add(listener)
    }

    fun unregisterLifecycleListener(listener: ILifecycleListener) {
        if (lifecycleListeners.contains(listener))
            lifecycleListeners.remove(listener)
    }

    fun getLifecycleListenerList(): List<ILifecycleListener> {
        return lifecycleListeners
    }

    /**
     * Makes one DefaultFiltrator per listener, in registration order, all sharing the same
     * activity, fragment and trigger; with no listeners it returns an empty list.
     */
    fun toFiltrators(activity : Activity, fragment : Fragment, trigger : FragmentLifecycleEnum): ArrayList<Filtrator> {
        val filtrators = ArrayList<Filtrator>()
        lifecycleListeners.forEach{
            filtrators.add(DefaultFiltrator(activity, fragment, it, trigger))
        }
        return filtrators
    }
}
