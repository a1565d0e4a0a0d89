/*
 * Handles the confirm button of the delete prompt for the sub-inspection at a given list position.
 * It shows the shared progress dialog with a loading message if that dialog is not already
 * visible. It then schedules DeleteInspectionRunnable 500 ms later; that runnable reads parent and
 * position from this listener.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;
import android.os.Handler;

class DeleteInspectionConfirmListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A null progress dialog is skipped, but the delete is scheduled anyway.
        if (PhotoViewActivity.getProgressDialog(parent.activity) != null)
        {
            if (!PhotoViewActivity.getProgressDialog(parent.activity).isShowing())
            {
                PhotoViewActivity.getProgressDialog(parent.activity).setMessage("Loading");
                PhotoViewActivity.getProgressDialog(parent.activity).show();
            }
        }
        new Handler().postDelayed(new DeleteInspectionRunnable(this), 500);
    }


    public DeleteInspectionConfirmListener(SubInspectionDeleteHandler activity, int position)
    {
        parent = activity;
        this.position = position;
    }

    public final SubInspectionDeleteHandler parent;
    public final int position;
}
