/*
 * Receives the string result that page JavaScript hands back to Java.
 */
package com.drameno.proinspector.JavaScriptExecuter;

public interface CallJavaResultInterface {
    void jsCallFinished(String s);
}
