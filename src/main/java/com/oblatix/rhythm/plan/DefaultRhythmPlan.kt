/*
 * Turns each sample frame into a CASData lighting command. NCDTools analyses the frame, and getCmd
 * maps the resulting brightness level to brightness and fade settings and attaches the next
 * gradient color. sendCmd forwards only commands marked for showing. The atomic settings are read
 * on every frame, and the setMode methods switch them as a group. Level 1 and level 2 commands
 * start timed hold flags on the main looper, which drop frames at level 1 or below until the fade
 * ends.
 */
package com.oblatix.rhythm.plan

import android.os.Handler
import android.os.Looper

import com.oblatix.rhythm.RhythmDeviceController
import com.oblatix.rhythm.cas.BaseCmd
import com.oblatix.rhythm.cas.CASData
import com.oblatix.rhythm.ncd.NCDJNA
import com.oblatix.rhythm.ncd.NCDTools

import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

open class DefaultRhythmPlan: RhythmPlanAbstract() {
    private val ncdTools = NCDTools()
    // 频谱 1 的亮度
    val defaultMaxLight1Brightness = AtomicInteger(20)
    // 频谱1 灭后的亮度,设置0为惟一看到的
    val defaultMinLight1Brightness = AtomicInteger(0)
    // 灭后的渐变时间
    val defaultDown1Duration = AtomicInteger(0)
    // 频谱 2 的亮度
    val defaultMaxLight2Brightness = AtomicInteger(50)
    // 频谱 2 灭后的亮度为多少
    val defaultMinLight2Brightness = AtomicInteger(20)
    // 灭后的渐变时间
    val defaultDown2Duration = AtomicInteger(300)
    // 低亮度时的亮度（频谱既不是1也不是2时使用）
    val defaultLowLightBrightness = AtomicInteger(5)
    // 上升时间，频谱灭灯的等待时间会加上这个时间值
    val defaultUpDuration = AtomicInteger(10)
    // 颜色切换时间
    val defaultColorDuration = AtomicInteger(1500)
    // 是否在 onset 时立即重新开始颜色切换
    val defaultColorOnSet = AtomicBoolean(false)
    // 为 true 时每帧都发送，频谱 1 也会等待灭灯完成
    val defaultAllOnset = AtomicBoolean(false)

    /**
     * Device palette, walked as pairs of neighbouring colors that wrap from the last entry back to
     * the first. It must not be empty, because getNextColor takes indexes modulo its size.
     */
    var defaultColors = arrayListOf(
        0xFF0000,  // 红色
        0xFFA500,  // 橙色
        0xFFFF00,  // 黄色
        0x00FF00,  // 绿色
        0x007FFF,  // 青色
        0x0000FF,  // 蓝色
        0x8B00FF   // 紫色
    )

    /**
     * App palette. It is used only when its size equals that of defaultColors, and entry i is
     * blended in step with defaultColors[i].
     */
    var defaultColorsForApp: List<Int>? = null

