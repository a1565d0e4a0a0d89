/*
 * Dismisses the clicked dialog for any button; unlike cancel, this does not fire a cancel
 * listener.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
