/*
 * Returns a random int from min to max inclusive; for example, (3, 6) computes nextInt(4) + 3.
 */
package com.dalnora.pack.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * 获取 min~max 范围内的随机数字
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