    private var isLast2OnSet = AtomicBoolean(false)
    private var isLast1OnSet = AtomicBoolean(false)
    private var lastBrightness = AtomicInteger(0)
    @Suppress("unused")
    private var lastShowBrightness = AtomicInteger(0)
    private val handler = Handler(Looper.getMainLooper())
    private var colorStack: Stack<Int>? = null
    private var colorForAppStack: Stack<Int>? = null
    /**
     * Starts unequal to the initial defaultColorDuration of 1500, so a rebuild follows on the
     * first call and after any later change of duration.
     */
    private var colorTime = 3000
    private val colorIndex = AtomicInteger(0)
    private fun getNextColor(isOnSet: Boolean = false): List<Int> {
        synchronized(defaultColors) {
            // The gradient is rebuilt when the duration changes, when an onset is requested, or
            // when the stack runs out. Otherwise each call pops one step, so 1500 ms gives 1500 /
            // 32 = 46 frames per color pair. A duration under 32 ms gives no steps, so pop throws
            // and buildCmd returns a command that is not shown.
            if (colorTime != defaultColorDuration.get() || isOnSet || colorStack == null || colorStack!!.isEmpty()) {
                colorTime = defaultColorDuration.get()
                // With 7 colors, index 6 builds the pair 6 to 0 and then becomes 7. The next
                // rebuild resets it to 0 and builds 0 to 1.
                if (colorIndex.get() >= defaultColors.size) {
                    colorIndex.set(0)
                }
                val from = colorIndex.get() % defaultColors.size
                val to = colorIndex.incrementAndGet() % defaultColors.size
                colorStack = ColorTransformTools.getGradualProcessStack(
                    defaultColors[from],
                    defaultColors[to],
                    colorTime / 32
                )
                if (defaultColorsForApp != null && defaultColors.size == defaultColorsForApp!!.size) {
                    val fromApp = (defaultColorsForApp!!)[from]
                    val toApp = (defaultColorsForApp!!)[to]
                    colorForAppStack = ColorTransformTools.getGradualProcessStack(
                        fromApp,
                        toApp,
                        colorTime / 32
                    )
                }
            }

            // Returns two entries: the device color, then the app color. Without a matching app
            // palette, it returns the device color twice.
            if (defaultColorsForApp != null && defaultColors.size == defaultColorsForApp!!.size) {
                return arrayListOf(colorStack!!.pop(), colorForAppStack!!.pop())
            } else {
                colorStack!!.pop().apply {
                    return arrayListOf(this, this)
                }
            }
        }
    }

    override fun buildCmd(shorts: ShortArray, noiseInterceptor: Int): BaseCmd {
        try {
            // Any Throwable from analysis or color building yields a CASData with isNeedShow
            // false, which sendCmd then skips.
            ncdTools.process(shorts, shorts.size).apply {
                return getCmd(this)
            }
        } catch (e: Throwable) {
            return CASData().apply {
                isNeedShow = false
            }
        }
    }

    fun getCmd(ncdControl: NCDJNA.NcdControl): BaseCmd {
        val cmd = CASData()
        cmd.ncdControl = ncdControl
        getNextColor(defaultColorOnSet.get() && cmd.isOnset).apply {
            cmd.iRgbValue = this[0]
            if (this.size == 2) {
                cmd.iRgbForAppValue = this[1]
            }
        }
        // showRhythm requires a change of brightness. During a level 2 hold, only a level above 1
        // counts.
        cmd.showRhythm = (!isLast2OnSet.get() || ncdControl.brightness > 1) && lastBrightness.get() != ncdControl.brightness
        // While a hold runs, a frame at level 1 or below is dropped so that it cannot cut the fade
        // short. The level 1 hold counts only when defaultAllOnset is set.
        if ((isLast2OnSet.get() || (defaultAllOnset.get() && isLast1OnSet.get())) && ncdControl.brightness <= 1) {
            cmd.isNeedShow = false
            return cmd
        } else if (defaultAllOnset.get() || lastBrightness.get() != ncdControl.brightness) {
            cmd.isNeedShow = true
            cmd.isOnset = ncdControl.onset == 1
            lastBrightness.set(ncdControl.brightness)
            lastShowBrightness.set(ncdControl.brightness)

            when (ncdControl.brightness) {
                1 -> {
                    cmd.nUpDuration = defaultUpDuration.get().toShort()
                    cmd.nDownDuration = defaultDown1Duration.get().toShort()
                    cmd.nbrightness = defaultMaxLight1Brightness.get().toShort()
                    cmd.nLowBrightness = defaultMinLight1Brightness.get().toShort()
                    // With the setModeDynamic values, this hold lasts 100 + 10 + 32 = 142 ms.
                    if (defaultAllOnset.get() && defaultDown1Duration.get() > 0) {
                        isLast1OnSet.set(true)
                        handler.postDelayed({
                            isLast1OnSet.set(false)
                        }, defaultDown1Duration.get() + defaultUpDuration.get() + 32L)
                    }
                }
                2 -> {
                    cmd.nUpDuration = defaultUpDuration.get().toShort()
                    cmd.nDownDuration = defaultDown2Duration.get().toShort()
                    cmd.nbrightness = defaultMaxLight2Brightness.get().toShort()
                    cmd.nLowBrightness = defaultMinLight2Brightness.get().toShort()
                    // The hold spans the fade-down plus the rise plus 32 ms, for example 300 + 10
                    // + 32 = 342 ms with setModeNormal.
                    if (defaultDown2Duration.get() > 0) {
                        isLast2OnSet.set(true)
                        handler.postDelayed({
                            isLast2OnSet.set(false)
                        }, defaultDown2Duration.get() + defaultUpDuration.get() + 32L)
                    }
                }
                else -> {
                    cmd.nUpDuration = 10
                    cmd.nDownDuration = 0
                    cmd.nbrightness = defaultLowLightBrightness.get().toShort()
                    cmd.nLowBrightness = 0
                }
            }
            cmd.nCctValue = 0
        } else {
            cmd.isNeedShow = false
        }
        return cmd
    }

