/*
 * Handles the sub-inspections returned for one workflow execution, then requests those of the next
 * execution. For a non-empty result, it first deletes the existing sub-inspection rows for the
 * execution's schedule. It then stamps each new sub-inspection with values from the execution, the
 * first inspection and the constructor arguments, saves them under one new local schedule ID and
 * reads them back as inspections. The read-back inspections receive the given checklist ID and
 * bpmDefId and are appended to the shared inspections list. Both branches continue at index + 1.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class SubInspectionRetrievedCallback implements InspectionWebServices.SubInspectionCommunicator {

    /**
     * Index into executionDetails naming the execution whose sub-inspections this callback
     * handles.
     */
    private final int index;
    private final int checklistId;
    private final long bpmDefId;
    private final long entityId;
    private final long productId;
    private final InspectionSyncHelper helper;
    private final CommonCompletionListener listener;
    /**
     * Holds WorkflowExecutionDetails entries, which are cast at each use.
     */
    private final List executionDetails;
    private final List inspections;
    private final List extraList;


    public SubInspectionRetrievedCallback(int index, int checklistId, long entityId, long productId, long bpmDefId, CommonCompletionListener listener1,
                                          InspectionSyncHelper inspectionSyncHelper, List executionDetails, List inspections, List extraList) {
        this.index = index;
        this.checklistId = checklistId;
        this.bpmDefId = bpmDefId;
        this.entityId = entityId;
        this.productId = productId;
        this.inspections = inspections;
        listener = listener1;
        helper = inspectionSyncHelper;
        this.executionDetails = executionDetails;
        this.extraList = extraList;

    }

    @Override
    public void onSubInspectionSave(String message) {

    }

    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int retrievedIndex, boolean insertLibrary, String taskPrefix) {

        if (subInspectionList.size() > 0) {
            // Rows already stored under this parent schedule are removed first, so fetching the
            // same execution again replaces them.
            InspectionSyncHelper.getInspectionSQLAdapter(helper).deleteSubInspectionDetails(((WorkflowExecutionDetails) executionDetails.get(index)).getScheduleId());
            // One local schedule ID, one above the current maximum, is shared by every
            // sub-inspection in this batch; with a maximum of 41, all of them get 42.
            long localScheduleID = InspectionSyncHelper.getInspectionSQLAdapter(helper).getMaxScheduleIdValue() + 1L;
            for (int i = 0; i < subInspectionList.size(); i++) {
                subInspectionList.get(i).setEntityId(entityId);
                subInspectionList.get(i).setProductId(productId);
                subInspectionList.get(i).setProjectId(((WorkflowExecutionDetails) executionDetails.get(index)).getProjectId());
                subInspectionList.get(i).setExecutionId(String.valueOf(((WorkflowExecutionDetails) executionDetails.get(index)).getExecutionId()));
                subInspectionList.get(i).setParentScheduleId(((WorkflowExecutionDetails) executionDetails.get(index)).getScheduleId());
                // The inspection code, location and bpmDefId come from the first inspection in the
                // list, not from the execution at index.
                subInspectionList.get(i).setInspectionCode(((Inspection) inspections.get(0)).getInspectionCode());
                subInspectionList.get(i).setEnableFlag(insertLibrary);
                subInspectionList.get(i).setLatitude(((Inspection) inspections.get(0)).getLatitude());
                subInspectionList.get(i).setLongitude(((Inspection) inspections.get(0)).getLongitude());
                subInspectionList.get(i).setOffline(true);
                subInspectionList.get(i).setBpmDefId(((Inspection) inspections.get(0)).getBpmDefId());
                subInspectionList.get(i).setLocalScheduleId(localScheduleID);

                // When the global flag is off, only group code "CL" gets 0 and every other group
                // gets 1; when the flag is on, every sub-inspection gets 1.
                if (!MainActivity.isDownloadExecutionDetails) {
                    if (subInspectionList.get(i).getGroupCode().equals("CL")) {
                        subInspectionList.get(i).setIsDownloadExecutionDetails(0);
                    } else {
                        subInspectionList.get(i).setIsDownloadExecutionDetails(1);
                    }
                } else {
                    subInspectionList.get(i).setIsDownloadExecutionDetails(1);
                }
                // Each sub-inspection is saved together with the first inspection in the list.
                InspectionSyncHelper.getInspectionSQLAdapter(helper).saveSubInspection(subInspectionList.get(i), ((Inspection) inspections.get(0)));

            }

            // Reads back, as Inspection objects, the rows just saved under the parent schedule ID.
            List<Inspection> subInspectionCheckList = InspectionSyncHelper.getInspectionSQLAdapter(helper).getInspectionSubListWithParentScheduleId(((WorkflowExecutionDetails) executionDetails.get(index)).getScheduleId());

            for (int k = 0; k < subInspectionCheckList.size(); k++) {
                subInspectionCheckList.get(k).setChecklistID(String.valueOf(checklistId));
                subInspectionCheckList.get(k).setBpmDefId(bpmDefId);
            }
            // Appending grows the shared list, so later steps that walk inspections also see these
            // entries.
            inspections.addAll(subInspectionCheckList);

            // No end-of-list check happens in this callback; it always asks for index + 1.
            InspectionSyncHelper.downloadSubInspections(index + 1, checklistId, bpmDefId, entityId, productId, listener, helper, executionDetails, inspections, extraList);
        } else {

            InspectionSyncHelper.downloadSubInspections(index + 1, checklistId, bpmDefId, entityId, productId, listener, helper, executionDetails, inspections, extraList);

        }

    }
}
