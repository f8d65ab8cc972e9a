package com.ss.common.util;

import java.util.Random;

/** Random numbers from one source, which a test may replace. */
public final class Randoms {
    private static Random random = new Random();

    private Randoms() {
    }

    /** A number from the lower bound up to, not including, the upper one; the bounds may come in either order. */
    public static int between(int a, int b) {
        int low = Math.min(a, b), high = Math.max(a, b);
        return high == low ? low : low + random.nextInt(high - low);
    }

    /** Test only: the source of the numbers. */
    public static void setSource(Random source) {
        random = source;
    }
}
