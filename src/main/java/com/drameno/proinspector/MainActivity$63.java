/*
 * Dialog button listener that only dismisses the dialog it was clicked in, and holds no
 * MainActivity reference.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$63
implements DialogInterface.OnClickListener {
    public MainActivity$63() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
