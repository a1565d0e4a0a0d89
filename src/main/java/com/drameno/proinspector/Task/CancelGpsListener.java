/*
 * Dialog button handler that records in the fragment that GPS was declined and then cancels the
 * prompt dialog.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class CancelGpsListener implements DialogInterface.OnClickListener {
    private final GpsPromptHandler prompt;

    public CancelGpsListener(GpsPromptHandler prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        TaskFragment.setGps(prompt.taskFragment, false);
        dialog.cancel();
    }
}
