/*
 * Colours the two buttons of an AlertDialog when it appears: the negative button in blackGray and
 * the positive button in colorPrimary.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class MainActivity$68
implements DialogInterface.OnShowListener {
    public final MainActivity this$0;
    public final AlertDialog val$dialog;

    public MainActivity$68(MainActivity mainActivity, AlertDialog alertDialog) {
        this.this$0 = mainActivity;
        this.val$dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog.getButton returns the buttons only once the dialog has been shown, so the
        // colours are set here in onShow and not when the dialog is built.
        this.val$dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.this$0.getResources().getColor(R.color.blackGray));
        this.val$dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
