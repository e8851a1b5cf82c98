/*
 * Cancels local notifications for "jgPush"/"removeLocal", choosing LocalPushMgr.cancelLocalPush
 * for one id or cancelAllLocalPush for all.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "jgPush"/"removeLocal": {"pushid": n} cancels that local push; without a pushid every one is cancelled.
 */
public class MJSDK_JGPushLib_Msg_jgPush_removeLocal extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "removeLocal";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            // An empty message becomes "{}", so it parses and falls to the cancel-all branch
            // instead of failing; a null message throws on isEmpty and is answered as 10100.
            JSONObject jsonObj = new JSONObject(msg.isEmpty() ? "{}" : msg);
            // {"pushid": 3} cancels only push 3, while {} or any object without pushid cancels
            // every one.
            if (jsonObj.has("pushid")) {
                LocalPushMgr.cancelLocalPush(jsonObj.getInt("pushid"), commiter);
            } else {
                LocalPushMgr.cancelAllLocalPush(commiter);
            }
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
