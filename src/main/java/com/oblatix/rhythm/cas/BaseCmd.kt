/*
 * Base type for commands, each of which turns itself into the bytes that
 * RhythmDeviceController.sendCmd passes on.
 */
package com.oblatix.rhythm.cas

abstract class BaseCmd {
    abstract fun toCmdBytes(): ByteArray
}
