/*
 * Scans the local /24 subnet for devices, keeps the controllers that connect, and streams audio
 * from the microphone, a file or an asset to them. Every audio source hands PCM shorts to process.
 * process asks the current plan to build a command, shows CASData frames to the caller, and fans
 * qualifying commands out to each controller through a thread pool that is created lazily. stop
 * ends playback, recording and the plan, then shuts the pool down 500 ms later, and destroy also
 * destroys and clears the controllers. Results reach callbacks through handler on the main looper;
 * the one exception is searchDevices' onStart, which runs on the caller's thread.
 */
package com.oblatix.rhythm

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.oblatix.rhythm.callback.OnConnectCallback
import com.oblatix.rhythm.callback.OnRhythmCallback
import com.oblatix.rhythm.callback.OnSearchCallback
import com.oblatix.rhythm.cas.BaseCmd
import com.oblatix.rhythm.cas.CASData
import com.oblatix.rhythm.cas.CASJNA
import com.oblatix.rhythm.cas.CASTools
import com.oblatix.rhythm.plan.DefaultRhythmPlan
import com.oblatix.rhythm.plan.RhythmPlanAbstract
import com.oblatix.rhythm.record.PlayerTools
import com.oblatix.rhythm.record.RecordThread
import com.oblatix.rhythm.utils.LogUtil
import com.oblatix.rhythm.utils.WiFiUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@Suppress("MemberVisibilityCanBePrivate")
class RhythmSdk {

    private val TAG = "RhythmSdk"

    /**
     * Holds only controllers whose connect returned a positive code; sendCmds sends every
     * qualifying frame to each of them, and disconnectDevice and destroy remove them while holding
     * this list's lock.
     */
    internal val controllers = ArrayList<RhythmDeviceController>()

    /**
     * Passed to rhythmPlan.buildCmd with every frame; stays 0 until setNoiseIntercept changes it.
     */
    private var noiseIntercept = 0

    /**
     * Serves as both the pool's maximum size and its queue capacity.
     */
    private val MAX_THREAD_COUNT = 20

    /**
     * Created on the first sendCmds, shut down and set to null 500 ms after stop.
     */
    private var pool: ThreadPoolExecutor? = null

    private var recordThread: RecordThread? = null

    internal val playerTools: PlayerTools = PlayerTools()

    internal val handler: Handler = Handler(Looper.getMainLooper())

    companion object {

        var isDebug = false

        // Shared instance created along with the companion object, so its init block runs at that
        // point.
        val rhythmSdk: RhythmSdk = RhythmSdk()

    }

    var rhythmPlan: RhythmPlanAbstract = DefaultRhythmPlan()

    init {
        // Runs on every construction of RhythmSdk, including the shared instance.
        CASJNA.EZLAN_initCallback()
    }

    /**
     * Alias for rhythmPlan; setting either one replaces the plan that process and sendCmds use.
     */
    var plan: RhythmPlanAbstract
        get() = rhythmPlan
        set(plan: RhythmPlanAbstract) {
            this.rhythmPlan = plan
        }

