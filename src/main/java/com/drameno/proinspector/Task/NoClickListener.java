/*
 * Negative button for the status-change confirmation; it does nothing, so the spinner keeps its
 * current selection.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
