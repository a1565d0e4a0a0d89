package com.drameno.proinspector.JavaScriptExecuter;

import android.webkit.WebView;

/**
 * Owns one WebView: exposes it, loads script source into it, and destroys it.
 */
public interface WebViewWrapperInterface {
    /**
     * @return vebView
     */
    WebView getWebView();

    /**
     * loadJavaScript loads a java script from it's source
     *
     * @param script script
     */
    void loadJavaScript(String script);

    /**
     * destroy will destroy the web view
     */

    void destroy();

}
