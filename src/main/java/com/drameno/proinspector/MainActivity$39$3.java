/*
 * Colors the two buttons of the captured AlertDialog once it is shown: the negative button
 * blackGray, the positive one colorPrimary.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class MainActivity$39$3 implements DialogInterface.OnShowListener {
    public final MainActivity$39 this$1;
    public final AlertDialog val$alertDialog;

    public MainActivity$39$3(MainActivity$39 this$1, AlertDialog alertDialog) {
        this.this$1 = this$1;
        this.val$alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog buttons can only be fetched after the dialog is shown, which is why this
        // styling runs in onShow.
        this.val$alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.this$1.this$0.getResources().getColor(R.color.blackGray));
        this.val$alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.this$1.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
