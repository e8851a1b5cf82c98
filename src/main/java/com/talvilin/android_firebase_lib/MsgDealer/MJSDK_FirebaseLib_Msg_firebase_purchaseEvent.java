/*
 * Turns a firebase purchaseEvent message into FirebaseAnalyticsMgr.purchaseEvent, passing
 * eventValues as a Bundle and answering success directly. There is no init check.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "firebase"/"purchaseEvent": {"eventValues": {...}} is logged as Firebase's purchase
 * event.
 */
public class MJSDK_FirebaseLib_Msg_firebase_purchaseEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // eventValues is required here, and its absence answers 10102. A value that is not an
            // object throws and answers 10100.
            if (!jsonObj.has("eventValues")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            FirebaseAnalyticsMgr.purchaseEvent(MJSDK_CommonMethod.jsonToBundle(jsonObj.getJSONObject("eventValues")));
            commiter.commitCallbackMsg("purchaseEvent Suc");
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
