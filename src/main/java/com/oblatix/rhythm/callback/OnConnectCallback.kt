/*
 * Callback that reports a connected controller, or an integer result on failure.
 */
package com.oblatix.rhythm.callback

import com.oblatix.rhythm.RhythmDeviceController

interface OnConnectCallback {
    fun onSuccess(controller: RhythmDeviceController)
    fun onError(res: Int)
}
