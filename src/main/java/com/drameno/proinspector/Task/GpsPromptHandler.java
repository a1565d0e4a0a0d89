package com.drameno.proinspector.Task;

/**
 * The GPS prompt of one TaskFragment; its dialog buttons (OpenSettingsListener, SettingsListener,
 * CancelGpsListener) act on that fragment.
 */
class GpsPromptHandler {

    final TaskFragment taskFragment;

    GpsPromptHandler(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }
}
