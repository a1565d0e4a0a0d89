/*
 * Recolours the two buttons of the printer-not-found alert built by BluetoothPrintClickListener
 * once it appears. The negative button gets blackGray and the positive button colorPrimary, with
 * resources read from the fragment that the listener chain reaches.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class AlertButtonColorListener implements DialogInterface.OnShowListener {

    private final BluetoothPrintClickListener parent;
    private final AlertDialog dialog;

    AlertButtonColorListener(BluetoothPrintClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog has been shown and its views created, so this
        // has to run in onShow.
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setTextColor(parent.parent.fragment.getResources().getColor(R.color.blackGray));
        b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(parent.parent.fragment.getResources().getColor(R.color.colorPrimary));
    }
}
