/*
 * Gives the re-inspection confirmation dialog the same button colors as the other task dialogs,
 * with negative in blackGray and positive in colorPrimary.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class ConfirmDialogShowListener implements DialogInterface.OnShowListener {

    private final ReInspectionCallback callback;
    private final AlertDialog dialog;

    ConfirmDialogShowListener(ReInspectionCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        TextView btnNo = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The colors come from the fragment held by the callback, so that fragment must still be
        // attached when the dialog appears.
        btnNo.setTextColor(callback.fragment.getResources().getColor(R.color.blackGray));
        Button btnYes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnYes.setTextColor(callback.fragment.getResources().getColor(R.color.colorPrimary));

    }
}
