/*
 * Handles the reply of the cancel-inspection web service for one sub-inspection, reached through
 * the CancelInspectionTask chain parent.parent. On success it may re-key the local schedule to a
 * new online id from the server. It then marks the sub-inspection deleted locally, clears its BOM
 * execution rows and any master BOM entries with a zero BOM id that no other inspection uses.
 * Finally it removes the row from the recycler list, refreshes the list and dismisses the dialog.
 * On failure it rebinds the list, shows a not-deleted toast and closes both the dialog and any
 * showing progress dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

import java.util.List;

class CancelInspectionCallback implements InspectionWebServices.CancelInspectionCommunicator {
    @Override
    public void onCancelInspectionSuccess(boolean isSuccess, long onlineScheduleId) {
        if (isSuccess) {
            // A positive id means the server returned an online schedule id; zero or less leaves
            // the stored ids untouched. The update just below reads the old initial id before
            // setInitialOnlineScheduleId overwrites it, so these steps must stay in this order.
            if (onlineScheduleId > 0) {
                PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).updateInspectionScheduleID(onlineScheduleId,
                        PhotoViewActivity.getInitialOnlineScheduleId(parent.parent.listener.activity));
                PhotoViewActivity.setInitialOnlineScheduleId(parent.parent.listener.activity, onlineScheduleId);
                PhotoViewActivity.setOnlineScheduleId(parent.parent.listener.activity, onlineScheduleId);
                // The parent inspection id comes from getNewScheduleId, not from onlineScheduleId.
                PhotoViewActivity.setParentInspectionId(parent.parent.listener.activity, PhotoViewActivity.getNewScheduleId(parent.parent.listener.activity));
            }
            // Maps the sub-inspection's schedule id to the local database key that every delete
            // below uses.
            long scheduleId = PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).getLocalScheduleId(parent.parent.subInspection.getScheduleId());
            PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).updateSubInspectionDeletedStatus(scheduleId);
            PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).updateDeletedPinRowNumber(scheduleId);
            // The BOM list is read before deleteBOMExecutionDetails removes those rows, because
            // the loop below still works from each entry.
            List<BillOfMaterials> inspectionBOMMaterials =  PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).getUploadBOMExecutionListByLocalID(scheduleId);
            PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).deleteBOMExecutionDetails(String.valueOf(scheduleId));
            if(inspectionBOMMaterials.size() > 0)
            {
                for(BillOfMaterials billOfMaterials : inspectionBOMMaterials)
                {
                    // Only entries whose BOM id is 0 are candidates for removal from the master
                    // table. Each is removed only when checkBOMExistInOtherInspection reports that
                    // no other inspection uses it.
                    if(billOfMaterials.getBOM_ID() == 0)
                    {
                        boolean isBOMExistInOtherInspection = PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).checkBOMExistInOtherInspection(billOfMaterials);
                        if(!isBOMExistInOtherInspection)
                            PhotoViewActivity.getInspectionSQLAdapter(parent.parent.listener.activity).deleteLocalBOMInMaster(billOfMaterials.getID_PI_BPMActivitiesExecution(), billOfMaterials);
                    }
                }
            }
            // Removes the row at the stored position before the whole sub-inspection list is
            // refreshed.
            PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.parent.listener.activity).removeInspection(parent.parent.position);
            parent.parent.listener.activity.refreshSubInspectionList(false);
            String msgDeletionSuccess = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(parent.parent.listener.activity), "msg_DeletionSuccessfull");
            // Falls back to the bundled string resource when the translation is blank; trim makes
            // a whitespace-only translation count as blank.
            if(msgDeletionSuccess.trim().isEmpty()) msgDeletionSuccess = parent.parent.listener.activity.getResources().getString(R.string.msg_DeletionSuccessfull);
            Toast.makeText(PhotoViewActivity.getAppContext(parent.parent.listener.activity), msgDeletionSuccess, Toast.LENGTH_LONG).show();
            parent.dialog.dismiss();
        } else {
            // Rebinds every row so the list is drawn again from the unchanged data.
            PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.parent.listener.activity).notifyDataSetChanged();
            String msgInspectionNotDeleted = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(parent.parent.listener.activity), "SC034_msg_InspectionNotDeleted");
            if(msgInspectionNotDeleted.trim().isEmpty()) msgInspectionNotDeleted = parent.parent.listener.activity.getResources().getString(R.string.SC034_msg_InspectionNotDeleted);
            Toast.makeText(PhotoViewActivity.getAppContext(parent.parent.listener.activity), msgInspectionNotDeleted, Toast.LENGTH_LONG).show();
            parent.dialog.dismiss();
            // The progress dialog may be null or already hidden, so both cases are checked before
            // dismissing.
            if (PhotoViewActivity.getProgressDialog(parent.parent.listener.activity) != null) {
                if (PhotoViewActivity.getProgressDialog(parent.parent.listener.activity).isShowing()) {
                    PhotoViewActivity.getProgressDialog(parent.parent.listener.activity).dismiss();
                }
            }
        }
    }

    @Override
    public void onGetInspectionDeatis(CancelInspection cancelInspection) {

    }

    @Override
    public void onApprovedRejectedInspection(boolean isSuccess) {

    }

    public CancelInspectionCallback(CancelInspectionTask task)
    {
        parent = task;
    }

    /**
     * Task whose parent holds the listener, activity, sub-inspection and list position used above;
     * its dialog is dismissed on both outcomes.
     */
    public final CancelInspectionTask parent;

}
