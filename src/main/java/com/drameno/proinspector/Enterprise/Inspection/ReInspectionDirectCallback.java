/*
 * Handles schedule details fetched for a re-inspection and opens ReInspectionActivity with request
 * code 100. It works like ReInspectionDetailsCallback, but holds the parent directly instead of
 * through a click listener. Only onGetScheduleDetailsForReInspection acts; the other callbacks do
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class ReInspectionDirectCallback implements InspectionWebServices.ReInspectionCommunicator {
    private final InspectionListDetailsFragment$28 parent;

    ReInspectionDirectCallback(InspectionListDetailsFragment$28 parent) {
        this.parent = parent;
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
        // Progress is cleared before the null check, so a failed fetch does not leave it showing.
        InspectionListDetailsFragment.hideProgress(parent.this$0);
        if (reInspection != null) {
            // A product id of zero or less falls back to the row's product id. For example, -1
            // becomes val$inspectionItem.getProductID().
            if (reInspection.getProductId() <= 0) {
                reInspection.setProductId(parent.val$inspectionItem.getProductID());
            }
            // The extras match those of ReInspectionDetailsCallback, key for key.
            Intent inspectionIntent = new Intent(parent.this$0.getActivity(), ReInspectionActivity.class);
            inspectionIntent.putExtra("ReInspectionDetails", reInspection);
            inspectionIntent.putExtra("ReInspection", parent.val$blnIsCreateNewScheduleCall);
            inspectionIntent.putExtra("CopyInspectionData", parent.val$inspectionItem.isCopyInspectionData());
            inspectionIntent.putExtra("ScheduleId", parent.val$inspectionItem.getInspectionID());
            inspectionIntent.putExtra("RequestCode", 100);
            // Request code 100 is both in the extras and the start code.
            parent.this$0.startActivityForResult(inspectionIntent, 100);
        }
    }

    @Override
    public void onValidNewScheduleCreation(boolean isValid, String message, String inspectionId) {
        //nothing to do.
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String inspectionId) {
        //nothing to do.
    }
}
