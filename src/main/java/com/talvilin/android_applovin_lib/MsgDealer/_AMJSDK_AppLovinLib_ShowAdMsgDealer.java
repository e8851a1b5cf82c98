/*
 * Shared parsing for the maxAd show messages. Subclasses supply only the sub-order and the MaxMgr
 * call, and dealMsg turns the JSON body into that call or a failure answer.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * A maxAd message that shows an ad: {"adUnitId": ..., "retryAttempt": n}, where retryAttempt, the
 * number of loads tried again after a failed one, defaults to 0.
 */
public abstract class _AMJSDK_AppLovinLib_ShowAdMsgDealer extends _AMJSDK_MsgSubDealer {

    protected abstract void showAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter);

    @Override
    public String getMainOrderStr() {
        return "maxAd";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // A missing adUnitId answers 10102 and stops. A body that is not JSON, or an exception
            // thrown by showAd, ends in the catch as 10100 with the raw message.
            if (!jsonObj.has("adUnitId")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // optInt gives 0 when retryAttempt is absent or not numeric, so {"adUnitId":"x"} shows
            // with no retries.
            showAd(jsonObj.getString("adUnitId"), jsonObj.optInt("retryAttempt", 0), commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
