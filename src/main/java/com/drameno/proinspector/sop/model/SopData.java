/*
 * Holds the details of one downloadable document as plain fields, set through setters and read
 * through getters with no checks or conversion. Both dates are kept as text exactly as given. The
 * document id is a String, while the schedule, project and project object ids are longs.
 */
package com.drameno.proinspector.sop.model;

/**
 * One SOP or project document: where it is downloaded from, what it belongs to, when the server
 * last changed it and when it was downloaded (dates as shown).
 */
public class SopData {

    /**
     * Kept as a String, unlike the three numeric ids below.
     */
    private String docId;
    private String fileName;
    private String url;
    private String productName;
    private String entityName;
    /**
     * Both dates are stored as plain strings; the class neither parses them nor checks their
     * format.
     */
    private String updateDate;
    private String downloadedDate;
    /**
     * These three ids stay 0 until they are set.
     */
    private long scheduleId;
    private long projectId;
    private long projectObjectId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDownloadedDate() {
        return downloadedDate;
    }

    public void setDownloadedDate(String downloadedDate) {
        this.downloadedDate = downloadedDate;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(long projectObjectId) {
        this.projectObjectId = projectObjectId;
    }
}
