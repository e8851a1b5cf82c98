/*
 * Routes "jgPush"/"getTags" to JGPushMgr.queryAllTag, which answers through the commiter.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.JGPush.JGPushMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "jgPush"/"getTags": answers all the device's tags.
 */
public class MJSDK_JGPushLib_Msg_jgPush_getTags extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "getTags";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // No argument is read, so the message may hold anything, even nothing.
        JGPushMgr.queryAllTag(commiter);
    }
}
