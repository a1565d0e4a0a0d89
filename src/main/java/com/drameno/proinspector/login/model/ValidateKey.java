/*
 * A Gson model of a license-key check that holds an Allow flag, the key and a service path, each
 * with a getter and setter.
 */
package com.drameno.proinspector.login.model;

import com.google.gson.annotations.SerializedName;

public class ValidateKey {

    /**
     * This is false when the Allow key is missing, so an absent flag reads the same as an explicit
     * false.
     */
    @SerializedName("Allow")
    private boolean isAllow;

    @SerializedName("LicenseKey")
    private String licenseKey;

    @SerializedName("ServicePath")
    private String servicePath;

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getServicePath() {
        return servicePath;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }
}
