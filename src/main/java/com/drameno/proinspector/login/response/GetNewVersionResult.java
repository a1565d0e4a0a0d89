/*
 * Holds the parsed reply of a new-version check: an error code, a message, a description, a
 * custom-exception flag and the nested version payload. Each value is bound to its JSON key by
 * Gson's @SerializedName and exposed through plain getters and setters.
 */
package com.drameno.proinspector.login.response;

import com.google.gson.annotations.SerializedName;
import com.drameno.proinspector.login.model.GetNewVersion;

public class GetNewVersionResult {

    @SerializedName("Description")
    private String Description;
    @SerializedName("ErrorCode")
    private int ErrorCode;
    /**
     * The annotation applies to the field below despite the blank line, so the nested object under
     * the key GetNewVersionResult fills getNewVersion.
     */
    @SerializedName("GetNewVersionResult")

    private GetNewVersion getNewVersion;
    @SerializedName("IsCustomException")
    private boolean IsCustomException;
    @SerializedName("Message")
    private String Message;

    public String getDescription() {
        return Description;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public GetNewVersion getGetNewVersion() {
        return getNewVersion;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isCustomException() {
        return IsCustomException;
    }

    public void setCustomException(boolean customException) {
        IsCustomException = customException;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setGetNewVersion(GetNewVersion getNewVersion) {
        this.getNewVersion = getNewVersion;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
