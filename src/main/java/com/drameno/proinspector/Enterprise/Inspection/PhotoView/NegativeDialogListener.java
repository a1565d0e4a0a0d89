/*
 * Closes the dialog it belongs to when the negative button is pressed, and does nothing else.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;

class NegativeDialogListener
        implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int param)
    {
        dialog.dismiss();
    }

    public NegativeDialogListener()
    {
    }
}
