/*
 * Turns a facebook purchaseEvent message into FaceBookEvent.purchaseEvent with the amount and
 * currency. The init flag is checked first, then both fields are read, and success is answered
 * directly.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.talvilin.android_facebook_lib.FaceBookEvent;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "facebook"/"purchaseEvent": {"amount": 4.99, "currencyCode": "USD"} is logged as a
 * Facebook purchase. A currencyCode that is no ISO 4217 code fails with 10100.
 */
public class MJSDK_FacebookLib_Msg_facebook_purchaseEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "facebook";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        if(!MJSDK_FacebookLib_InitDealer.isThirdInit){
            commiter.commitFail(60102, "初始化失败");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Both fields are required, and either one missing answers 10102.
            if (!jsonObj.has("amount") || !jsonObj.has("currencyCode")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // getDouble accepts a number or a numeric string, so "4.99" also works. Any other
            // value throws and answers 10100.
            FaceBookEvent.purchaseEvent(jsonObj.getDouble("amount"), jsonObj.getString("currencyCode"));
            commiter.commitCallbackMsg("purchaseEvent Suc");
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
