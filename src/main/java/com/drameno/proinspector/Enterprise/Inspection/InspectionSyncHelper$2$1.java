/*
 * Completion listener that runs after one sub-inspection has been saved. It either uploads the
 * next sub-inspection of the same parent or, after the last one, deletes the current inspection's
 * project and then moves on to the next inspection or finishes.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;

class InspectionSyncHelper$2$1 implements CommonCompletionListener{

    public final InspectionSyncHelper$2 this$1;

    public InspectionSyncHelper$2$1(InspectionSyncHelper$2 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onComplete(String result) {
        InspectionSyncHelper$2 outer = this$1;
        // Index of the next sub-inspection; for example, index 0 of a two-item list gives 1, which
        // is still in range.
        int position = outer.val$index + 1;

        // A sub-inspection that has changed is removed locally unless the save result is exactly
        // "-10005".
        if(outer.val$inspection.isSubInsp() && InspectionSyncHelper.hasSubInspectionChanged(outer.this$0, outer.val$subInspectionList, outer.val$inspection) && !result.equals("-10005"))
            InspectionSyncHelper.removeSubInspection(outer.this$0, outer.val$inspection);

        // Sub-inspections are uploaded one at a time, and each save callback starts the next one.
        if(position < outer.val$subInspectionList.size()){
            InspectionSyncHelper.uploadSubInspectionList(outer.this$0, position, outer.val$subInspectionList, outer.val$position, outer.val$inspectionList, outer.val$code, outer.val$progressDialog, outer.val$ctx, outer.val$offlineInspectionSyncListener);
        }else {

            // Runs only after the last sub-inspection of the current inspection.
            outer.this$0.deleteProject(outer.val$inspection);
            // move on to the next inspection of the list, or finish
            if(outer.val$position < outer.val$inspectionList.size() - 1){
                // Advances the shared progress dialog once for each finished inspection.
                outer.val$progressDialog.incrementProgressBy(1);
                InspectionSyncHelper inspectionSyncHelper = outer.this$0;
                // Restarts the per-inspection upload at the next position, with the same list,
                // code, dialog and listener.
                inspectionSyncHelper.UploadSelectedInspection(outer.val$position + 1, outer.val$inspectionList, outer.val$code, InspectionSyncHelper.getContext(inspectionSyncHelper), outer.val$progressDialog, outer.val$offlineInspectionSyncListener);
            }else
                outer.val$offlineInspectionSyncListener.onComplete("ok");
        }
    }

}
