/*
 * Colours the re-inspection dialog's buttons once it is shown, because AlertDialog.getButton
 * returns the buttons only after the dialog has been created.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class ActivityFragment$21$3 implements android.content.DialogInterface.OnShowListener {
    public final ActivityFragment$21 this$1;
    public final AlertDialog val$alertDialog;

    public ActivityFragment$21$3(ActivityFragment$21 outer, AlertDialog alertDialog) {
        this.this$1 = outer;
        this.val$alertDialog = alertDialog;
    }

    public void onShow(final DialogInterface dialog) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, coloured blackGray, and -1 is BUTTON_POSITIVE,
        // coloured colorPrimary.
        this.val$alertDialog.getButton(-2).setTextColor(this.this$1.this$0.getResources().getColor(R.color.blackGray));
        this.val$alertDialog.getButton(-1).setTextColor(this.this$1.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
