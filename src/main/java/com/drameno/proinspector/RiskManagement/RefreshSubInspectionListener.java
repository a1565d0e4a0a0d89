package com.drameno.proinspector.RiskManagement;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.List;

/*
 * RefreshSubInspectionListener implements the SubInspectionCommunicator interface for handling
 * the response after an existing sub-inspection is saved on the server.
 *
 * <p>Its job is to refresh the sub-inspection list.</p>
 *
 * <p>Note: onSubInspectionRetrieved is a no-op since this listener only handles save operations.</p>
 *
 * @see SubInspectionDialogListener
 * @see InspectionWebServices.SubInspectionCommunicator
 * @see SaveNewSubInspectionListener
 */
class RefreshSubInspectionListener implements InspectionWebServices.SubInspectionCommunicator {
    /**
     * Only used to reach the activity. The save response is never inspected, so any response,
     * whatever its content, triggers a list refresh.
     */
    private final SubInspectionDialogListener listener;

    /**
     * Constructor for RefreshSubInspectionListener.
     *
     * @param listener The parent SubInspectionDialogListener for accessing activity context
     */
    public RefreshSubInspectionListener(SubInspectionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callback method invoked when server saves the sub-inspection.
     *
     * <p>Refreshes the sub-inspection list to reflect the changes.</p>
     *
     * @param httpResp The server response
     */
    @Override
    public void onSubInspectionSave(String httpResp) {
        // Refresh the list to show updated data from server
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
