/*
 * Bridges page JavaScript to Java: the annotated method can be called from script and forwards its
 * string argument to the stored result receiver.
 */
package com.drameno.proinspector.JavaScriptExecuter;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    private final CallJavaResultInterface mCallJavaResultInterface;

    public JavaScriptInterface(CallJavaResultInterface callJavaResultInterface) {
        mCallJavaResultInterface = callJavaResultInterface;
    }

    @JavascriptInterface
    public void returnResultToJava(String result) {
        mCallJavaResultInterface.jsCallFinished(result);
    }
}
