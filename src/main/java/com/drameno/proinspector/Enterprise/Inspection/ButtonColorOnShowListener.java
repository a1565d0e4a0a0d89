/*
 * Recolours an AlertDialog's buttons each time it is shown. The negative button gets blackGray and
 * the positive button gets colorPrimary, both read from the resources of parent.this$0.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    private final InspectionListDetailsFragment$28 parent;
    private final AlertDialog alertDialog;

    ButtonColorOnShowListener(InspectionListDetailsFragment$28 parent, AlertDialog alertDialog) {
        this.parent = parent;
        this.alertDialog = alertDialog;
    }

    /**
     * This runs after the dialog is shown, when getButton can return the buttons. A dialog built
     * without one of these buttons gives null here.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(parent.this$0.getResources().getColor(R.color.blackGray));
        Button posButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posButton.setTextColor(parent.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
