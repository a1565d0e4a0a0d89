/*
 * Dialog button handler that records that GPS was accepted and opens settings through the
 * fragment; unlike CancelGpsListener it does not cancel the dialog itself.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {

    private final GpsPromptHandler prompt;

    public OpenSettingsListener(GpsPromptHandler prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        TaskFragment.setGps(prompt.taskFragment, true);
        prompt.taskFragment.onSettings();
    }
}
