// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
// No device is reached: the connection opens and closes, and what is written goes to the log.
package com.zebra.sdk.comm;

import android.util.Log;

public class BluetoothConnection implements Connection {
    private final String macAddress;
    private boolean connected;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        connected = true;
    }

    @Override
    public void close() throws ConnectionException {
        connected = false;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!connected) {
            throw new ConnectionException("The connection is not open");
        }
        Log.i("BluetoothConnection", macAddress + ": " + data.length + " bytes written");
    }

    // The stand-in device has no name of its own: its address stands for it.
    public String getFriendlyName() throws ConnectionException {
        return macAddress;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
