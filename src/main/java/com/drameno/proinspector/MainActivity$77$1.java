/*
 * Dialog button listener that only closes the dialog it was pressed in, with no reference to an
 * outer object.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$77$1
implements DialogInterface.OnClickListener {
    public MainActivity$77$1() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
