/*
 * Second step of the loading chain started by ExecutedListsCommunicator. When the offline status
 * update answers, with any status, it relabels the open dialog with the image-download text and
 * starts downloading images for the first execution detail. An ImageDownloadCommunicator built on
 * this object then handles the remaining entries and cancels the dialog after the last one.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

class SubInspectionSaveCommunicator implements InspectionWebServices.SubInspectionCommunicator{
    final ExecutedListsCommunicator outer;
    /**
     * Shared with ImageDownloadCommunicator, which cancels it.
     */
    final ProgressDialog dialog;

    public SubInspectionSaveCommunicator( ExecutedListsCommunicator outer, ProgressDialog dialog )
    {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onSubInspectionSave( String status )
    {
        String SC008msgDownloadingImage = BaseFunction.translateMessages( outer.activity.getActivityContext( outer.activity ), "SC008_msg_DownloadingImage" );
        String dwnloadingImage = ( SC008msgDownloadingImage.isEmpty() ) ? outer.activity.getResources().getString( R.string.SC008_msg_DownloadingImage ) : SC008msgDownloadingImage;
        dialog.setMessage( dwnloadingImage );
        // Entry 0 exists because this communicator is only created when the list is non-empty. The
        // 0 passed as count tells ImageDownloadCommunicator which index has just finished.
        outer.activity.getInspectionSyncHelper( outer.activity ).downloadImages( outer.activity.getExecutionDetailsList( outer.activity ).get( 0 ), outer.activity.getExecutionDetailsList( outer.activity ).get( 0 ).getScheduleId(), null, 0, new ImageDownloadCommunicator( this ) );
    }

    @Override
    public void onSubInspectionRetrieved( List<SubInspection> subInspectionList, int inspectionId, boolean isParent, String childName )
    {

    }
}
