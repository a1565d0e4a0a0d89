/*
 * Dialog button listener that only cancels its dialog; the clicked button id is ignored.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$40 implements DialogInterface.OnClickListener {
    public MainActivity$40() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
