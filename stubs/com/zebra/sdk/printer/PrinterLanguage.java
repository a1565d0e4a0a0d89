// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
package com.zebra.sdk.printer;

public enum PrinterLanguage {
    ZPL, CPCL, LINE_PRINT
}
