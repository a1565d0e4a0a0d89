/*
 * Finishes syncing an uploaded inspection once its workflow execution details arrive. It reads the
 * enclosing $14 callback's helper, inspection, updateChildren flag, workflow list and listener
 * through this$1, and it carries the inspection code that was captured when it was built. First it
 * copies server schedule, project, execution and checklist ids onto the local inspections of the
 * same local project whose activity ids match. Next it copies execution ids onto the matching
 * workflow activities. Last it reports "success" to the listener; the other callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionSyncHelper$14$1 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    /**
     * Enclosing callback; the helper, inspection, flags, workflow list and listener are read
     * through it on each use.
     */
    public final InspectionSyncHelper$14 this$1;
    /**
     * The update loop checks this code for null before the first write to each inspection, but
     * writes it to sub-inspections without any check.
     */
    public final String val$inspectionCodes;

    public InspectionSyncHelper$14$1(InspectionSyncHelper$14 outer, String inspectionCodes) {
        this.this$1 = outer;
        this.val$inspectionCodes = inspectionCodes;
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
        // Loads every stored inspection of the uploaded inspection's local project, so sibling
        // inspections and sub-inspections in that project can be updated as well.
        List<Inspection> inspections = InspectionSyncHelper.getInspectionSqlAdapter(this$1.this$0).getInspectionDetailList_WithLocalProjectId(this$1.val$inspection.getLocalProjectId());
        for (int i = 0; i < inspections.size(); i++) {
            for (int j = 0; j < workflowExecutionDetailsList.size(); j++) {
                // Matches a local inspection to a server entry by activity id; an inspection that
                // matches several entries is rewritten once per match and keeps the values of the
                // last one.
                if (inspections.get(i).getActivityId() == workflowExecutionDetailsList.get(j).getActivityId()) {
                    inspections.get(i).setProjectId(workflowExecutionDetailsList.get(j).getProjectId());
                    // The schedule id becomes the inspection id as text; for example, schedule id
                    // 42 gives "42".
                    inspections.get(i).setInspectionID(workflowExecutionDetailsList.get(j).getScheduleId() + "");
                    inspections.get(i).setOffline(true);

                    if(val$inspectionCodes != null)
                        inspections.get(i).setInspectionCode(val$inspectionCodes);

                    // Only top-level inspections lose their offline-created mark here; a
                    // sub-inspection keeps its value, so the branch below can still tell whether
                    // it was created offline.
                    if(!inspections.get(i).isSubInsp())
                        inspections.get(i).setIsOfflineCreated(0);

                    // Persists the top-level changes before the sub-inspection branch edits the
                    // same object again and saves it with updateInspection.
                    InspectionSyncHelper.getInspectionSqlAdapter(this$1.this$0).updateInspectionDetails(inspections.get(i));

                    // The extra ids are copied to sub-inspections only when the caller asked to
                    // update children.
                    if(this$1.val$updateChildren && inspections.get(i).isSubInsp())
                    {
                        // A sub-inspection already known to the server keeps the schedule id. One
                        // created offline and not force-downloaded takes the schedule id if it is
                        // a parent clone and "0" otherwise. Force-downloaded ones, and any other
                        // offline-created value, keep the id set above.
                        if(inspections.get(i).getIsOfflineCreated() == 0)
                        {
                            inspections.get(i).setInspectionID(workflowExecutionDetailsList.get(j).getScheduleId() + "");
                        }else if(!inspections.get(i).isForceDownload() && inspections.get(i).getIsOfflineCreated() == 1)
                        {
                            if(inspections.get(i).isParentClone())
                                inspections.get(i).setInspectionID(workflowExecutionDetailsList.get(j).getScheduleId() + "");
                            else
                                inspections.get(i).setInspectionID("0");
                        }
                        // Links the sub-inspection to the same server schedule, project, execution
                        // and checklist as the matched entry; the code is written even when it is
                        // null.
                        inspections.get(i).setParentScheduleId(workflowExecutionDetailsList.get(j).getScheduleId());
                        inspections.get(i).setInspectionCode(val$inspectionCodes);
                        inspections.get(i).setProjectId(workflowExecutionDetailsList.get(j).getProjectId());
                        inspections.get(i).setExecutionID("" + workflowExecutionDetailsList.get(j).getExecutionId());
                        inspections.get(i).setChecklistID("" + workflowExecutionDetailsList.get(j).getCheckListId());
                        // Saves the sub-inspection a second time so that the parent and execution
                        // links are stored.
                        InspectionSyncHelper.getInspectionSqlAdapter(this$1.this$0).updateInspection(inspections.get(i), true, false);

                    }
                }
            }
        }

        // The second pass updates the workflow activities held by the enclosing callback; the raw
        // list is cast to WorkflowExecutionDetails on each access.
        for (int i = 0; i < this$1.val$workflowList.size(); i++) {
            for (int j = 0; j < workflowExecutionDetailsList.size(); j++) {
                // Entries whose phase type is "P" after trimming, in any letter case, never update
                // a workflow activity.
                if(workflowExecutionDetailsList.get(j).getPhaseType().trim().equalsIgnoreCase("P"))
                    continue;

                // Uses the same activity-id match as the first pass; it copies the execution id,
                // BPM execution id and project id, then stores the activity.
                if(((WorkflowExecutionDetails) this$1.val$workflowList.get(i)).getActivityId() == workflowExecutionDetailsList.get(j).getActivityId()){
                    ((WorkflowExecutionDetails) this$1.val$workflowList.get(i)).setExecutionId(workflowExecutionDetailsList.get(j).getExecutionId());
                    ((WorkflowExecutionDetails) this$1.val$workflowList.get(i)).setBpmExecutionId(workflowExecutionDetailsList.get(j).getBpmExecutionId());
                    ((WorkflowExecutionDetails) this$1.val$workflowList.get(i)).setProjectId(workflowExecutionDetailsList.get(j).getProjectId());

                    InspectionSyncHelper.getInspectionSqlAdapter(this$1.this$0).updateWorkFlowActivitiesExecution((WorkflowExecutionDetails) this$1.val$workflowList.get(i));
                }
            }
        }

        // Reports "success" even when no inspection or activity matched, so the listener cannot
        // tell an empty match from a full one.
        this$1.val$listener.onComplete("success");


    }

    /**
     * The remaining callbacks are not used on this path and do nothing.
     */
    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo complete) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> taskList, long inspectionId, long projectId, String inspectioncodes,
                                       ProgressDialog alertDialog, boolean reminder, long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionTasks(List<Long> taskList, long inspectionId, long projectId, String inspectioncodes,
                                       ProgressDialog alertDialog, boolean reminder, long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeletedExecutionDetailsList(boolean status) {

    }

    @Override
    public void onUploadBOMExecutionList(long inspectionId, long projectId, List<BillOfMaterials> billOfMaterialsList,
                                         String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                         long newScheduleId, boolean isNew,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteBOMExecutionList(long inspectionId, long projectId, List<BillOfMaterials> billOfMaterialsList,
                                         String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                         long newScheduleId, boolean isNew,
                                         InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long projectId,
                                        String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                        long newScheduleId, boolean isNew,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> executionVideos, long inspectionId, long projectId,
                                       String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                       long newScheduleId, boolean isNew,
                                       InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long projectId,
                                        String inspectioncodes, ProgressDialog alertDialog, boolean reminder,
                                        long newScheduleId, boolean isNew,
                                        InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

    }

    @Override
    public void onUploadOnlineSyncResult(boolean status) {

    }

    @Override
    public void onCreateInspectionResult(String  inspectionCreateResult) {
    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }
}
