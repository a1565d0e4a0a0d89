/*
 * Restores a sub-inspection when its dialog button is pressed. It removes the row at the stored
 * index, inserts the kept SubInspection at the same index, then closes the dialog. The progress
 * dialog is left untouched.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;

import com.drameno.proinspector.RiskManagement.SubInspection;

class RestoreInspectionListener
        implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.activity).removeInspection(position);
        PhotoViewActivity.getPhotoViewRecyclerAdapter(parent.activity).addInspection(inspection, position);
        dialog.dismiss();
    }

    public RestoreInspectionListener(int position, SubInspectionDeleteHandler activity, SubInspection subInspection)
    {
        this.position = position;
        parent = activity;
        inspection = subInspection;
    }

    /**
     * Adapter index captured when the listener is created; it must still be valid when the button
     * is pressed.
     */
    public final int position;
    public final SubInspectionDeleteHandler parent;
    public final SubInspection inspection;
}