    /**
     * 搜索局域网内的设备
     */
    fun searchDevices(context: Context, port: Short = 8484, callback: OnSearchCallback) {
        callback.onStart()
        val localIp = WiFiUtils.getLocalIpAddress(context)
        if (TextUtils.isEmpty(localIp)) {
            callback.onError("请先连接wifi")
            return
        }
        val ipPre = localIp!!.substring(0, localIp.lastIndexOf("."))
        val deviceList = ArrayList<String>()
        val threadCount = 50

        // With count 50, each thread gets 256/50 = 5 addresses, and thread i starts at 5i. Because
        // 256 % 50 = 6, one extra thread with index 50 is added, starting at 250.
        fun createThreads(count: Int): List<Thread> {
            // 256不能被count整除时多开一个线程覆盖剩余的地址
            val indexes = if (256 % count == 0) 0 until count else 0..count
            return indexes.map {
                Thread(Runnable {
                    val rangeStart = (256 / count) * it
                    val rangeEnd = (it + 1) * (256 / count)
                    val casTools = CASTools()

                    // Clamps rangeEnd to 256 so that no thread goes past the last octet.
                    for (num in rangeStart until if (rangeEnd <= 256) rangeEnd else 256) {
                        // Copies the address text into a zero-filled 64-byte buffer and a 128-byte
                        // buffer; both are passed to create with the port.
                        val data = ByteArray(64)
                        val byte = "$ipPre.$num".toByteArray()
                        System.arraycopy(byte, 0, data, 0, byte.size)

                        val session = ByteArray(128)
                        System.arraycopy(byte, 0, session, 0, byte.size)

                        // 返回值不小于0表示该地址上有设备
                        val linkDev = casTools.create(session, data, port, 3000)
                        if (linkDev >= 0) {
                            deviceList.add("$ipPre.$num:$port")
                            // onFound is posted once per responding address, so it reaches the
                            // main thread before onFinished does.
                            handler.post {
                                callback.onFound("$ipPre.$num", port.toInt())
                            }
                            LogUtil.d(TAG, "find device $ipPre.$num:$port")
                        } else {
                            LogUtil.d(TAG, "Not find device $ipPre.$num:$port")
                        }
                        casTools.destroy()
                    }

                })
            }
        }

        val threads = createThreads(threadCount)

        for (thread in threads) {
            thread.start()
        }
        // A separate watcher thread joins every scan thread, so onFinished is posted only after
        // all the probes have returned.
        thread {
            for (t in threads) {
                t.join()
            }
            handler.post {
                callback.onFinished(deviceList)
            }
        }
    }

    /**
     * 启动麦克风
     * @param callback 传输播放数据的回调
     */
    fun startMic(callback: OnRhythmCallback? = null) {
        // The result is only logged; the microphone is started either way.
        if (!isVoicePermission()) {
            LogUtil.i(TAG, "未开启麦克风权限")
        }
        LogUtil.i(TAG, "startMic")
        // A running recorder makes startMic a no-op, while a stopped one is released and replaced.
        if (recordThread != null) {
            if (recordThread?.isRunning == true) {
                return
            } else {
                recordThread?.release()
            }
        }
        // Each buffer the recorder delivers goes through process with the caller's callback; len
        // is ignored.
        recordThread = RecordThread(object : RecordThread.Callback {
            override fun onReceive(shorts: ShortArray, len: Int) {
                process(shorts, callback)
            }
        })
        recordThread?.start()
    }

