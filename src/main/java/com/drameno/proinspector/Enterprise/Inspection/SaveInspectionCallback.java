/*
 * Continues the sync after one inspection is saved. It first starts a BOM download if any
 * execution detail reports a BOM. Next, it downloads project documents when the user may view them
 * and the inspection has bpmDefId 0; otherwise it moves on directly. Moving on means downloading
 * deduplicated checklists from index 0 for inspections with bpmDefId 0. For other inspections it
 * loads tasks and advances to the next inspection's execution details, reporting success after the
 * last. All its state comes from the wrapped ExecutionDetailsCallback, which
 * DownloadProjectDocumentCallback also reads through this object.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;

import java.util.List;

class SaveInspectionCallback implements InspectionSyncHelper.SaveInspectionCommunicator {

    final ExecutionDetailsCallback instanceExecutionDetailsCallback;
    final List executionDetails;

    public SaveInspectionCallback(ExecutionDetailsCallback executionDetailsCallback, List executionDetails) {
        this.instanceExecutionDetailsCallback = executionDetailsCallback;
        this.executionDetails = executionDetails;
    }

    @Override
    public void onInspectionSaved(boolean status) {

        boolean execeutionBOM = false;

        if (executionDetails.size() > 0) {
            // The loop stops at the first detail that has a BOM; one match is enough to start a
            // single download.
            for (int x = 0; x < executionDetails.size(); x++) {
                if (((ExecutionDetails) executionDetails.get(x)).isHasBOM()) {
                    execeutionBOM = true;
                    break;
                }
            }
            if (execeutionBOM) {
                // The BOM download starts at index 0. The inspection ID string is parsed as a
                // long, so a non-numeric ID throws NumberFormatException here.
                InspectionSyncHelper.downloadBom(0, Long.parseLong(instanceExecutionDetailsCallback.inspection.getInspectionID()), instanceExecutionDetailsCallback.localScheduleId, instanceExecutionDetailsCallback.helper, executionDetails);
            }
        }
        // Reads the stored access level for the project-documents menu entry.
        PiAccessLevel piAndroMenu = InspectionSyncHelper.getInspectionSQLAdapter(instanceExecutionDetailsCallback.helper).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ProjectDocuments");

        // The document download needs all three conditions: a non-null access level, view
        // permission equal to 1 and bpmDefId 0 on the saved inspection. When it runs,
        // DownloadProjectDocumentCallback takes over the rest of this method's work.
        if (piAndroMenu != null && piAndroMenu.getPermissionView() == 1 && instanceExecutionDetailsCallback.inspection.getBpmDefId() == 0) {

            InspectionSyncHelper.downloadProjectDocuments(instanceExecutionDetailsCallback.helper, instanceExecutionDetailsCallback.inspection.getInspectionID(), instanceExecutionDetailsCallback.inspection.getProjectId(), instanceExecutionDetailsCallback.inspection.getProjectObjectId(), new DownloadProjectDocumentCallback(this));

        } else {
            if ((((Inspection) instanceExecutionDetailsCallback.inspections.get(instanceExecutionDetailsCallback.index)).getBpmDefId()) == 0) {
                List<Inspection> mInspectionList = instanceExecutionDetailsCallback.helper.RemoveDuplicateInspectionByChecklistID(instanceExecutionDetailsCallback.inspections);
                InspectionSyncHelper.downloadChecklist(0, instanceExecutionDetailsCallback.listener, instanceExecutionDetailsCallback.helper, instanceExecutionDetailsCallback.inspections, mInspectionList, instanceExecutionDetailsCallback.pendingList);
            } else {
                // The index and the inspection ID string are joined into one value, for example
                // index 0 and ID "12" give "012".
                Log.i("inspection List Size", instanceExecutionDetailsCallback.index + ((Inspection) instanceExecutionDetailsCallback.inspections.get(instanceExecutionDetailsCallback.index)).getInspectionID());
                int index = instanceExecutionDetailsCallback.index + 1;
                // Uses the translated message and falls back to the bundled string resource when
                // the translation comes back empty.
                String errorString = BaseFunction.translateMessages(InspectionSyncHelper.getContext(instanceExecutionDetailsCallback.helper), "SC012_msg_ErrorOnDownloading");
                if (errorString.isEmpty()) {
                    errorString = InspectionSyncHelper.getContext(instanceExecutionDetailsCallback.helper).getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                }
                // The error text is handed to getAllTasks for the saved inspection before the
                // chain moves on.
                instanceExecutionDetailsCallback.helper.getAllTasks(instanceExecutionDetailsCallback.inspection, errorString, false, null);
                // With 2 inspections and index 0, the next index 1 is below the size, so the
                // details for index 1 are fetched; at index 1, the next index 2 equals the size
                // and success is reported.
                if (index == instanceExecutionDetailsCallback.inspections.size()) {
                    instanceExecutionDetailsCallback.listener.onComplete("Success");
                } else {
                    InspectionSyncHelper.downloadExecutionDetails(instanceExecutionDetailsCallback.helper, instanceExecutionDetailsCallback.pendingList, instanceExecutionDetailsCallback.inspections, index, instanceExecutionDetailsCallback.dialog, instanceExecutionDetailsCallback.listener);
                }
            }
        }

    }

}
