/*
 * Deletes one sub-inspection locally, found at the position held by the confirm listener. It marks
 * the record deleted and offline-modified, clears its pin row number and renumbers pins under the
 * parent schedule. It removes its BOM execution rows and any zero-id master BOM entries no other
 * inspection uses. Finally it drops the adapter row, shows a success toast and calls
 * setButtonEnable with false.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.R;

import java.util.List;

class DeleteInspectionRunnable
        implements Runnable
{

    @Override
    public void run()
    {
        // The position indexes the current sub-inspection list, so it must still point at the item
        // that was confirmed for deletion.
        long localParentId = PhotoViewActivity.getSubInspectionList(parent.parent.activity).get(parent.position).getLocalScheduleId();
        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).updateSubInspectionDeletedStatus(localParentId);
        // Flags the record as modified offline; the web-service cancel path in
        // CancelInspectionCallback does not set this.
        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).updateInspectionOfflineModified(localParentId, true);
        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).updateDeletedPinRowNumber(localParentId);
        // getPinRowNo is parsed with Long.parseLong. A value that is not a decimal number throws
        // NumberFormatException, and every step after it is left undone.
        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).updatePinNumbers(localParentId, PhotoViewActivity.getSubInspectionList(parent.parent.activity).get(parent.position).getParentScheduleId(),
                Long.parseLong(PhotoViewActivity.getSubInspectionList(parent.parent.activity).get(parent.position).getPinRowNo()) );
        // The BOM list is read before its execution rows are deleted, because the loop below works
        // from that list.
        List<BillOfMaterials> inspectionBOMMaterials =  PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).getUploadBOMExecutionListByLocalID(localParentId);
        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).deleteBOMExecutionDetails(String.valueOf(localParentId));
        if(inspectionBOMMaterials.size() > 0)
        {
            for(BillOfMaterials billOfMaterials : inspectionBOMMaterials)
            {
                // Only zero BOM ids are considered, and each is removed from the master table only
                // when no other inspection still uses it.
                if(billOfMaterials.getBOM_ID() == 0)
                {
                    boolean isBOMExistInOtherInspection = PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).checkBOMExistInOtherInspection(billOfMaterials);
                    if(!isBOMExistInOtherInspection)
                        PhotoViewActivity.getInspectionSQLAdapter(parent.parent.activity).deleteLocalBOMInMaster(billOfMaterials.getID_PI_BPMActivitiesExecution(), billOfMaterials);
                }
            }
        }
        // The adapter row is removed after all database work, using the same position.
        PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.parent.activity).removeInspection(parent.position);
        String msgDeletionSuccessful = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(parent.parent.activity), "msg_DeletionSuccessfull");
        if(msgDeletionSuccessful.isEmpty()) msgDeletionSuccessful = parent.parent.activity.getResources().getString(R.string.msg_DeletionSuccessfull);
        Toast.makeText(PhotoViewActivity.getAppContext(parent.parent.activity), msgDeletionSuccessful, Toast.LENGTH_LONG).show();
        PhotoViewActivity.setButtonEnable(parent.parent.activity, false);
    }

    public DeleteInspectionRunnable(DeleteInspectionConfirmListener deleteInspectionConfirmListener)
    {
        parent = deleteInspectionConfirmListener;
    }

    public final DeleteInspectionConfirmListener parent;
}
