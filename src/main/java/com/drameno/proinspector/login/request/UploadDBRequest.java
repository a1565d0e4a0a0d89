/*
 * A request body that pairs a file name with the file's content as a Base64 string, which Gson
 * writes under the keys fileBase64String and fileName.
 */
package com.drameno.proinspector.login.request;

import com.google.gson.annotations.SerializedName;

public class UploadDBRequest {


    /**
     * Under Gson's default settings, a field left null is left out of the JSON output.
     */
    @SerializedName("fileBase64String")
    private String fileBase64String;

    @SerializedName("fileName")
    private String fileName;

    public String getFileBase64String() {
        return fileBase64String;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileBase64String(String fileBase64String) {
        this.fileBase64String = fileBase64String;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
