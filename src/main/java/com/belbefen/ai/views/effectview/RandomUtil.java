/*
 * Lazily created shared random source offering bounded random ints and arrays of bounded random
 * bytes.
 */
package com.belbefen.ai.views.effectview;

import java.util.Random;

public class RandomUtil {
    private final Random mRandom = new Random();
    private volatile static RandomUtil mInstance;

    /**
     * 获取RandomUtil的实例
     *
     * @return 返回RandomUtil的唯一实例
     */
    public static RandomUtil getInstance() {
        // Double-checked locking: the volatile field publishes the instance built inside the lock,
        // so only one is created.
        if (mInstance == null) {
            synchronized (RandomUtil.class) {
                if (mInstance == null) {
                    mInstance = new RandomUtil();
                }
            }
        }
        return mInstance;
    }

    private RandomUtil() {

    }

    /**
     * 生成指定范围类随机数
     *
     * @param max
     * @param min
     * @return 指定范围内随机数
     */
    public int generatingRandomNumbers(int max, int min) {
        // Both ends are inclusive: max 40 and min 10 give nextInt(31)+10, so 10..40. If max is
        // below min, the bound is not positive and nextInt throws.
        return mRandom.nextInt(max - min + 1) + min;
    }

    /**
     * 生成指定范围类随机数
     *
     * @param count
     * @param max
     * @param min
     * @return 指定范围内随机数
     */
    public byte[] generatingRandomNumbers(int count, int max, int min) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            // Values above 127 wrap when cast to byte.
            result[i] = (byte) (mRandom.nextInt(max - min + 1) + min);
        }
        return result;
    }

}
