package com.google.common.collect;

import java.util.stream.IntStream;

/**
 * The app's small shared helper that the build placed in this package.
 */
public final class E_2 {

    private E_2() {
    }

    /** The indexes 0 to count - 1. */
    public static IntStream j(int count) {
        return IntStream.range(0, count);
    }
}
