/*
 * Finishes a completed translation download: it closes the progress dialog if there is one, then
 * continues the initial load with the callback's flag.
 */
package com.drameno.proinspector;

class TranslationDoneRunnable implements Runnable {

    private final TranslationCallback translationCallback;

    TranslationDoneRunnable(TranslationCallback translationCallback) {
        this.translationCallback = translationCallback;
    }

    @Override
    public void run() {
        if (translationCallback.progressDialog != null) {
            translationCallback.progressDialog.cancel();
        }
        MainActivity.runUpdateInitialLoad(translationCallback.mainActivity, translationCallback.isInitialLoad);
    }
}
