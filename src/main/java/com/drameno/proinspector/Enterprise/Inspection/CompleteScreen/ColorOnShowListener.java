/*
 * Once its dialog is shown, colours the negative button blackGray and the positive button
 * colorPrimary, using the fragment held by the PrintOptionsListener.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class ColorOnShowListener implements DialogInterface.OnShowListener {

    private final PrintOptionsListener parent;
    private final AlertDialog dialog;

    ColorOnShowListener(PrintOptionsListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog has been shown, so this must stay in onShow.
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setTextColor(parent.fragment.getResources().getColor(R.color.blackGray));
        b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(parent.fragment.getResources().getColor(R.color.colorPrimary));
    }
}
