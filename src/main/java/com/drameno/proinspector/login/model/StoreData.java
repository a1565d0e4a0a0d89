/*
 * A Serializable wrapper around one string, reachable through the public field or its getter and
 * setter.
 */
package com.drameno.proinspector.login.model;

import java.io.Serializable;

public class StoreData implements Serializable {

    public String storeString;

    public String getStoreString() {
        return storeString;
    }

    public void setStoreString(String storeString) {
        this.storeString = storeString;
    }
}
