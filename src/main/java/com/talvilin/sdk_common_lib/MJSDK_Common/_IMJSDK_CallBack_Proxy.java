/*
 * Each of the four callbacks takes a single string. The last two carry what their parameter names
 * as callback id and content.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

/**
 * The engine's proxy channel. The engine implements it and registers it through
 * MJSDK_Unity_CallBack_Proxy.registerCallBack.
 */
public interface _IMJSDK_CallBack_Proxy
{
    void onMJSDKError(String errMsg);

    void onMJSDKMsg(String msg);

    void onSDKDealDone(String callbackIdAndContent);

    void onSDKDealFail(String callbackIdAndContent);
}
