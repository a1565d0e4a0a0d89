/*
 * On-show listener that colours an alert dialog's buttons, with negative in blackGray and positive
 * in colorPrimary.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class MainActivity$42 implements DialogInterface.OnShowListener {
    public final AlertDialog val$alert;
    public final MainActivity val$activity;

    public MainActivity$42(MainActivity mainActivity, AlertDialog alertDialog) {
        this.val$activity = mainActivity;
        this.val$alert = alertDialog;
    }

    /**
     * Colouring waits for onShow because the dialog's buttons are only available once the dialog
     * has been shown.
     */
    @Override
    public void onShow(DialogInterface arg0) {
        this.val$alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.val$activity.getResources().getColor(R.color.blackGray));
        this.val$alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.val$activity.getResources().getColor(R.color.colorPrimary));
    }
}
