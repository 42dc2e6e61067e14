/*
 * Builds step-by-step RGB gradients between two colors and converts between Android ARGB ints and
 * 24-bit RGB values without alpha. Both gradient methods return count steps that start at
 * fromColor and stop one step short of toColor. The stack variants push the steps in reverse, so
 * the first pop yields the start color. A count of 0 or less gives no steps.
 */
package com.oblatix.rhythm.plan

import android.graphics.Color

import java.util.Stack

object ColorTransformTools {
    fun getGradualProcess2(fromColor: Int, toColor: Int, count: Int): List<Int> {
        val result = mutableListOf<Int>()
        for (i in 0..<count) {
            // Integer arithmetic truncates each step. Red going from 255 to 0 over 4 steps gives
            // 255, 192, 128, 64.
            val lastRed = Color.red(fromColor) + ((Color.red(toColor) - Color.red(fromColor)) * i / count)
            val lastGreen = Color.green(fromColor) + ((Color.green(toColor) - Color.green(fromColor)) * i / count)
            val lastBlue = Color.blue(fromColor) + ((Color.blue(toColor) - Color.blue(fromColor)) * i / count)
            result.add(getCASColor(lastRed, lastGreen, lastBlue))
        }
        return result
    }
    fun getGradualProcess(fromColor: Int, toColor: Int, count: Int): List<Int> {
        val startRed = Color.red(fromColor)
        val startGreen = Color.green(fromColor)
        val startBlue = Color.blue(fromColor)

        val endRed = Color.red(toColor)
        val endGreen = Color.green(toColor)
        val endBlue = Color.blue(toColor)

        // The float step is truncated only after scaling. Red going from 255 to 0 over 4 steps
        // gives 255, 191, 127, 63.
        val rDiff = (endRed - startRed)*1f / count
        val gDiff = (endGreen - startGreen)*1f / count
        val bDiff = (endBlue - startBlue)*1f / count

        val result = mutableListOf<Int>()
        for (i in 0..<count) {
            val lastRed = (startRed + rDiff * i).toInt()
            val lastGreen = (startGreen + gDiff * i).toInt()
            val lastBlue = (startBlue + bDiff * i).toInt()
            result.add(getCASColor(lastRed, lastGreen, lastBlue))
        }
        return result
    }
    fun getGradualProcessStack2(fromColor: Int, toColor: Int, count: Int): Stack<Int> {
        val stack = Stack<Int>()
        val list = getGradualProcess2(fromColor, toColor, count)
        list.reversed().forEach { stack.push(it) }
        return stack
    }
    fun getGradualProcessStack(fromColor: Int, toColor: Int, count: Int): Stack<Int> {
        val stack = Stack<Int>()
        val list = getGradualProcess(fromColor, toColor, count)
        list.reversed().forEach { stack.push(it) }
        return stack
    }
    fun getCASColorFromColor(colorInt: Int): Int {
        return getCASColor(
            Color.red(colorInt),
            Color.green(colorInt),
            Color.blue(colorInt),
        )
    }
    /**
     * Color.rgb sets alpha to 0xFF, which turns the 24-bit value back into an opaque Android
     * color.
     */
    fun getColorFromCasColor(colorCas: Int): Int {
        return Color.rgb(
            Color.red(colorCas),
            Color.green(colorCas),
            Color.blue(colorCas),
        )
    }
    fun getCASColor(r: Int, g: Int, b: Int): Int {
        // The infix operators shl, or and and share one precedence and bind left to right, so the
        // mask applies last and clears every bit above 23. For example, 255, 165, 0 gives
        // 0xFFA500.
        return r shl 16 or (g shl 8) or b and 0x00FFFFFF
    }
}
