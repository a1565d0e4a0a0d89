/*
 * A dialog click handler that only dismisses the dialog and does not go through the cancel path.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
