package com.drameno.proinspector.Task;

import android.content.DialogInterface;

/**
 * Closes the dialog without changing any state.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
