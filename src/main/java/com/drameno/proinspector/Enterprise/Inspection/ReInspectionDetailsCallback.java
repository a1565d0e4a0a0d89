/*
 * Handles schedule details fetched for a re-inspection after a ReInspectionDialogClickListener
 * click, then opens ReInspectionActivity with request code 100. It reaches the fragment and the
 * chosen inspection row through that listener's parent. The other two interface callbacks do
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class ReInspectionDetailsCallback implements InspectionWebServices.ReInspectionCommunicator {
    private final ReInspectionDialogClickListener clickListener;

    ReInspectionDetailsCallback(ReInspectionDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
        // Progress is hidden before the null check, so it clears even when no details came back.
        InspectionListDetailsFragment.hideProgress(clickListener.parent.this$0);
        if (reInspection != null) {
            // A product id of zero or less is replaced by the row's product id. For example, 0
            // becomes the list item's getProductID().
            if (reInspection.getProductId() <= 0) {
                reInspection.setProductId(clickListener.parent.val$inspectionItem.getProductID());
            }
            Intent inspectionIntent = new Intent(clickListener.parent.this$0.getActivity(), ReInspectionActivity.class);
            inspectionIntent.putExtra("ReInspectionDetails", reInspection);
            // The ReInspection extra carries parent.val$blnIsCreateNewScheduleCall unchanged.
            inspectionIntent.putExtra("ReInspection", clickListener.parent.val$blnIsCreateNewScheduleCall);
            inspectionIntent.putExtra("ScheduleId", clickListener.parent.val$inspectionItem.getInspectionID());
            inspectionIntent.putExtra("CopyInspectionData", clickListener.parent.val$inspectionItem.isCopyInspectionData());
            // Request code 100 goes into the extras and is also passed to startActivityForResult,
            // so the result comes back tagged 100.
            inspectionIntent.putExtra("RequestCode", 100);
            clickListener.parent.this$0.startActivityForResult(inspectionIntent, 100);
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
