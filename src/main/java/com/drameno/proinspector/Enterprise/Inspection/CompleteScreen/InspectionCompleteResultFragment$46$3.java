/*
 * Dismisses the dialog it is attached to, whatever button index arrives, and keeps no reference to
 * the fragment.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

/**
 * No on the zero-price question: closes it.
 */
class InspectionCompleteResultFragment$46$3 implements DialogInterface.OnClickListener {
    public InspectionCompleteResultFragment$46$3() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
