/*
 * Carries one set of list-screen filter criteria: string lists of statuses, types, checklist,
 * product and transaction ids, a free-text filter, start and end dates kept as plain strings, int
 * and boolean display flags, and a list of Enterprise Object entries alongside an id string and a
 * name. Setters store and getters return the given references without copying, so a caller that
 * keeps a list it passed in still shares it with the Filter. The copy constructor is the one place
 * lists are duplicated, so a caller can edit a copy without touching the source's lists.
 */
package com.drameno.proinspector;

import java.util.ArrayList;
import java.util.List;

public class Filter {


    private List<String> productList;
    private List<String> inspectionStatus;
    private List<String> taskStatus;
    private List<String> dashboadStatus;
    private String commonFilter;
    private List<String> taskType;
    private String endDate;
    private String startDate;
    private List<String> checklistsId;
    private List<String> transactionList;
    /**
     * Kept as int rather than boolean, as are the next flag and isShowDownloadedInspection; a new
     * Filter() leaves all three at 0 and isShowHold at false.
     */
    private int isShowClosedInspection;
    private int isViewAllInspection;
    private boolean isShowHold;
    private int isShowDownloadedInspection;
    /**
     * Single strings rather than lists; the copy constructor assigns them directly because String
     * values are immutable.
     */
    private String ObjectsIds;
    private String SelectedWBSName;
    /**
     * Fully qualified because a simple Object here would resolve to java.lang.Object.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList;
    private List<String> cloneStatus;

    public List<String> getChecklistsId() {
        return checklistsId;
    }

    public List<String> getCloneStatus() {
        return cloneStatus;
    }

    public String getCommonFilter() {
        return commonFilter;
    }

    public List<String> getDashboadStatus() {
        return dashboadStatus;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getInspectionStatus() {
        return inspectionStatus;
    }

    public int getIsShowClosedInspection() {
        return isShowClosedInspection;
    }

    public int getIsViewAllInspection() {
        return isViewAllInspection;
    }

    public String getObjectsIds() {
        return ObjectsIds;
    }

    public List<String> getProductList() {
        return productList;
    }

    public List<com.drameno.proinspector.Enterprise.Object.Object> getSelectedWBSList() {
        return selectedWBSList;
    }

    public String getSelectedWBSName() {
        return SelectedWBSName;
    }

    /**
     * Reads isShowDownloadedInspection; this getter, setShowDownloadedInspection, isShowHold and
     * setShowHold drop or change the field's is prefix, so bean-style property names taken from
     * these methods differ from the field names.
     */
    public int getShowDownloadedInspection() {
        return isShowDownloadedInspection;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<String> getTaskStatus() {
        return taskStatus;
    }

    public List<String> getTaskType() {
        return taskType;
    }

    public List<String> getTransactionList() {
        return transactionList;
    }

    public boolean isShowHold() {
        return isShowHold;
    }

    public void setChecklistsId(List<String> checklistsId) {
        this.checklistsId = checklistsId;
    }

    public void setCloneStatus(List<String> cloneStatus) {
        this.cloneStatus = cloneStatus;
    }

    public void setCommonFilter(String commonFilter) {
        this.commonFilter = commonFilter;
    }

    public void setDashboadStatus(List<String> dashboadStatus) {
        this.dashboadStatus = dashboadStatus;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInspectionStatus(List<String> inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public void setIsShowClosedInspection(int isShowClosedInspection) {
        this.isShowClosedInspection = isShowClosedInspection;
    }

    public void setIsViewAllInspection(int isViewAllInspection) {
        this.isViewAllInspection = isViewAllInspection;
    }

    public void setObjectsIds(String objectsIds) {
        ObjectsIds = objectsIds;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public void setSelectedWBSList(List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList) {
        this.selectedWBSList = selectedWBSList;
    }

    public void setSelectedWBSName(String selectedWBSName) {
        SelectedWBSName = selectedWBSName;
    }

    public void setShowDownloadedInspection(int showDownloadedInspection) {
        isShowDownloadedInspection = showDownloadedInspection;
    }

    public void setShowHold(boolean showHold) {
        isShowHold = showHold;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTaskStatus(List<String> taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskType(List<String> taskType) {
        this.taskType = taskType;
    }

    public void setTransactionList(List<String> transactionList) {
        this.transactionList = transactionList;
    }

    /**
     * Copies every field of filter; passing null throws NullPointerException at the first field
     * read.
     */
    public Filter(Filter filter) {
        startDate = filter.startDate;
        endDate = filter.endDate;
        commonFilter = filter.commonFilter;
        isShowClosedInspection = filter.isShowClosedInspection;
        isViewAllInspection = filter.isViewAllInspection;
        isShowDownloadedInspection = filter.isShowDownloadedInspection;
        isShowHold = filter.isShowHold;

        // Each list gets a new ArrayList, so adding to or removing from the copy leaves the source
        // list unchanged; a null list stays null instead of becoming empty, keeping unset distinct
        // from empty.
        inspectionStatus = filter.inspectionStatus != null ? new ArrayList<>(filter.inspectionStatus) : null;
        dashboadStatus = filter.dashboadStatus != null ? new ArrayList<>(filter.dashboadStatus) : null;
        taskStatus = filter.taskStatus != null ? new ArrayList<>(filter.taskStatus) : null;
        taskType = filter.taskType != null ? new ArrayList<>(filter.taskType) : null;
        checklistsId = filter.checklistsId != null ? new ArrayList<>(filter.checklistsId) : null;
        productList = filter.productList != null ? new ArrayList<>(filter.productList) : null;
        transactionList = filter.transactionList != null ? new ArrayList<>(filter.transactionList) : null;
        
        ObjectsIds = filter.ObjectsIds;
        SelectedWBSName = filter.SelectedWBSName;
        // The list is new but the Object entries are the same instances, so a change to an entry's
        // state is seen through both filters.
        selectedWBSList = filter.selectedWBSList != null ? new ArrayList<>(filter.selectedWBSList) : null;
        cloneStatus = filter.cloneStatus != null ? new ArrayList<>(filter.cloneStatus) : null;
    }

    /**
     * Leaves every list and string null, so callers iterating a list need a null check.
     */
    public Filter() {
    }
}
