/*
 * Checks ColorTransformTools.INSTANCE on worked colours: fade steps between two colours, and the
 * round trip to the alpha-free CAS form.
 */
package com.oblatix.rhythm.plan;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rhythm mode fades a light from one colour to the next in steps sent to the light as CAS colours. */
@RunWith(RobolectricTestRunner.class)
public class ColorTransformToolsTest {
    private final ColorTransformTools tools = ColorTransformTools.INSTANCE;

    @Test
    public void fadeStepsStopBeforeTheTargetAndPopInOrder() {
        // Each step is 255*i/4 rounded down (0, 63, 127, 191), and the steps stop short of 0xFF.
        assertEquals(Arrays.asList(0x000000, 0x3F0000, 0x7F0000, 0xBF0000),
                tools.getGradualProcess2(Color.BLACK, Color.RED, 4));
        Stack<Integer> stack = tools.getGradualProcessStack(Color.BLACK, Color.BLUE, 2);
        // The first step pops first: 0, then 255*1/2 = 127 (0x7F).
        assertEquals(Integer.valueOf(0x000000), stack.pop());
        assertEquals(Integer.valueOf(0x00007F), stack.pop());
    }

    @Test
    public void casColourDropsAlphaAndBackGetsItOpaque() {
        int cas = tools.getCASColorFromColor(Color.argb(0x10, 0x12, 0x34, 0x56));
        assertEquals(0x123456, cas);
        assertEquals(Color.rgb(0x12, 0x34, 0x56), tools.getColorFromCasColor(cas));
    }
}
