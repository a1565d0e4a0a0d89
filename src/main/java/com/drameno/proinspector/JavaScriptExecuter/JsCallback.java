package com.drameno.proinspector.JavaScriptExecuter;

/**
 * Outcome of an evaluation: output goes through onResult, and a user-facing message goes through
 * onError.
 */
public interface JsCallback {
    /**
     * onResult will be called when evaluate was successful
     *
     * @param s output value
     */
    void onResult(String s);

    /**
     * onError will be called when an error occurred
     *
     * @param errorMessage error message to be shown to user
     */
    void onError(String errorMessage);
}
