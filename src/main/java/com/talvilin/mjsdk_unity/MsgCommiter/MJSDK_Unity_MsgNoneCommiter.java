/*
 * Implements every commit method as a no-op. A dealer may answer in any way, directly or by proxy,
 * and the answer is dropped without error.
 */
package com.talvilin.mjsdk_unity.MsgCommiter;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * The commiter for callbackId 0: the engine expects no reply, so nothing is answered.
 */
public class MJSDK_Unity_MsgNoneCommiter implements _IMJSDK_MsgCommiter
{
    @Override
    public void commitCallbackMsg(String msgInfo)
    {
    }

    @Override
    public void commitCallbackMsgByProxy(String msgInfo)
    {
    }

    @Override
    public void commitFail(int errCode, String failMsg)
    {
    }

    @Override
    public void commitFailByProxy(int errCode, String failMsg)
    {
    }
}
