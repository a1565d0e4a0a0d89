package com.drameno.proinspector.JavaScriptExecuter;

import android.webkit.WebView;

/**
 * Evaluates JavaScript inside a WebView. The one-argument evaluate gives no output, while the
 * callback forms report output or an error message as strings.
 */
public interface JsEvaluatorInterface {

    /**
     * evaluate will call a javascript expression
     *
     * @param js javascript expression
     */
    void evaluate(String js);

    /**
     * evaluate will call a javascript expression, after it's finished, calllback will get a output string
     *
     * @param js       javascript expression
     * @param callback optional callback for waiting on output
     */
    void evaluate(String js, JsCallback callback);

    /**
     * Call a function and get the result
     *
     * @param functionName Function Name to call
     * @param callback     Callback to get a result
     * @param values       Values to be passed as arguments
     */
    void callFunction(String functionName, JsCallback callback, String fileName, Object... values);

    /**
     * @return WebView for making changes in evaluators
     */
    WebView getWebView();

    /**
     * destroys the interface and webview associated to it
     */
    void destroy();

}
