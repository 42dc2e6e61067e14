/*
 * Contract for a plan that builds commands from ShortArray frames, sends them through a
 * controller, and releases its resources.
 */
package com.oblatix.rhythm.plan

import com.oblatix.rhythm.RhythmDeviceController
import com.oblatix.rhythm.cas.BaseCmd

abstract class RhythmPlanAbstract {
    abstract fun buildCmd(shorts: ShortArray, noiseIntercept: Int): BaseCmd
    abstract fun destroy()
    abstract fun sendCmd(controller: RhythmDeviceController, baseCmd: BaseCmd)
}
