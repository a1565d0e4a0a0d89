/*
 * Cancels the dialog when the button it is attached to is clicked, and does nothing else.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

class InspectionListDetailsFragment$29 implements DialogInterface.OnClickListener {
    public InspectionListDetailsFragment$29() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
