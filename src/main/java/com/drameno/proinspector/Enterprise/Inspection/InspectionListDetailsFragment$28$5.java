package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

/**
 * OK button of the re-inspection success message: only closes the dialog.
 */
class InspectionListDetailsFragment$28$5 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
