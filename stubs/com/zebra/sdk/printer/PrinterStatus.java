// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
// The stand-in printer is always ready.
package com.zebra.sdk.printer;

public class PrinterStatus {
    public boolean isReadyToPrint = true;
    public boolean isPaused;
    public boolean isHeadOpen;
    public boolean isPaperOut;
}
