/*
 * Dialog button handler that opens settings through the fragment without changing the fragment's
 * GPS flag.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;

class SettingsListener implements DialogInterface.OnClickListener {

    private final GpsPromptHandler prompt;

    public SettingsListener(GpsPromptHandler prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        prompt.taskFragment.onSettings();
    }
}
