/*
 * Reads a "jgPush"/"local" request and schedules a local notification through
 * LocalPushMgr.createPush, which answers through the commiter.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "jgPush"/"local": {"contentTitle", "subText", "contentText", "delayTime"} posts a local notification delayTime seconds later; the answer is its push id.
 */
public class MJSDK_JGPushLib_Msg_jgPush_local extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "local";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // contentTitle, contentText and delayTime are required, and a missing one answers
            // 10102; subText is optional.
            if (!jsonObj.has("contentTitle") || !jsonObj.has("contentText") || !jsonObj.has("delayTime")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // An absent subText becomes the empty string; delayTime is read with getInt, so a
            // value that cannot be read as an int throws and is answered as 10100.
            LocalPushMgr.createPush(jsonObj.getString("contentTitle"), jsonObj.optString("subText", ""),
                    jsonObj.getString("contentText"), jsonObj.getInt("delayTime"), commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
