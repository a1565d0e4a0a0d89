/*
 * A dialog button listener that closes the dialog on any button press.
 */
package com.drameno.proinspector.utils;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
