/*
 * Cancels the clicked dialog for any button, which also fires its cancel listener if one is set.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
