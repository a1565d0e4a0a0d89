// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

public interface ZebraPrinter {
    PrinterStatus getCurrentStatus() throws ConnectionException;
}
