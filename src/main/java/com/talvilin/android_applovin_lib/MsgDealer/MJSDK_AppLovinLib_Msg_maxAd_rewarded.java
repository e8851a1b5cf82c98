/*
 * Routes the maxAd "rewarded" message to MaxMgr.showRewardedAd. The parent class parses adUnitId
 * and retryAttempt and answers bad input.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.android_applovin_lib.MaxMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_AppLovinLib_Msg_maxAd_rewarded extends _AMJSDK_AppLovinLib_ShowAdMsgDealer {
    @Override
    public String getSubOrderStr() {
        return "rewarded";
    }

    @Override
    protected void showAd(String adUnitId, int retryAttempt, _IMJSDK_MsgCommiter commiter) {
        MaxMgr.showRewardedAd(adUnitId, retryAttempt, commiter);
    }
}
