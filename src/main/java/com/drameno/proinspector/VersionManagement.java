package com.drameno.proinspector;

/**
 * The newest app version that the service offers: its name, download address and what is new.
 * All three stay null when the service gives none.
 */
public class VersionManagement {

    private String version;
    private String appUrl;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
