/*
 * Callback for saving one sub-inspection on the server. When the server returns an id, it is
 * stored on the sub-inspection and offline edits are uploaded. The progress dialog then shows the
 * inspection code with the message. Finally saveSubInspection is called with a $2$1 listener that
 * continues through the sub-inspection list and then the inspection list. Retrieval results are
 * ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class InspectionSyncHelper$2 implements InspectionWebServices.SubInspectionCommunicator {

    public final InspectionSyncHelper this$0;
    public final Inspection val$inspection;
    public final ProgressDialog val$progressDialog;
    /**
     * Text placed after the inspection code in the dialog; for example, code A1 and message M show
     * "A1 - M".
     */
    public final String val$msg;
    public final String val$code;
    public final Context val$ctx;
    /**
     * Position in val$subInspectionList of the sub-inspection being saved; $2$1 continues from
     * index + 1.
     */
    public final int val$index;
    public final List val$subInspectionList;
    /**
     * Position of the parent in val$inspectionList, which $2$1 uses to move on to the next
     * inspection.
     */
    public final int val$position;
    public final List val$inspectionList;
    public final CommonCompletionListener val$offlineInspectionSyncListener;

    public InspectionSyncHelper$2(InspectionSyncHelper helper, Inspection inspection, ProgressDialog progressDialog, String msg, String code, Context ctx, int index, List subInspectionList, int position, List inspectionList, CommonCompletionListener offlineInspectionSyncListener) {
        this.this$0 = helper;
        this.val$inspection = inspection;
        this.val$progressDialog = progressDialog;
        this.val$msg = msg;
        this.val$code = code;
        this.val$ctx = ctx;
        this.val$index = index;
        this.val$subInspectionList = subInspectionList;
        this.val$position = position;
        this.val$inspectionList = inspectionList;
        this.val$offlineInspectionSyncListener = offlineInspectionSyncListener;
    }

    @Override
    public void onSubInspectionSave(String id) {

        // Stores and saves the returned id before the offline upload and the save call below read
        // this inspection.
        val$inspection.setInspectionID(id);
        InspectionSyncHelper.getInspectionSqlAdapter(this$0).updateSubInspection(val$inspection);
        // Only inspections marked as modified offline upload their local changes.
        if(val$inspection.isOfflineModified())
            InspectionSyncHelper.uploadOfflineInspection(this$0, val$inspection);

        String inspectionSyncMsg = val$inspection.getInspectionCode() + " - " + val$msg;
        val$progressDialog.setMessage(inspectionSyncMsg);
        // The next step runs only from the $2$1 listener, which keeps the sub-inspections in
        // order.
        InspectionSyncHelper.saveSubInspection(this$0, val$inspection, val$code, val$progressDialog, val$ctx, new InspectionSyncHelper$2$1(this));
    }

    /**
     * Not used on this path.
     */
    @Override
    public void onSubInspectionRetrieved(List<SubInspection> subInspectionList, int totalInspections, boolean isFromPullToDown, String message) {

    }
}
