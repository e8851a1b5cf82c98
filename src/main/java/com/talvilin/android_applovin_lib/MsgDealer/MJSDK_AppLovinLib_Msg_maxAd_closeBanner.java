/*
 * Handles the maxAd "closeBanner" message by handing the caller's commiter to MaxMgr.closeBanner.
 * The message body is never read, so any content is accepted.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.android_applovin_lib.MaxMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_AppLovinLib_Msg_maxAd_closeBanner extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "maxAd";
    }

    @Override
    public String getSubOrderStr() {
        return "closeBanner";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        MaxMgr.closeBanner(commiter);
    }
}
