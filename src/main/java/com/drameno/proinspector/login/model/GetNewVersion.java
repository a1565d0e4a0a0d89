/*
 * Holds a version record that Gson reads from JSON, mapping the keys dbDescription, dbDownloadPath
 * and dbVersionname to three string fields with plain getters and setters.
 */
package com.drameno.proinspector.login.model;

import com.google.gson.annotations.SerializedName;

public class GetNewVersion {


    /**
     * When a key is absent from the JSON, its field stays null, so anything reading these getters
     * must allow for null.
     */
    @SerializedName("dbDescription")
    private String description;


    @SerializedName("dbDownloadPath")
    private String downloadPath;

    @SerializedName("dbVersionname")
    private String versionName;

    public String getDescription() {
        return description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
