/*
 * Reads a "jgPush"/"setUserLan" message and passes its language string to
 * JGPushMgr.configUserLanguage, which answers through the commiter.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.JGPush.JGPushMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "jgPush"/"setUserLan": {"language": ...} is the language of the pushes to this user.
 */
public class MJSDK_JGPushLib_Msg_jgPush_setUserLan extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "setUserLan";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Without a language key the reply is 10102; the value itself is not checked here, so
            // an empty string goes on.
            if (!jsonObj.has("language")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            JGPushMgr.configUserLanguage(jsonObj.getString("language"), commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
