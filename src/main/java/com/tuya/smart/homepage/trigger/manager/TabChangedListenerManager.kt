/*
 * Keeps one lazily created registry of tab-change listeners. Callers register each listener once,
 * unregister it, test hasListener and read the current list back.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 *Description: 标签变化监听管理
 */
class TabChangedListenerManager private constructor() {
    companion object Initializer {
        val INSTANCE: TabChangedListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TabChangedListenerManager() }
    }

    private val tabChangedListeners = ArrayList<ITabChangedListener>()

    val hasListener: Boolean
        get() {
            return tabChangedListeners.isNotEmpty()
        }

    fun registerTabChangedListener(listener: ITabChangedListener) {
        if (!tabChangedListeners.contains(listener))
            tabChangedListeners.add(listener)
    }

    fun unregisterTabChangedListener(listener: ITabChangedListener) {
        // The contains check makes removing a listener that was never registered a no-op.
        if (tabChangedListeners.contains(listener))
            tabChangedListeners.remove(listener)
    }

    fun getTabChangedListenerList(): List<ITabChangedListener> {
        return tabChangedListeners
    }
}
