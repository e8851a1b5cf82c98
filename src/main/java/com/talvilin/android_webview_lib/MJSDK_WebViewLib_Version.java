/*
 * Names this lib's version record MJSDK_WebView. creatLibVersion builds it as 0.1.0.0.
 */
package com.talvilin.android_webview_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_WebViewLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_WebViewLib_Version(int major, int minor, int build, int fix) {
        super("MJSDK_WebView", major, minor, build, fix);
    }
}
