/*
 * Turns an appsflyer purchaseEvent message into AppsflyerAnalyticsMgr.purchaseEvent, passing the
 * eventValues object as a map. AppsFlyer must already be initialized. The success answer comes
 * from AppsflyerAnalyticsMgr through the commiter it receives.
 */
package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.AppsflyerAnalyticsMgr;
import com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles "appsflyer"/"purchaseEvent": {"eventValues": {...}} is logged as AppsFlyer's purchase
 * event, answered when AppsFlyer has it.
 */
public class MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        if (!MJSDK_AppsflyerLib_InitDealer.isThirdInit) {
            commiter.commitFail(60305, "初始化失败");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Unlike customEvent, eventValues is required here, and its absence answers 10102.
            if (!jsonObj.has("eventValues")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // The map passed on is the one traverseJsonToMap returns, filled from a fresh empty
            // HashMap. If eventValues is not an object, the catch answers 10100.
            Map<String, Object> eventValues = MJSDK_CommonMethod.traverseJsonToMap(jsonObj.getJSONObject("eventValues"), new HashMap<String, Object>());
            AppsflyerAnalyticsMgr.purchaseEvent(eventValues, commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
