/*
 * Turns a firebase customEvent message into FirebaseAnalyticsMgr.customEvent with eventValues as a
 * Bundle, and answers success directly. Unlike the Facebook and AppsFlyer handlers, it checks no
 * init flag before parsing.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "firebase"/"customEvent": {"eventName": ..., "eventValues": {...}} is logged as a
 * Firebase Analytics event.
 */
public class MJSDK_FirebaseLib_Msg_firebase_customEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "customEvent";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            if (!jsonObj.has("eventName")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // An absent eventValues becomes an empty object, so the event is logged with an empty
            // Bundle.
            JSONObject eventValues = jsonObj.has("eventValues") ? jsonObj.getJSONObject("eventValues") : new JSONObject();
            FirebaseAnalyticsMgr.customEvent(jsonObj.getString("eventName"), MJSDK_CommonMethod.jsonToBundle(eventValues));
            // The answer follows the call directly. Any exception, from parsing or from the call,
            // answers 10100.
            commiter.commitCallbackMsg("customEvent Suc");
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
