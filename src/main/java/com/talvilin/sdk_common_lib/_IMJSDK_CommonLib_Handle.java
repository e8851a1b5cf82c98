/*
 * Messages to the engine are addressed by a main order and a sub order, and errors by an int code
 * with text; each call has a proxy twin.
 */
package com.talvilin.sdk_common_lib;

/**
 * The engine side of the SDK, handed to MJSDK.init: messages and errors for the engine go through it.
 */
public interface _IMJSDK_CommonLib_Handle
{
    void sendMsgToEngine(String mainOrder, String subOrder, String msg);

    void onSDKError(int errCode, String errInfo);

    void sendMsgToEngineByProxy(String mainOrder, String subOrder, String msg);

    void onSDKErrorByProxy(int errCode, String errInfo);
}
