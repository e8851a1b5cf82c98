/*
 * Relays SDK messages, errors and callback results to one registered proxy object. The proxy is
 * held in a static field, so registering through any instance replaces it for every caller. Until
 * a proxy is registered, each relay silently does nothing.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;

public class MJSDK_Unity_CallBack_Proxy {
    public static String TAG = "MJSDK_Unity_CallBack_Proxy";
    private static _IMJSDK_CallBack_Proxy _g_mjsdk_unity_callBack_proxy = null;

    /**
     * This instance method writes shared static state: a later call replaces the earlier proxy,
     * and passing null turns all relaying off.
     */
    public void registerCallBack(_IMJSDK_CallBack_Proxy _imjsdk_callBack_proxy) {
        AppLog.e(TAG, "Unity注册Android代理方式");
        _g_mjsdk_unity_callBack_proxy = _imjsdk_callBack_proxy;
    }

    /**
     * The strings passed on here are already formatted; MJSDK_Unity_CommonLib_Handle builds them
     * with MJSDK_Unity_Msg_Format.
     */
    public static void onMJSDKError(String _errMsg) {
        if (null != _g_mjsdk_unity_callBack_proxy)
            _g_mjsdk_unity_callBack_proxy.onMJSDKError(_errMsg);
    }

    public static void onMJSDKMsg(String _msg) {
        if (null != _g_mjsdk_unity_callBack_proxy)
            _g_mjsdk_unity_callBack_proxy.onMJSDKMsg(_msg);
    }

    public static void onSDKDealDone(String _callbackIdAndContent) {
        if (null != _g_mjsdk_unity_callBack_proxy)
            _g_mjsdk_unity_callBack_proxy.onSDKDealDone(_callbackIdAndContent);
    }

    public static void onSDKDealFail(String _callbackIdAndContent) {
        if (null != _g_mjsdk_unity_callBack_proxy)
            _g_mjsdk_unity_callBack_proxy.onSDKDealFail(_callbackIdAndContent);
    }

}
