/*
 * Handles the negative button of the location prompt: it records that location was not requested
 * and closes the dialog.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$22 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivity$22(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared before dismissing, so later code reads the user's choice not to
        // share location.
        MainActivity.setLocationRequested(this.activity, false);
        dialog.dismiss();
    }
}
