/*
 * A dialog click handler that cancels the dialog, so any cancel listener on it also runs.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class CancelOnlyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