    /**
     * Starts a real 22050 Hz mono 16-bit recording. It returns false if the recorder is still
     * RECORDSTATE_STOPPED after startRecording, or if any step throws.
     */
    fun isVoicePermission(): Boolean {
        var canRecord = true
        try {
            val sampleRate = 22050
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            val channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO
            var bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            val audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize
            )
            audioRecord.startRecording()

            // 根据开始录音判断是否有录音权限
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release()
                return false
            }
            audioRecord.release()
        } catch (e: Exception) {
            canRecord = false
        }

        return canRecord
    }

    /**
     * 开始播放文件
     * @param path 音频文件
     * @param callback 传输播放数据的回调
     */
    fun startFile(path: String, callback: OnRhythmCallback? = null) {
        // Runs on a new thread so that playRecord does not block the caller; each buffer goes
        // through process.
        thread {
            playerTools.playRecord(path, object : PlayerTools.Callback {
                override fun onReceive(shorts: ShortArray, len: Int) {
                    process(shorts, callback)
                }
            })
        }
    }

    /**
     * Same flow as startFile, but the audio is read from the named asset through context.
     */
    fun startAssets(assetName: String, context: Context, callback: OnRhythmCallback? = null) {
        thread {
            playerTools.playRecordFromAssets(assetName, context, object : PlayerTools.Callback {
                override fun onReceive(shorts: ShortArray, len: Int) {
                    process(shorts, callback)
                }
            })
        }
    }

    /**
     * pcm处理
     */
    internal fun process(shorts: ShortArray, callback: OnRhythmCallback? = null) {
        // Only CASData results are shown to the callback, together with the raw shorts; the
        // command is passed to sendCmds whatever its type.
        val data = rhythmPlan.buildCmd(shorts, noiseIntercept)
        if (data is CASData) {
            handler.post {
                callback?.onFrame(data, shorts)
            }
        }
        // Errors from sending are logged and swallowed, so a failed frame does not stop the audio
        // source.
        try {
            sendCmds(data)
        } catch (e: Exception) {
            LogUtil.i(TAG, "发送音频数据抛出异常")
            e.printStackTrace()
        }
    }

    /**
     * 设置底噪过滤
     */
    fun setNoiseIntercept(noise: Int) {
        this.noiseIntercept = noise
    }

    /**
     * 停止播放音频
     */
    fun stop() {
        LogUtil.i(TAG, "stop")
        if (playerTools.isPlaying) {
            playerTools.stopPlay()
        }
        recordThread?.let {
            it.release()
            recordThread = null
        }
        rhythmPlan.destroy()
        // Shutdown happens 500 ms later on the main thread. Until then sendCmds still sees a live
        // pool, and after pool is set to null the next frame creates a new one.
        handler.postDelayed({
            pool?.shutdown()
            pool = null
        }, 500)
    }

    /**
     * Locking on this makes concurrent first frames create only one pool: 10 core threads, up to
     * 20 threads, extra idle threads dropped after 5 seconds, and a queue of 20 tasks. When both
     * the threads and the queue are full, execute throws RejectedExecutionException, which process
     * logs.
     */
    private fun initThreadPool() {
        synchronized(this) {
            if (pool == null) {
                pool = ThreadPoolExecutor(
                    10,
                    MAX_THREAD_COUNT,
                    5,
                    TimeUnit.SECONDS,
                    ArrayBlockingQueue(MAX_THREAD_COUNT)
                )
            }
        }
    }

    /**
     * Only CASData with isNeedShow is sent, as one pool task per controller. With 5 controllers,
     * each frame queues 5 rhythmPlan.sendCmd calls.
     */
    private fun sendCmds(cmd: BaseCmd) {
        LogUtil.i(TAG, "sendCmds controllers size : " + controllers.size)
        if (pool == null) {
            initThreadPool()
        }
        if (cmd is CASData && cmd.isNeedShow) {
            if (pool == null || pool?.isShutdown == true) {
                return
            }
            LogUtil.i(TAG, "final sendCmds controllers size : " + controllers.size)
            for (controller in controllers) {
                // Checked again inside the loop because stop's delayed shutdown can land while
                // tasks are still being dispatched.
                if (pool?.isShutdown == true) {
                    continue
                }
                pool?.execute {
                    rhythmPlan.sendCmd(
                        controller,
                        cmd
                    )
                }
            }
        }
    }

    /**
     * 连接设备
     * @param ip 设备ip
     * @param port 端口
     * @param callback 连接成功或者失败回调
     */
    fun connectDevice(ip: String, port: Int, callback: OnConnectCallback? = null) {
        LogUtil.i(TAG, "connectDevice ip : $ip port : $port")
        thread {
            // A positive code adds the controller to the list and posts onSuccess; zero or a
            // negative code posts onError with that code.
            val controller = RhythmDeviceController.getInstance(ip, port)
            val code = controller.connect(ip, port)
            if (code > 0) {
                controllers.add(controller)
                handler.post {
                    callback?.onSuccess(controller)
                }
            } else {
                handler.post {
                    callback?.onError(code)
                }
            }
        }
    }

    /**
     * 断开设备
     */
    fun disconnectDevice(controller: RhythmDeviceController?) {
        LogUtil.i(TAG, "disconnectDevice controllers size : " + controllers.size)
        // A null controller is ignored. A controller is destroyed only if isAvailable, but it is
        // removed from the list either way.
        controller ?: return
        synchronized(controllers) {
            if (controller.isAvailable()) {
                controller.destroy()
            }
            controllers.remove(controller)
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        LogUtil.i(TAG, "destroy")
        // stop halts audio and the plan first; then every available controller is destroyed and
        // the list is cleared, while the pool shutdown is still pending.
        stop()
        synchronized(controllers) {
            controllers.forEach {
                if (it.isAvailable()) {
                    it.destroy()
                }
            }
            controllers.clear()
        }
    }

    /**
     * isDebug lives on the companion, so the setting is shared by every instance.
     */
    fun setDebugMode(debug: Boolean) {
        isDebug = debug
    }
}
