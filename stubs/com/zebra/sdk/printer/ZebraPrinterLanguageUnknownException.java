// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception {
    public ZebraPrinterLanguageUnknownException(String message) {
        super(message);
    }
}
