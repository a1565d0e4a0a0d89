/*
 * Sleeps the calling thread for the given milliseconds and ignores any interruption.
 */
package com.drameno.proinspector.BluetoothPrinter;

public class DemoSleeper {

    private DemoSleeper() {
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
