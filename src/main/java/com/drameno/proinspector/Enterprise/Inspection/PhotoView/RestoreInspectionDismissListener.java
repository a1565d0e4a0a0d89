/*
 * Puts a sub-inspection back into the list when its dialog button is pressed. It removes the row
 * at the stored position, re-inserts the kept SubInspection there and closes the dialog. It also
 * hides the progress dialog if it is showing, which RestoreInspectionListener does not do.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;

import com.drameno.proinspector.RiskManagement.SubInspection;

class RestoreInspectionDismissListener
        implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Removing then adding at the same index makes the adapter show the saved item in that
        // slot; the position must still be valid in the adapter's list.
        PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.activity).removeInspection(position);
        PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.activity).addInspection(inspection, position);
        dialog.dismiss();
        // The progress dialog may be null or already hidden, so both cases are checked.
        if (PhotoViewActivity.getProgressDialog(parent.activity) != null) {
            if (PhotoViewActivity.getProgressDialog(parent.activity).isShowing()) {
                PhotoViewActivity.getProgressDialog(parent.activity).dismiss();
            }
        }
    }

    public RestoreInspectionDismissListener(int position, SubInspectionDeleteHandler activity, SubInspection subInspection)
    {
        this.position = position;
        parent = activity;
        inspection = subInspection;
    }

    public final int position;
    public final SubInspectionDeleteHandler parent;
    public final SubInspection inspection;
}
