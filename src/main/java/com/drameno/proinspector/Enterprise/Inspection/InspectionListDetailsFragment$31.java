/*
 * Colours an alert dialog's buttons once it is displayed: negative (-2,
 * DialogInterface.BUTTON_NEGATIVE) in blackGray and positive (-1, BUTTON_POSITIVE) in
 * colorPrimary. The work is done in onShow because AlertDialog.getButton returns null until the
 * dialog has been shown and its buttons built.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class InspectionListDetailsFragment$31 implements DialogInterface.OnShowListener {
    public final InspectionListDetailsFragment this$0;
    public final AlertDialog val$alert;

    public InspectionListDetailsFragment$31(InspectionListDetailsFragment this$0, AlertDialog alertDialog) {
        this.this$0 = this$0;
        this.val$alert = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.val$alert.getButton(-2).setTextColor(this.this$0.getResources().getColor(R.color.blackGray));
        this.val$alert.getButton(-1).setTextColor(this.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
