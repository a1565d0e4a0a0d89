// Stand-in for the Zebra printer SDK, which the registry does not serve: only the members the app calls.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
