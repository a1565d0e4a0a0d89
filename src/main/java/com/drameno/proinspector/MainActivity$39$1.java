/*
 * Dialog button listener that only cancels the dialog it is attached to.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$39$1 implements DialogInterface.OnClickListener {
    public MainActivity$39$1() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
