/*
 * Keeps one controller per ip:port pair and wraps a CASTools instance that connects, sends command
 * bytes and tears down. connect gates itself through isOK: each attempt closes the gate, and a
 * main-looper callback opens it again 6.5 seconds later. handler keeps the last value returned by
 * create.
 */
package com.oblatix.rhythm

import android.os.Handler
import android.os.Looper

import com.oblatix.rhythm.cas.BaseCmd
import com.oblatix.rhythm.cas.CASTools

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class RhythmDeviceController {
    companion object {
        private val cache = ConcurrentHashMap<String, RhythmDeviceController>()
        /**
         * 单例，不能很多个handler
         */
        fun getInstance(ip: String, port: Int): RhythmDeviceController {
            // The lookup and insert both run under the class lock, so callers with the same ip and
            // port get the same instance. The instance does not store ip or port, so connect takes
            // them again.
            val key = "$ip:$port"
            synchronized(RhythmDeviceController::class.java) {
                return cache[key] ?: RhythmDeviceController().apply { cache[key] = this }
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val casTools = CASTools()
    var handler = -1
    private val isOK = AtomicBoolean(true)

    fun isAvailable(): Boolean {
        return casTools.isInit
    }

    fun connect(ip: String, port: Int): Int {
        synchronized(this) {
            // Returns -1 while an earlier attempt is still inside its 6500 ms window.
            if (isOK.get()) {
                if (handler > 0) {
                    destroy()
                }
                val bytes = ip.toByteArray()
                val mac = ByteArray(64)
                val subnetMask = ByteArray(128)
                // Both buffers receive the ip's bytes and keep zero padding after them. ip must
                // encode to at most 64 bytes, or arraycopy throws.
                System.arraycopy(bytes, 0, mac, 0, bytes.size)
                System.arraycopy(bytes, 0, subnetMask, 0, bytes.size)
                mainHandler.postDelayed({ isOK.set(true) }, 6500L)
                isOK.set(false)
                return casTools.create(
                    subnetMask,
                    mac,
                    port.toShort(),
                    5000.toShort()
                ).apply { handler = this }
            } else {
                return -1
            }
        }
    }

    fun sendCmd(cmd: BaseCmd) {
        casTools.sendCmd(cmd.toCmdBytes())
    }

    fun destroy() {
        // Errors from CASTools.destroy are swallowed and leave handler unchanged. isOK ends true
        // either way, so connect is open again straight away.
        isOK.set(false)
        try {
            casTools.destroy()
            handler = -1
        } catch (e: Throwable) {}
        isOK.set(true)
    }
}
