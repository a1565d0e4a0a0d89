/*
 * Dialog button listener that dismisses the dialog and does nothing else; it holds no activity
 * reference.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$76
implements DialogInterface.OnClickListener {
    public MainActivity$76() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
