package com.drameno.proinspector.RiskManagement;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.List;

/*
 * SaveNewSubInspectionListener implements the SubInspectionCommunicator interface for handling
 * the response when a new sub-inspection is saved to the server.
 *
 * <p>Callback Processing:</p>
 * <ol>
 *   <li>Generate new local schedule ID</li>
 *   <li>Create SubInspection object with all necessary metadata</li>
 *   <li>Set server-assigned schedule ID</li>
 *   <li>Save to local database</li>
 *   <li>Save the copy response details</li>
 *   <li>Refresh sub-inspection list with updated data</li>
 * </ol>
 *
 * <p>Note: onSubInspectionRetrieved is a no-op in this class as it only handles save operations.</p>
 *
 * @see SubInspectionDialogListener
 * @see InspectionWebServices.SubInspectionCommunicator
 */
class SaveNewSubInspectionListener implements InspectionWebServices.SubInspectionCommunicator {
    private final SubInspectionDialogListener listener;
    /**
     * Kept from the request, since the save response is only read for the schedule ID.
     */
    private final String subInspectionTitle;

    /**
     * Constructor for SaveNewSubInspectionListener.
     *
     * @param listener The parent SubInspectionDialogListener for accessing activity context
     * @param subInspectionTitle The title of the sub-inspection being created
     */
    public SaveNewSubInspectionListener(SubInspectionDialogListener listener, String subInspectionTitle) {
        this.listener = listener;
        this.subInspectionTitle = subInspectionTitle;
    }

    /**
     * Callback method invoked when server saves the new sub-inspection.
     *
     * <p>Processing steps:</p>
     * <ol>
     *   <li>Generate new local schedule ID from the max local ID value</li>
     *   <li>Create SubInspection object with attributes from parent inspection</li>
     *   <li>Set execution ID, project ID, entity ID, product ID, and parent schedule ID</li>
     *   <li>Set server-assigned schedule ID from the httpResp parameter</li>
     *   <li>Set group code and description to "NEW" / "New"</li>
     *   <li>Set schedule status to 7</li>
     *   <li>Set label with the sub-inspection title</li>
     *   <li>Mark as online-created (isOfflineCreated = 0)</li>
     *   <li>Include creator user ID and status description</li>
     *   <li>Save to local database</li>
     *   <li>Save the copy response details</li>
     *   <li>Refresh the sub-inspection list</li>
     * </ol>
     *
     * @param httpResp The server response containing the assigned schedule ID for the new sub-inspection
     */
    @Override
    public void onSubInspectionSave(String httpResp) {
        // Runs only after the server save responds, so the local row is written with the server
        // schedule ID.
        long maxScheduleId = listener.activity.getInspectionSQLAdapter().getMaxScheduleIdValue();
        SubInspection subInspection = new SubInspection();

        subInspection.setExecutionId(String.valueOf(listener.activity.getExecutionId()));
        subInspection.setProjectId(listener.activity.getProjectId());
        subInspection.setLocalProjectId((listener.activity.getInspectionData().getLocalProjectId()));
        subInspection.setEntityId((listener.activity.getEntityID()));
        // The local ID is the current maximum plus one, e.g. 41 gives 42, independent of the
        // server ID.
        subInspection.setLocalScheduleId(maxScheduleId + 1);
        subInspection.setProductId((listener.activity.getProductId()));
        subInspection.setParentScheduleId((listener.activity.getOnlineScheduleId()));
        subInspection.setGroupCode("NEW");
        subInspection.setGroupDescription("New");
        // httpResp must be a plain decimal number. Otherwise Long.parseLong throws
        // NumberFormatException and nothing is saved locally.
        subInspection.setScheduleId(Long.parseLong(httpResp));
        // Group code, description and status match the offline create path in
        // SubInspectionDialogListener.
        subInspection.setSheduleStatusId(7);
        subInspection.setLabel1(subInspectionTitle);
        // 0 marks a row created through the server; the offline path sets 1.
        subInspection.setIsOfflineCreated(0);
        subInspection.setInspectionCode((listener.activity.getInspectionCode()));
        subInspection.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
        String lblScheduled = BaseFunction.translateMessages(listener.activity.getContext(), "SC021_lbl_TechnicianScheduled");
        // An empty translation falls back to the bundled string resource.
        subInspection.setStatusDescription(lblScheduled.isEmpty() ? listener.activity.getString(R.string.SC020_lbl_TechnicianScheduled) : lblScheduled);
        subInspection.setActivityId(listener.activity.getInspectionData().getActivityId());
        subInspection.setBpmDefId(listener.activity.getInspectionData().getBpmDefId());

        // The local row is saved before the copy response details and the list refresh run.
        listener.activity.getInspectionSQLAdapter().saveSubInspection(subInspection, listener.activity.getInspectionData());
        listener.activity.saveCopyResponseDetail();
        listener.activity.refreshSubInspectionList();
    }

    /**
     * Callback method for retrieving sub-inspections.
     * This implementation is a no-op since this listener only handles save operations.
     *
     * @param subInspectionList ignored
     * @param recordCount ignored
     * @param enableService ignored
     * @param sAcceptOrReject ignored
     */
    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspectionList,int recordCount, boolean enableService, String sAcceptOrReject) {
        // No-op: This listener doesn't handle retrieval operations
    }
}
