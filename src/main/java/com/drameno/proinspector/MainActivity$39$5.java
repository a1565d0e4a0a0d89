/*
 * Dialog button listener that only dismisses its dialog.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$39$5 implements DialogInterface.OnClickListener {
    public MainActivity$39$5() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
