/*
 * Keeps one lazily created, process-wide list of Android permission-result callbacks that other
 * code registers, unregisters, checks with hasCallback and reads back as a list.
 */
package com.tuya.smart.homepage.trigger.manager

import androidx.core.app.ActivityCompat

class PermissionResultCallbackManager private constructor(){
    companion object Initializer {
        val INSTANCE: PermissionResultCallbackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionResultCallbackManager() }
    }

    private val permissionResultCallbacks = ArrayList<ActivityCompat.OnRequestPermissionsResultCallback>()

    val hasCallback : Boolean
        get() {
            return permissionResultCallbacks.isNotEmpty()
        }

    /**
     * A callback already present by equals is skipped, so each is held once and a double
     * registration needs only one unregister call to undo it.
     */
    fun registerRequestPermissionsResultCallback(listener : ActivityCompat.OnRequestPermissionsResultCallback) {
        if (!permissionResultCallbacks.contains(listener))
            permissionResultCallbacks.add(listener)
    }

    fun unregisterRequestPermissionsResultCallback(listener : ActivityCompat.OnRequestPermissionsResultCallback) {
        if (permissionResultCallbacks.contains(listener))
            permissionResultCallbacks.remove(listener)
    }

    /**
     * Hands out the live backing list rather than a snapshot.
     */
    fun getRequestPermissionsResultCallbackList() : List<ActivityCompat.OnRequestPermissionsResultCallback> {
        return permissionResultCallbacks
    }
}
