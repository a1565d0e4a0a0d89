/*
 * Colours the buttons of one AlertDialog when it is shown: the negative button takes blackGray and
 * the positive button colorPrimary, both read from the resources of the fragment held by owner.
 * The buttons are only reachable through getButton once the dialog has been shown, so the
 * colouring waits for onShow.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class AlertDialogShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final InspectionCompleteResultFragment$8 owner;

    AlertDialogShowListener(InspectionCompleteResultFragment$8 owner, AlertDialog dialog) {
        this.owner = owner;this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog alert1  = dialog;
        TextView b = alert1.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setTextColor(owner.fragment.getResources().getColor(R.color.blackGray));
        Button t = alert1.getButton(AlertDialog.BUTTON_POSITIVE);
        t.setTextColor(owner.fragment.getResources().getColor(R.color.colorPrimary));

    }
}
