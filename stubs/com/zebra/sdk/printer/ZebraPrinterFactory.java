// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
// The printer answers its status over the given connection, which must be open; the stand-in
// printer has no Link-OS.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {

    public static ZebraPrinter getInstance(Connection connection) throws ConnectionException, ZebraPrinterLanguageUnknownException {
        return getInstance(PrinterLanguage.CPCL, connection);
    }

    public static ZebraPrinter getInstance(PrinterLanguage language, Connection connection) {
        return () -> {
            if (!connection.isConnected()) {
                throw new ConnectionException("The connection is not open");
            }
            return new PrinterStatus();
        };
    }

    public static ZebraPrinter createLinkOsPrinter(ZebraPrinter printer) {
        return null;
    }
}
