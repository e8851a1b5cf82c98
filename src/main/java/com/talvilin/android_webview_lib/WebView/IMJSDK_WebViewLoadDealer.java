/*
 * One callback covers every load state, with free text. browserShow implements it as an anonymous
 * class.
 */
package com.talvilin.android_webview_lib.WebView;

/**
 * Hears the load states of the web view's page.
 */
public interface IMJSDK_WebViewLoadDealer {
    void loadProcess(EMJSDK_WebViewLoadResultType type, String msg);
}
