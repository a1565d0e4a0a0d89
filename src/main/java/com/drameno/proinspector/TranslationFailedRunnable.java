/*
 * Runs after a translation page comes back null and does the same as the success path: it closes
 * any progress dialog and continues the initial load.
 */
package com.drameno.proinspector;

class TranslationFailedRunnable implements Runnable {

    private final TranslationCallback translationCallback;

    TranslationFailedRunnable(TranslationCallback translationCallback) {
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
