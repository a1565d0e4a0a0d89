/*
 * Resumes the sync once project documents are handled. Every value it needs comes from the
 * SaveInspectionCallback it wraps and that callback's ExecutionDetailsCallback. When the
 * inspection at the current index has bpmDefId 0, it switches to downloading checklists from index
 * 0, using a list with duplicate checklist IDs removed. Otherwise it fetches the next inspection's
 * execution details, or reports success after the last inspection.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.drameno.proinspector.sop.model.SopData;

import java.util.List;

class DownloadProjectDocumentCallback implements InspectionSyncHelper.DownloadProjectDocument {


    private final SaveInspectionCallback saveInspectionCallback;

    public DownloadProjectDocumentCallback(SaveInspectionCallback saveInspectionCallback) {

        this.saveInspectionCallback = saveInspectionCallback;
    }

    @Override
    public void onDownloadProjectDocumentReturned(int index, List<SopData> projectDocumentList, InspectionSyncHelper.DownloadProjectDocument callBack) {


    }

    @Override
    public void onDownloadProjectDocument(boolean status) {
        // The branch is chosen by the bpmDefId of the list entry at the shared index.
        if ((((Inspection) saveInspectionCallback.instanceExecutionDetailsCallback.inspections.get(saveInspectionCallback.instanceExecutionDetailsCallback.index)).getBpmDefId()) == 0) {

            // The full list and the deduplicated list are both passed on, and pendingList travels
            // along as the extra list.
            List<Inspection> tmpInspectionList = saveInspectionCallback.instanceExecutionDetailsCallback.helper.RemoveDuplicateInspectionByChecklistID(saveInspectionCallback.instanceExecutionDetailsCallback.inspections);

            InspectionSyncHelper.downloadChecklist(0, saveInspectionCallback.instanceExecutionDetailsCallback.listener, saveInspectionCallback.instanceExecutionDetailsCallback.helper, saveInspectionCallback.instanceExecutionDetailsCallback.inspections, tmpInspectionList, saveInspectionCallback.instanceExecutionDetailsCallback.pendingList);
        } else {
            // The index is joined to the inspection ID string, so index 2 and ID "57" are logged
            // as "257".
            Log.i("inspection List Size", saveInspectionCallback.instanceExecutionDetailsCallback.index + ((Inspection) saveInspectionCallback.instanceExecutionDetailsCallback.inspections.get(saveInspectionCallback.instanceExecutionDetailsCallback.index)).getInspectionID());
            // With 4 inspections and index 3, the next index 4 equals the size and success is
            // reported; with index 1, the details for index 2 are fetched.
            int index = saveInspectionCallback.instanceExecutionDetailsCallback.index + 1;
            if (index == saveInspectionCallback.instanceExecutionDetailsCallback.inspections.size()) {
                saveInspectionCallback.instanceExecutionDetailsCallback.listener.onComplete("Success");
            } else {
                InspectionSyncHelper.downloadExecutionDetails(saveInspectionCallback.instanceExecutionDetailsCallback.helper, saveInspectionCallback.instanceExecutionDetailsCallback.pendingList, saveInspectionCallback.instanceExecutionDetailsCallback.inspections, index, saveInspectionCallback.instanceExecutionDetailsCallback.dialog, saveInspectionCallback.instanceExecutionDetailsCallback.listener);
            }
        }

    }
}
