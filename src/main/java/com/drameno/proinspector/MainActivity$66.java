/*
 * Dialog button listener that cancels the dialog, which, unlike dismiss, also fires any cancel
 * listener set on it.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$66
implements DialogInterface.OnClickListener {
    public MainActivity$66() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.cancel();
    }
}
