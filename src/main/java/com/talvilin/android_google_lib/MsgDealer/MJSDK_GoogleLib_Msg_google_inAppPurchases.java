/*
 * Parses a JSON message for "google"/"inAppPurchases" and starts a purchase through
 * GooglePayMgr.inAppPurchases with its product and order ids.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "google"/"inAppPurchases": {"product_id", "order_id"} buys the product for the game's order.
 */
public class MJSDK_GoogleLib_Msg_google_inAppPurchases extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "inAppPurchases";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Both keys must be present; if either is missing the answer is 10102 and nothing is
            // started.
            if (!jsonObj.has("product_id") || !jsonObj.has("order_id")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            GooglePayMgr.inAppPurchases(jsonObj.getString("product_id"), jsonObj.getString("order_id"), commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
