/*
 * Keeps one process-wide registry of DevicesListener objects, built on first access to INSTANCE;
 * callers register and unregister listeners, test hasListener, and read the list back to reach
 * them.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.DevicesListener

/**
 * Description 主页监听管理类
 *
 */
class DevicesListenerManager private constructor() {
    companion object Initializer {
        val INSTANCE: DevicesListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DevicesListenerManager() }
    }

    /**
     * Kept in registration order and without duplicates, because registration skips any listener
     * already equal to one in the list.
     */
    private val devicesListeners = ArrayList<DevicesListener>()

    val hasListener: Boolean
        get() {
            return devicesListeners.isNotEmpty()
        }

    fun registerDevicesListener(listener: DevicesListener) {
        if (!devicesListeners.contains(listener))
            devicesListeners.add(listener)
    }

    fun unregisterDevicesListener(listener: DevicesListener) {
        if (devicesListeners.contains(listener))
            devicesListeners.remove(listener)
    }

    fun getDevicesListenerList(): List<DevicesListener> {
        // Returns the backing list itself, not a copy, so later registrations and removals show
        // through it.
        return devicesListeners
    }
}
