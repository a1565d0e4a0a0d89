/*
 * Downloads images for the activity's execution details one entry at a time, passing itself back
 * as the callback so each finished download starts the next. After the last entry it cancels the
 * progress dialog held by its SubInspectionSaveCommunicator parent. The task callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;

import java.util.List;

class ImageDownloadCommunicator implements InspectionSyncHelper.InspectionSyncHelperCommunicator{
    private final SubInspectionSaveCommunicator parent;

    public ImageDownloadCommunicator( SubInspectionSaveCommunicator parent )
    {
        this.parent = parent;
    }

    @Override
    public void onTaskDownloaded( boolean status )
    {

    }

    @Override
    public void onImageDownloaded( List<ExecutionImages> imageDataList, InspectionSyncHelper.InspectionSyncHelperCommunicator object, int count )
    {
        // all checklists done: close the progress dialog, otherwise continue with the next one
        if ( ( count + 1 ) == parent.outer.activity.getExecutionDetailsList( parent.outer.activity ).size() )
        {
            parent.dialog.cancel();
        }
        else
        {
            // count is the zero-based index of the entry just finished. With three entries, counts
            // 0 and 1 start entries 1 and 2, and count 2 closes the dialog.
            parent.outer.activity.getInspectionSyncHelper( parent.outer.activity ).downloadImages( parent.outer.activity.getExecutionDetailsList( parent.outer.activity ).get( count + 1 ), parent.outer.activity.getExecutionDetailsList( parent.outer.activity ).get( count + 1 ).getScheduleId(), null, count + 1, object );
        }
    }

    @Override
    public void onTaskUploadSync( boolean status )
    {

    }

}
