/*
 * Turns a facebook customEvent message into FaceBookEvent.customEvent, converting eventValues to a
 * Bundle. The handler checks the init flag, then the body, and answers the success itself once the
 * call returns.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.talvilin.android_facebook_lib.FaceBookEvent;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "facebook"/"customEvent": {"eventName": ..., "eventValues": {...}} is logged as a
 * Facebook app event.
 */
public class MJSDK_FacebookLib_Msg_facebook_customEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "facebook";
    }

    @Override
    public String getSubOrderStr() {
        return "customEvent";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // Before Facebook is initialized, every message fails with 60102 and nothing is parsed.
        if(!MJSDK_FacebookLib_InitDealer.isThirdInit){
            commiter.commitFail(60102, "初始化失败");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(msg);
            if (!jsonObj.has("eventName")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // An absent eventValues becomes an empty object, so the event is logged with an empty
            // Bundle.
            JSONObject eventValues = jsonObj.has("eventValues") ? jsonObj.getJSONObject("eventValues") : new JSONObject();
            FaceBookEvent.customEvent(jsonObj.getString("eventName"), MJSDK_CommonMethod.jsonToBundle(eventValues));
            // Sent as soon as the call returns. Only a thrown exception turns the answer into
            // 10100.
            commiter.commitCallbackMsg("customEvent Suc");
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