    /**
     * Differs from setModeNormal in three ways: a level 1 floor of 10, a 100 ms level 1 fade, and
     * defaultAllOnset, which also turns on the level 1 hold.
     */
    fun setModeDynamic() {
        defaultMaxLight1Brightness.set(20)
        defaultMinLight1Brightness.set(10)
        defaultDown1Duration.set(100)
        defaultMaxLight2Brightness.set(50)
        defaultMinLight2Brightness.set(20)
        defaultDown2Duration.set(300)
        defaultLowLightBrightness.set(5)
        defaultColorDuration.set(1500)
        defaultColorOnSet.set(false)
        defaultAllOnset.set(true)
        defaultUpDuration.set(10)
    }

    /**
     * Restores the values that the fields start with.
     */
    fun setModeNormal() {
        defaultMaxLight1Brightness.set(20)
        defaultMinLight1Brightness.set(0)
        defaultDown1Duration.set(0)
        defaultMaxLight2Brightness.set(50)
        defaultMinLight2Brightness.set(20)
        defaultDown2Duration.set(300)
        defaultLowLightBrightness.set(5)
        defaultColorDuration.set(1500)
        defaultColorOnSet.set(false)
        defaultAllOnset.set(false)
        defaultUpDuration.set(10)
    }

    /**
     * Same as setModeNormal except for a 400 ms level 2 fade, which stretches the level 2 hold to
     * 442 ms.
     */
    fun setModeSoft() {
        defaultMaxLight1Brightness.set(20)
        defaultMinLight1Brightness.set(0)
        defaultDown1Duration.set(0)
        defaultMaxLight2Brightness.set(50)
        defaultMinLight2Brightness.set(20)
        defaultDown2Duration.set(400)
        defaultLowLightBrightness.set(5)
        defaultColorDuration.set(1500)
        defaultColorOnSet.set(false)
        defaultAllOnset.set(false)
        defaultUpDuration.set(10)
    }

    /**
     * The new list takes effect at the next gradient rebuild, and the steps already on the stack
     * keep their old colors.
     */
    fun setColors(colors: ArrayList<Int>) {
        defaultColors = colors
    }

    /**
     * Passing null, or a list of a different size, makes getNextColor return the device color
     * twice.
     */
    fun setColorsForApp(colors: ArrayList<Int>?) {
        defaultColorsForApp = colors
    }

    override fun destroy() {
        ncdTools.destroy()
    }

    /**
     * Only CASData commands marked isNeedShow reach the controller, and only while isAvailable
     * returns true. Other command types are ignored.
     */
    override fun sendCmd(controller: RhythmDeviceController, baseCmd: BaseCmd) {
        when (baseCmd) {
            is CASData -> {
                if (baseCmd.isNeedShow && controller.isAvailable()) {
                    controller.sendCmd(baseCmd)
                }
            }
        }
    }
}
