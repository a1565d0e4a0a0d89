package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

/**
 * No button of the re-inspection confirmation: only closes the dialog.
 */
class InspectionListDetailsFragment$28$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
