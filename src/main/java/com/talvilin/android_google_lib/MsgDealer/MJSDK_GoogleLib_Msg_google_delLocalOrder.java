/*
 * Routes "google"/"delLocalOrder" to GooglePayMgr.consumeOrder after checking that an order id
 * arrived, so a blank message never reaches the payment manager.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "google"/"delLocalOrder": args is the order id that the server has verified; its purchase is consumed and the cached order dropped.
 */
public class MJSDK_GoogleLib_Msg_google_delLocalOrder extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "delLocalOrder";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        // A null or empty id fails at once with 10102 and is answered here; otherwise the whole
        // message is taken as the order id.
        if (msg == null || msg.isEmpty()) {
            commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
            return;
        }
        GooglePayMgr.consumeOrder(msg, commiter);
    }
}
