/*
 * Mutable holder for one additional signature record: code, description, display text, numeric id,
 * inspection id, mandatory flag, signer, image text and url, plus the creating and modifying user
 * ids with their dates. Every value is set and read through plain accessors with no checks or
 * conversions.
 */
package com.drameno.proinspector;

public class AdditionalSignatureDetails {
    private String Code;
    private String CreateUserId;
    /**
     * Creation and modification dates are kept as raw strings; no format is parsed or checked
     * here.
     */
    private String CreationDate;
    private String Description;
    private String DisplayText;
    private int ID;
    /**
     * The image is held as Base64 text and returned exactly as stored, without decoding.
     */
    private String ImageBase64String;
    private String InspectionId;
    /**
     * The accessors for this flag are named isMandatory and setMandatory, not after the field.
     */
    private boolean IsMandatory;
    private String ModifiedDate;
    private String ModifiedUserId;
    private int ServiceTypeId;
    private String SignedBy;
    /**
     * Unlike the other fields, this one is lower case and has its own accessors at the end of the
     * class.
     */
    private String url;

    public String getCode() {
        return Code;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public int getID() {
        return ID;
    }

    public String getImageBase64String() {
        return ImageBase64String;
    }

    public String getInspectionId() {
        return InspectionId;
    }

    public boolean isMandatory() {
        return IsMandatory;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getModifiedUserId() {
        return ModifiedUserId;
    }

    public int getServiceTypeId() {
        return ServiceTypeId;
    }

    public String getSignedBy() {
        return SignedBy;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImageBase64String(String imageBase64String) {
        ImageBase64String = imageBase64String;
    }

    public void setInspectionId(String inspectionId) {
        InspectionId = inspectionId;
    }

    public void setMandatory(boolean mandatory) {
        IsMandatory = mandatory;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setModifiedUserId(String modifiedUserId) {
        ModifiedUserId = modifiedUserId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        ServiceTypeId = serviceTypeId;
    }

    public void setSignedBy(String signedBy) {
        SignedBy = signedBy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
