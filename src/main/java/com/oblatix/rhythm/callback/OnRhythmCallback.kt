/*
 * Callback that receives a built command together with its ShortArray frame.
 */
package com.oblatix.rhythm.callback

import com.oblatix.rhythm.cas.BaseCmd

interface OnRhythmCallback {
    fun onFrame(cmd: BaseCmd, shorts: ShortArray)
}
