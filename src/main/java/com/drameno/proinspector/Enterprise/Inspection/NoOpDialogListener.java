/*
 * Dialog click listener with an empty body, so a click has no effect of its own.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
    NoOpDialogListener(){}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //No Op
    }
}
