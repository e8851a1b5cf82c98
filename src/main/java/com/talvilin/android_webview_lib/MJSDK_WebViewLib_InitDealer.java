/*
 * MJSDK_ComponentMgr creates this by class name. init stores the activity, then rejects a common
 * or resource lib older than required, and only after both checks registers the browserShow
 * dealer. A failed check therefore leaves webView orders unhandled. Both activity hooks always
 * return true, and initThirdSdk only logs.
 */
package com.talvilin.android_webview_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.android_webview_lib.MsgDealer.MJSDK_WebViewLib_Msg_webView_browserShow;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

/**
 * Component entry for the web view lib: checks the versions it depends on and registers
 * webView/browserShow.
 */
public class MJSDK_WebViewLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_WebViewLib_InitDealer";

    /**
     * init sets this before any check. browserShow uses it to start the web activity.
     */
    public static Activity _activity;

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_WebViewLib_Version(0, 1, 0, 0);
    }

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_WebViewLib", "start init WebView Lib");
        _activity = activity;

        // The common lib must be at least 0.2.8.0. On failure, the error is reported with 10002
        // and the installed version is printed.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 8, 0)) {
            Log.e("MJSDK_WebViewLib", "WebView Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }
        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 3, 0)) {
            Log.e("MJSDK_WebViewLib", "WebView Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(10002, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // Reached only when both checks pass. Returning true lets the manager call initThirdSdk.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_WebViewLib_Msg_webView_browserShow());
        return true;
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_WebViewLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_WebViewLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
    }
}
