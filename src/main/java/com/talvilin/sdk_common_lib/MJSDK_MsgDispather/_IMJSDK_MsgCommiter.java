/*
 * Each _AMJSDK_MsgSubDealer.dealMsg call gets one of these; the fail variants carry an int error
 * code beside the text.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

/**
 * Answers one engine message: a result or a failure, directly or through the proxy channel.
 */
public interface _IMJSDK_MsgCommiter
{
    void commitCallbackMsg(String msgInfo);

    void commitCallbackMsgByProxy(String msgInfo);

    void commitFail(int errCode, String failMsg);

    void commitFailByProxy(int errCode, String failMsg);
}
