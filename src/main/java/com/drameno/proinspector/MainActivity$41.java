/*
 * Dialog button listener that cancels its dialog and then runs the activity's callOnClickLayout
 * with the index captured at construction, so the dialog is gone before that layout action starts.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$41 implements DialogInterface.OnClickListener {
    public final MainActivity val$activity;
    public final int val$index;

    public MainActivity$41(MainActivity mainActivity, int index) {
        this.val$activity = mainActivity;
        this.val$index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        MainActivity.callOnClickLayout(this.val$activity, this.val$index);
    }
}
