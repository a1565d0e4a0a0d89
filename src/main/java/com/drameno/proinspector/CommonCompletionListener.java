/*
 * Callback interface whose single method receives a string when an operation completes.
 */
package com.drameno.proinspector;

public interface CommonCompletionListener {
    void onComplete(String encryptedRequest);
}
