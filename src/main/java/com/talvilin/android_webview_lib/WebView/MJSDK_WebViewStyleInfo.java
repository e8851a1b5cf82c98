/*
 * Carries the page settings as a Serializable intent extra. The static listener is shared, and
 * whoever sets it last owns it.
 */
package com.talvilin.android_webview_lib.WebView;

import java.io.Serializable;

/**
 * What MJSDK_WebViewActivity shows, handed to it in its launch intent under this class's name.
 * The load dealer is static: it does not travel in the intent.
 */
public class MJSDK_WebViewStyleInfo implements Serializable {
    /**
     * Fixed serial version id for the intent extra.
     */
    private static final long serialVersionUID = 1L;

    public static IMJSDK_WebViewLoadDealer imjsdk_webViewLoadDealer;

    public String url = "";
    public String title = "";
    public boolean isNavBar = true;
    /** 0 portrait, any other value landscape. */
    public int orientation = 0;
}
