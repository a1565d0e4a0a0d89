/*
 * Last step of the layout redownload: it sets the activity's RestLayout flag to true, then
 * refreshes the sub-inspection list with false.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

class RefreshSubInspectionRunnable implements Runnable
{
    public final DownloadLayoutRunnable parentRunnable;

    @Override
    public void run()
    {
        // The flag is set before refreshSubInspectionList runs.
        PhotoViewActivity.setRestLayout(parentRunnable.parent.parent.activity, true);
        parentRunnable.parent.parent.activity.refreshSubInspectionList(false);
    }

    public RefreshSubInspectionRunnable(DownloadLayoutRunnable parentRunnable)
    {
        this.parentRunnable = parentRunnable;
    }
}
