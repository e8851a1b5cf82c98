/*
 * Only four of these states produce an answer in browserShow: Web_Close, Web_LoadFail,
 * Web_LoadingTimeOut and web_param_null.
 */
package com.talvilin.android_webview_lib.WebView;

/**
 * The load states MJSDK_WebViewActivity reports.
 */
public enum EMJSDK_WebViewLoadResultType {
    none,
    web_param_null,
    web_preLoad,
    Web_DataReturning,
    Web_LoadSuccess,
    Web_LoadFail,
    Web_LoadingTimeOut,
    Web_Close
}
